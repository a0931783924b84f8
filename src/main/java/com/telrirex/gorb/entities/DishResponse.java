package com.telrirex.gorb.entities;

/**
 * Answer of the dish look-up by id.
 */
public class DishResponse {

	private String status;
	private String message;
	private HCDishes dish_details;

	public String getMessage() {
		return message;
	}

	public HCDishes getDish_details() {
		return dish_details;
	}
}
