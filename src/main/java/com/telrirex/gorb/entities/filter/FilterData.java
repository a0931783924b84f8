/*
 * Filter criteria nested inside DishListParamEnttity: a cuisine list, a rating, a pure-veg flag,
 * and a price window given as min and max strings. Nothing here checks that min is below max or
 * that the price strings are numeric.
 */
package com.telrirex.gorb.entities.filter;

import java.util.List;

public class FilterData{
    private List<String> cuisine;
    private String rating;
    /**
     * A boxed Boolean has three states: true, false, or null when it was never set.
     */
    private Boolean pure_veg;
    private String min_price;
    private String max_price;
    public List<String> getCuisine() {
        return cuisine;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public Boolean getPure_veg() {
        return pure_veg;
    }

    public String getRating() {
        return rating;
    }

    public void setCuisine(List<String> cuisine) {
        this.cuisine = cuisine;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setPure_veg(Boolean pure_veg) {
        this.pure_veg = pure_veg;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        return "FilterData [cuisine=" + cuisine + ", rating=" + rating
                + ", pure_veg=" + pure_veg + ", min_price=" + min_price
                + ", max_price=" + max_price + "]";
    }


}
