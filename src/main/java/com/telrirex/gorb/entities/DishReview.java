/*
 * One review of a dish: reviewer id, name, address, picture, text, date and rating, all as text,
 * with a toString for logging. HCDishDetails holds a list of these.
 */
package com.telrirex.gorb.entities;

public class DishReview {

	private String reviwer_id;

	private String reviwer_name;
	private String reviwer_Address;

	private String reviwer_profile_pic;
	private String reviwer_desc;
	/**
	 * Plain text; no date format is enforced here.
	 */
	private String reviwer_date;

	/**
	 * Text rather than a number, so comparing or averaging ratings needs parsing first.
	 */
	private String reviwer_rating;

	public String getReviwer_Address() {
		return reviwer_Address;
	}

	public String getReviwer_date() {
		return reviwer_date;
	}

	public String getReviwer_desc() {
		return reviwer_desc;
	}

	public String getReviwer_id() {
		return reviwer_id;
	}

	public String getReviwer_name() {
		return reviwer_name;
	}

	public String getReviwer_profile_pic() {
		return reviwer_profile_pic;
	}

	public String getReviwer_rating() {
		return reviwer_rating;
	}

	public void setReviwer_Address(String reviwer_Address) {
		this.reviwer_Address = reviwer_Address;
	}

	public void setReviwer_date(String reviwer_date) {
		this.reviwer_date = reviwer_date;
	}

	public void setReviwer_desc(String reviwer_desc) {
		this.reviwer_desc = reviwer_desc;
	}

	public void setReviwer_id(String reviwer_id) {
		this.reviwer_id = reviwer_id;
	}

	public void setReviwer_name(String reviwer_name) {
		this.reviwer_name = reviwer_name;
	}

	public void setReviwer_profile_pic(String reviwer_profile_pic) {
		this.reviwer_profile_pic = reviwer_profile_pic;
	}

	public void setReviwer_rating(String reviwer_rating) {
		this.reviwer_rating = reviwer_rating;
	}

	/**
	 * Labels itself "ZDishReview" and prints the date under the key "reviwe_date". reviwer_rating
	 * is not printed, and unset fields show as "null".
	 */
	@Override
	public String toString() {
		return "ZDishReview [reviwer_id=" + reviwer_id + ", reviwer_name="
				+ reviwer_name + ", reviwer_Address=" + reviwer_Address
				+ ", reviwer_profile_pic=" + reviwer_profile_pic
				+ ", reviwer_desc=" + reviwer_desc + ", reviwe_date="
				+ reviwer_date + "]";
	}

	
}
