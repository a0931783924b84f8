/*
 * One dish's line in a settlement: its id, title and slot, its price, the quantities picked and
 * sold, its rating, its settlement value and its total amount. Every figure is a string, so
 * nothing here does arithmetic or checks that price, quantities and totals agree.
 */
package com.telrirex.gorb.entities.settlement;

import java.io.Serializable;

public class SettlementsDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dish_id;
	/**
	 * Spelled prise consistently in the field, both accessors and toString.
	 */
	private String dish_prise;
	private String dish_quantity_picked;
	private String dish_quantity_sold;
	private String dish_rating;
	private String dish_settlement;
	private String dish_slot;
	private String dish_title;
	private String dish_total_amount;
	public String getDish_id() {
		return dish_id;
	}
	public String getDish_prise() {
		return dish_prise;
	}
	public String getDish_quantity_picked() {
		return dish_quantity_picked;
	}
	public String getDish_quantity_sold() {
		return dish_quantity_sold;
	}
	public String getDish_rating() {
		return dish_rating;
	}
	public String getDish_settlement() {
		return dish_settlement;
	}
	public String getDish_slot() {
		return dish_slot;
	}
	public String getDish_title() {
		return dish_title;
	}
	public String getDish_total_amount() {
		return dish_total_amount;
	}
	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}
	public void setDish_prise(String dish_prise) {
		this.dish_prise = dish_prise;
	}
	public void setDish_quantity_picked(String dish_quantity_picked) {
		this.dish_quantity_picked = dish_quantity_picked;
	}
	public void setDish_quantity_sold(String dish_quantity_sold) {
		this.dish_quantity_sold = dish_quantity_sold;
	}
	public void setDish_rating(String dish_rating) {
		this.dish_rating = dish_rating;
	}
	public void setDish_settlement(String dish_settlement) {
		this.dish_settlement = dish_settlement;
	}
	public void setDish_slot(String dish_slot) {
		this.dish_slot = dish_slot;
	}
	public void setDish_title(String dish_title) {
		this.dish_title = dish_title;
	}
	public void setDish_total_amount(String dish_total_amount) {
		this.dish_total_amount = dish_total_amount;
	}
	/**
	 * Lists all nine fields in declaration order under the label Settlements, for example
	 * "Settlements [dish_id=7, dish_prise=120, ...]". A field that was never set prints as the
	 * text null, since string concatenation turns a null reference into "null".
	 */
	@Override
	public String toString() {
		return "Settlements [dish_id=" + dish_id + ", dish_prise=" + dish_prise + ", dish_quantity_picked="
				+ dish_quantity_picked + ", dish_quantity_sold=" + dish_quantity_sold + ", dish_rating=" + dish_rating
				+ ", dish_settlement=" + dish_settlement + ", dish_slot=" + dish_slot + ", dish_title=" + dish_title
				+ ", dish_total_amount=" + dish_total_amount + "]";
	}
	
}
