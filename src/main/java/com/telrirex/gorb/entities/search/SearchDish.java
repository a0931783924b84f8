/*
 * One dish in a search result: dish id, title and image, the chef's name, and a separate
 * product_id. Unlike SearchChef, it carries no chef_id. The chef's name is the only value here
 * that relates a dish to a SearchChef entry.
 */
package com.telrirex.gorb.entities.search;

import java.io.Serializable;

public class SearchDish implements Serializable{
	private static final long serialVersionUID = 1L;
	private String chef_name;
	private String dish_id;
	private String dish_image;
	private String dish_title;
	private String product_id;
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
	public String getProduct_id() {
		return product_id;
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
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	
}
