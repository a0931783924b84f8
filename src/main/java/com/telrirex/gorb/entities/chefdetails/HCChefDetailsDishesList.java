/*
 * Describes one dish shown in chef details, with identity, display, pricing, rating, availability
 * and slot data. Every scalar value is a String, so this class does no numeric or boolean handling
 * and callers parse as needed. Setters store what they receive without checks.
 */
package com.telrirex.gorb.entities.chefdetails;

import java.io.Serializable;
import java.util.List;

public class HCChefDetailsDishesList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dish_id;

	private String dish_title;

	private String dish_desc;

	private String dish_image;

	/**
	 * Price is text; any arithmetic must parse it first, and no format is enforced here.
	 */
	private String dish_price;

	private String dish_cusine;
	/**
	 * This and sold_Out are strings rather than booleans, so any truth test depends on comparing
	 * their text.
	 */
	private String is_avail_to_lunch;

	private String dish_type;
	private String cusine_icon;
	private String serves_no_of_people;

	private String dish_rating;

	/**
	 * Stays null unless setSlots is called, and the setter keeps the caller's list itself, so
	 * later changes to that list show through getSlots.
	 */
	private List<String> slots;

	/**
	 * Available quantity is a string here too, unlike the Integer ordered_dish_quantity in
	 * OrderedDish.
	 */
	private String dish_available_quantity;

	private String sold_Out;

	public String getCusine_icon() {
		return cusine_icon;
	}

	public String getDish_available_quantity() {
		return dish_available_quantity;
	}

	public String getDish_cusine() {
		return dish_cusine;
	}

	public String getDish_desc() {
		return dish_desc;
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

	public String getDish_rating() {
		return dish_rating;
	}

	public String getDish_title() {
		return dish_title;
	}

	public String getDish_type() {
		return dish_type;
	}

	public String getIs_avail_to_lunch() {
		return is_avail_to_lunch;
	}

	public String getServes_no_of_people() {
		return serves_no_of_people;
	}

	public List<String> getSlots() {
		return slots;
	}

	public String getSold_Out() {
		return sold_Out;
	}

	public void setCusine_icon(String cusine_icon) {
		this.cusine_icon = cusine_icon;
	}

	public void setDish_available_quantity(String dish_available_quantity) {
		this.dish_available_quantity = dish_available_quantity;
	}

	public void setDish_cusine(String dish_cusine) {
		this.dish_cusine = dish_cusine;
	}

	public void setDish_desc(String dish_desc) {
		this.dish_desc = dish_desc;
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

	public void setDish_rating(String dish_rating) {
		this.dish_rating = dish_rating;
	}

	public void setDish_title(String dish_title) {
		this.dish_title = dish_title;
	}

	public void setDish_type(String dish_type) {
		this.dish_type = dish_type;
	}

	public void setIs_avail_to_lunch(String is_avail_to_lunch) {
		this.is_avail_to_lunch = is_avail_to_lunch;
	}

	public void setServes_no_of_people(String serves_no_of_people) {
		this.serves_no_of_people = serves_no_of_people;
	}

	public void setSlots(List<String> slots) {
		this.slots = slots;
	}

	public void setSold_Out(String sold_Out) {
		this.sold_Out = sold_Out;
	}

}
