/*
 * Data for one dish in a kitchen. It holds ids, title, description, course, quantity, pickup time,
 * image, veg marker, status and zone as strings, plus an accepted flag. Values that look numeric
 * or time-like, such as quantity and pickup time, stay text, so any parsing or formatting happens
 * where they are read.
 */
package com.telrirex.gorb.entities.mykitchen;

public class KitchenDishDetails {
    /**
     * dish_details_id and dish_id are separate fields, and this class never ties one to the other
     * or checks them against each other.
     */
    private String dish_details_id;
    private String dish_id;
    private String dish_title;
    private String dish_description;

    private String dish_course;
    private String dish_quantity;
    private String dish_pickup_time;

    private String dish_image;
    /**
     * veg is a String, not a boolean, so nothing here limits which values it can take.
     */
    private String veg;
    
    private String dish_status;
    
    private String zone;
    /**
     * This primitive boolean defaults to false when never set, while the String fields default to
     * null.
     */
    private boolean isAccepted;

    public String getDish_course() {
        return dish_course;
    }

    public String getDish_description() {
        return dish_description;
    }

    public String getDish_details_id() {
        return dish_details_id;
    }

    public String getDish_id() {
        return dish_id;
    }

    public String getDish_image() {
        return dish_image;
    }

    public String getDish_pickup_time() {
        return dish_pickup_time;
    }

    public String getDish_quantity() {
        return dish_quantity;
    }

    public String getDish_status() {
        return dish_status;
    }

    public String getDish_title() {
        return dish_title;
    }

    public String getVeg() {
        return veg;
    }

    public String getZone() {
        return zone;
    }

    /**
     * The bean-style pair isAccepted and setAccepted exposes this flag as a property named
     * accepted.
     */
    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    public void setDish_course(String dish_course) {
        this.dish_course = dish_course;
    }

    public void setDish_description(String dish_description) {
        this.dish_description = dish_description;
    }

    public void setDish_details_id(String dish_details_id) {
        this.dish_details_id = dish_details_id;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
    }

    public void setDish_image(String dish_image) {
        this.dish_image = dish_image;
    }

    public void setDish_pickup_time(String dish_pickup_time) {
        this.dish_pickup_time = dish_pickup_time;
    }

    public void setDish_quantity(String dish_quantity) {
        this.dish_quantity = dish_quantity;
    }

    public void setDish_status(String dish_status) {
        this.dish_status = dish_status;
    }

    public void setDish_title(String dish_title) {
        this.dish_title = dish_title;
    }

    public void setVeg(String veg) {
        this.veg = veg;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

}
