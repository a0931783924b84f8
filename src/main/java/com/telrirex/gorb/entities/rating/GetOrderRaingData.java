/*
 * Holds one order line entry as eleven strings (chef, dish, menu quantity and unit price, order
 * ids, update time) and lets Android pass it between components as a Parcelable. writeToParcel
 * writes the strings in a fixed order. The Parcel constructor, reached through CREATOR and
 * GetOrderRaingDataCreator, reads them back in that same order.
 */
package com.telrirex.gorb.entities.rating;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOrderRaingData implements Parcelable{


    private String chef_id;

    private String chef_name;

    private String dish_id;

    private String dish_image;

    private String dish_title;

    private String menu_id;

    private String menu_quantity;

    private String menu_unit_price;

    private String order_id;

    private String order_menu_id;

    private String updated_at;

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild Parcelable objects,
     * for example when GetOrderRatingResult reads its list. Renaming or removing it makes
     * unparceling fail at runtime.
     */
    public static final Creator<GetOrderRaingData> CREATOR = new GetOrderRaingDataCreator();

    /**
     * This is the only declared constructor, so instances come from a Parcel. Each readString must
     * line up with the matching writeString in writeToParcel. A field added or moved in one place
     * but not the other shifts every later value into the wrong field.
     */
    protected GetOrderRaingData(Parcel in) {
        chef_id = in.readString();
        chef_name = in.readString();
        dish_id = in.readString();
        dish_image = in.readString();
        dish_title = in.readString();
        menu_id = in.readString();
        menu_quantity = in.readString();
        menu_unit_price = in.readString();
        order_id = in.readString();
        order_menu_id = in.readString();
        updated_at = in.readString();

    }
    /**
     * Zero means the parceled data holds no file descriptors, which holds because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getChef_id() {
        return chef_id;
    }

    public String getChef_name() {
        return chef_name;
    }

    public String getDish_id() {
        return dish_id;
    }

    public String getDish_image() {
        return dish_image;
    }

    public String getDish_title() {
        return dish_title;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public String getMenu_quantity() {
        return menu_quantity;
    }

    public String getMenu_unit_price() {
        return menu_unit_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_menu_id() {
        return order_menu_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setChef_id(String chef_id) {
        this.chef_id = chef_id;
    }

    public void setChef_name(String chef_name) {
        this.chef_name = chef_name;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
    }

    public void setDish_image(String dish_image) {
        this.dish_image = dish_image;
    }

    public void setDish_title(String dish_title) {
        this.dish_title = dish_title;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setMenu_quantity(String menu_quantity) {
        this.menu_quantity = menu_quantity;
    }

    public void setMenu_unit_price(String menu_unit_price) {
        this.menu_unit_price = menu_unit_price;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_menu_id(String order_menu_id) {
        this.order_menu_id = order_menu_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }


    /**
     * Parcel.writeString accepts null and readString returns it as null, so unset fields survive
     * the round trip. flags is not used because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chef_id);
        dest.writeString(this.chef_name);
        dest.writeString(this.dish_id);
        dest.writeString(this.dish_image);
        dest.writeString(this.dish_title);
        dest.writeString(this.menu_id);
        dest.writeString(this.menu_quantity);
        dest.writeString(this.menu_unit_price);
        dest.writeString(this.order_id);
        dest.writeString(this.order_menu_id);
        dest.writeString(this.updated_at);
    }
}
