/*
 * Describes one dish line of an order through identifier and quantity fields exposed only by
 * getters and setters.
 */
package com.telrirex.gorb.entities.checkout;

import java.io.Serializable;

public class OrderedDish implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product_id;

	/**
	 * Boxed Integer, so it can be null; unboxing a null value into an int throws
	 * NullPointerException.
	 */
	private Integer ordered_dish_quantity;

	/**
	 * This and ordered_quantity are strings, unlike ordered_dish_quantity, so callers must parse
	 * them before comparing or adding them to it.
	 */
	private String available_dish_quantity;

	private String mp_dish_details_id;
	private String ordered_quantity;
	private String dish_id;

	public String getAvailable_dish_quantity() {
		return available_dish_quantity;
	}

	public String getDish_id() {
		return dish_id;
	}

	public String getMp_dish_details_id() {
		return mp_dish_details_id;
	}

	public Integer getOrdered_dish_quantity() {
		return ordered_dish_quantity;
	}

	public String getOrdered_quantity() {
		return ordered_quantity;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setAvailable_dish_quantity(String available_dish_quantity) {
		this.available_dish_quantity = available_dish_quantity;
	}

	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}

	public void setMp_dish_details_id(String mp_dish_details_id) {
		this.mp_dish_details_id = mp_dish_details_id;
	}

	public void setOrdered_dish_quantity(Integer ordered_dish_quantity) {
		this.ordered_dish_quantity = ordered_dish_quantity;
	}

	public void setOrdered_quantity(String ordered_quantity) {
		this.ordered_quantity = ordered_quantity;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * Prints only product_id, ordered_dish_quantity and available_dish_quantity, leaving the other
	 * three fields out of log output.
	 */
	@Override
	public String toString() {
		return "OrderedDishList [dish_id=" + product_id
				+ ", ordered_dish_quantity=" + ordered_dish_quantity
				+ ", available_dish_quantity=" + available_dish_quantity + "]";
	}

}
