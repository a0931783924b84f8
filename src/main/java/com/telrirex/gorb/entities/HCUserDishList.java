/*
 * Serializable wrapper around a single Dish, reached only through getDish_details and
 * setDish_details.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCUserDishList implements Serializable {

	private static final long serialVersionUID = 1L;

	private Dish dish_details;

	public Dish getDish_details() {
		return dish_details;
	}

	

	public void setDish_details(Dish dish_details) {
		this.dish_details = dish_details;
	}


}
