/*
 * Describes one dish in an order request: dish id, ordered and available quantities, product id
 * and a unit-price string; Order holds lists of these.
 */
package com.telrirex.gorb.entities.placeorder;

import java.io.Serializable;

public class OrderedDish implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dish_id;
	private String ordered_quantity;
	/**
	 * Both quantities are strings, so comparing them needs parsing first.
	 */
	private String available_dish_quantity;

	private String product_id;
	private String mi_unit_price;
	
	/**
	 * @return the product_id
	 */
	public String getProduct_id() {
		return product_id;
	}

	/**
	 * @param product_id the product_id to set
	 */
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getAvailable_dish_quantity() {
		return available_dish_quantity;
	}

	public String getDish_id() {
		return dish_id;
	}

	/**
	 * This getter and setMp_dish_details_id read and write mi_unit_price, so the value travels
	 * under two names: mp_dish_details_id for accessor users and mi_unit_price for the field.
	 */
	public String getMp_dish_details_id() {
		return mi_unit_price;
	}

	public String getOrdered_quantity() {
		return ordered_quantity;
	}

	public void setAvailable_dish_quantity(String available_dish_quantity) {
		this.available_dish_quantity = available_dish_quantity;
	}

	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}

	public void setMp_dish_details_id(String mi_unit_price) {
		this.mi_unit_price = mi_unit_price;
	}

	public void setOrdered_quantity(String ordered_quantity) {
		this.ordered_quantity = ordered_quantity;
	}

	/**
	 * Only dish_id and ordered_quantity appear in the output; the other three fields are left out.
	 */
	@Override
	public String toString() {
		return "OrderedDish [dish_id=" + dish_id + ", ordered_quantity="
				+ ordered_quantity + "]";
	}

}
