/*
 * Describes one dish line inside a delivery slot: the dish id, quantity, title and price, and the
 * chef it comes from, all kept as strings. Instances sit in the slot_orders list of
 * MastarOrderDetails and are filled and read only through these accessors.
 */
package com.telrirex.gorb.entities.order;

import java.io.Serializable;

//HomeChef Slot Order
public class HCSlotOrders implements Serializable {
	/**
	 * Pinned stream id, so serialized instances stay readable after compatible edits to this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String dish_id;
	private String dish_quantity;
	private String dish_title;
	private String chef_id;
	private String chef_name;
	private String dish_price;
	
	public String getChef_id() {
		return chef_id;
	}
	public String getChef_name() {
		return chef_name;
	}
	public String getDish_id() {
		return dish_id;
	}
	public String getDish_price() {
		return dish_price;
	}
	public String getDish_quantity() {
		return dish_quantity;
	}
	public String getDish_title() {
		return dish_title;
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
	public void setDish_price(String dish_price) {
		this.dish_price = dish_price;
	}
	public void setDish_quantity(String dish_quantity) {
		this.dish_quantity = dish_quantity;
	}
	public void setDish_title(String dish_title) {
		this.dish_title = dish_title;
	}

}
