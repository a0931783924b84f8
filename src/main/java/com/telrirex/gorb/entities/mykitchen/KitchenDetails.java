/*
 * One kitchen entry: a title, a subtitle and a list of KitchenDishDetails. It is the middle level
 * between KitchenBody and single dishes. Each field is null until it is set.
 */
package com.telrirex.gorb.entities.mykitchen;

import java.util.List;

public class KitchenDetails {

	private String kitchen_title;
	private String kitchen_sub_title;
	/**
	 * The dish list is held by reference, so a caller that edits the returned list changes this
	 * object.
	 */
	private List<KitchenDishDetails> kitchen_dish_details;

	public List<KitchenDishDetails> getKitchen_dish_details() {
		return kitchen_dish_details;
	}

	public String getKitchen_sub_title() {
		return kitchen_sub_title;
	}

	public String getKitchen_title() {
		return kitchen_title;
	}

	public void setKitchen_dish_details(
			List<KitchenDishDetails> kitchen_dish_details) {
		this.kitchen_dish_details = kitchen_dish_details;
	}

	public void setKitchen_sub_title(String kitchen_sub_title) {
		this.kitchen_sub_title = kitchen_sub_title;
	}

	public void setKitchen_title(String kitchen_title) {
		this.kitchen_title = kitchen_title;
	}
}
