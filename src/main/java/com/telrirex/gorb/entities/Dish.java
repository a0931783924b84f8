/*
 * Serializable record of one dish: titles, descriptions, cuisine, price and availability as text,
 * a chosen slot from a list of slots, and a quantity with a total cost. Every setter stores its
 * argument as given except setDish_price, which strips commas first. HCDishes, HCUserDishList and
 * HCUserFavChefs each hold a Dish.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;
import java.util.List;

public class Dish implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cusine_icon;

	/**
	 * Held apart from dish_price and dishQuantity; nothing here multiplies them, so it changes
	 * only through setDishTotalCost.
	 */
	private double dishTotalCost;

	private String dish_available_quantity;
	private String dish_cusine;

	private String dish_desc;
	private String dish_detail_desc;

	private String dish_id;
	private String dish_image;

	private String dish_price;
	private String dish_quantity_status;

	private String dish_rating;
	private String dish_title;

	private String dish_type;

	/**
	 * Starts at 1, so a new dish counts as one portion until setDishQuantity runs; no bound is
	 * checked, so 0 or negatives are stored as given.
	 */
	private int dishQuantity = 1;
	private String is_avail_to_lunch;
	private String mp_dish_details_id;

	private String product_id;
	/**
	 * Null until a slot is set; it is not checked against slots, so any string is accepted.
	 */
	private String selected_slot = null;
	private String serves_no_of_people;
	private List<String> slots;

	private String sold_Out;

	/**
	 * Defaults to 0 when never set.
	 */
	private int status;

	public String getCusine_icon() {
		return cusine_icon;
	}

	public int getDishQuantity() {
		return dishQuantity;
	}

	public double getDishTotalCost() {
		return dishTotalCost;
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

	public String getDish_detail_desc() {
		return dish_detail_desc;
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

	public String getDish_quantity_status() {
		return dish_quantity_status;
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

	public String getMp_dish_details_id() {
		return mp_dish_details_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getSelected_slot() {
		return selected_slot;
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

	public int getStatus() {
		return status;
	}

	public void setCusine_icon(String cusine_icon) {
		this.cusine_icon = cusine_icon;
	}

	public void setDishQuantity(int dishQuantity) {
		this.dishQuantity = dishQuantity;
	}

	public void setDishTotalCost(double dishTotalCost) {
		this.dishTotalCost = dishTotalCost;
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

	public void setDish_detail_desc(String dish_detail_desc) {
		this.dish_detail_desc = dish_detail_desc;
	}

	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}

	public void setDish_image(String dish_image) {
		this.dish_image = dish_image;
	}

	/**
	 * Removes every comma, so "1,250.00" is stored as "1250.00" and can then be parsed as a
	 * number. The comma has no special regex meaning here. A null argument throws
	 * NullPointerException because replaceAll is called on it.
	 */
	public void setDish_price(String dish_price) {
		this.dish_price = dish_price.replaceAll(",", "");
	}

	public void setDish_quantity_status(String dish_quantity_status) {
		this.dish_quantity_status = dish_quantity_status;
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

	public void setMp_dish_details_id(String mp_dish_details_id) {
		this.mp_dish_details_id = mp_dish_details_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setSelected_slot(String selected_slot) {
		this.selected_slot = selected_slot;
	}

	public void setServes_no_of_people(String serves_no_of_people) {
		this.serves_no_of_people = serves_no_of_people;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getSlots.
	 */
	public void setSlots(List<String> slots) {
		this.slots = slots;
	}

	public void setSold_Out(String sold_Out) {
		this.sold_Out = sold_Out;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
