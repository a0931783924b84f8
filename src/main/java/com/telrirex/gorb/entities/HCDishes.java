/*
 * Pairs one Chef with one Dish, and Cart keeps a list of these pairs. Because equals is not
 * overridden, two pairs match only when they are the same object.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCDishes implements Serializable {

	private static final long serialVersionUID = 1L;
	private Chef chef_details;
	private Dish dish_details;

	

	public Chef getChef_details() {
		return chef_details;
	}

	

	public Dish getDish_details() {
		return dish_details;
	}

	public void setChef_details(Chef chef_details) {
		this.chef_details = chef_details;
	}

	public void setDish_details(Dish dish_details) {
		this.dish_details = dish_details;
	}



	@Override
	public String toString() {
		return "HCDishes [dish_details=" + dish_details
				+ ", chef_details=" + chef_details + "]";
	}

	
	
}
