/*
 * One dish line inside a MasterOrderDetails slot: chef and dish identifiers, chef name, image,
 * title, price and quantity, all kept as strings with plain accessors.
 */
package com.telrirex.gorb.entities.rating;

public class OrderdDish {

	private String chef_id;
	private String chef_name;
	private String dish_id;
	private String dish_image;
	/**
	 * dish_price and dish_quantity are both strings, so a line total such as "2" times "150"
	 * requires parsing both first. Nothing here checks that they are numeric.
	 */
	private String dish_price;
	private String dish_quantity;
	private String dish_title;
	
	public String getChef_id() {
		return chef_id;
	}
	public String getChef_name() {
		return chef_name;
	}
	public String getDish_id() {
		return dish_id;
	}
	public String getDish_image() {
		return dish_image;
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
	public void setDish_image(String dish_image) {
		this.dish_image = dish_image;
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
