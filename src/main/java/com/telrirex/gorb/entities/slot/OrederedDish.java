/*
 * A slot-package dish line holding the dish id, product id and ordered quantity as strings. It is
 * a separate class from the checkout OrderedDish that OrderedItems and SlotResponseBody use.
 */
package com.telrirex.gorb.entities.slot;

public class OrederedDish {
	private String dish_id;
	private String ordered_quantity;
	private String product_id;
	public String getDish_id() {
		return dish_id;
	}
	public String getOrdered_quantity() {
		return ordered_quantity;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}
	public void setOrdered_quantity(String ordered_quantity) {
		this.ordered_quantity = ordered_quantity;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	
}
