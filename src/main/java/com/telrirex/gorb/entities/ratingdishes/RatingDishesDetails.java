/*
 * Holds one dish's rating within an order's feedback: the chef and dish identity, the menu unit
 * price and two rating values. All of them are kept as strings, with no parsing or checks.
 * Instances are collected into an order through RatingOrderDetails.addRating.
 */
package com.telrirex.gorb.entities.ratingdishes;

public class RatingDishesDetails {
	private String chef_id;
	private String chef_name;
	private String dish_id;
	private String dish_title;
	private String menu_unit_price;
	private String rating;
	private String ac_rating;
	public String getChef_id() {
		return chef_id;
	}
	public String getChef_name() {
		return chef_name;
	}
	public String getDish_id() {
		return dish_id;
	}
	public String getDish_title() {
		return dish_title;
	}

	/**
	 * Reads the ac_rating field. There is no field named feedback, so getFeedback and setFeedback
	 * are the only accessors for ac_rating.
	 */
	public String getFeedback() {
		return ac_rating;
	}
	public String getMenu_unit_price() {
		return menu_unit_price;
	}
	public String getRating() {
		return rating;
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
	public void setDish_title(String dish_title) {
		this.dish_title = dish_title;
	}

	public void setFeedback(String feedback) {
		this.ac_rating = feedback;
	}
	public void setMenu_unit_price(String menu_unit_price) {
		this.menu_unit_price = menu_unit_price;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	
}
