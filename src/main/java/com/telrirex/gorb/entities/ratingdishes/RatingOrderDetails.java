/*
 * Gathers the per-dish ratings for one order, together with the order id, source, comment and user
 * id. The dish entries live in a single list that addRating creates on first use and
 * removeRAllRatingDishes replaces. getRatings and setRatings expose that list directly.
 */
package com.telrirex.gorb.entities.ratingdishes;

import java.util.ArrayList;

public class RatingOrderDetails {
	private String order_id;
	private String source;
	private String order_comment;
	private String u_id;
	/**
	 * Stays null until addRating, removeRAllRatingDishes or setRatings assigns it, so getRatings
	 * can return null on a new object.
	 */
	private ArrayList<RatingDishesDetails> feedback;
	public void addRating(RatingDishesDetails ratingDishesDetails) {
		// Creates the list lazily, so the first addRating on a fresh object works instead of
		// failing on a null list.
		if(this.feedback == null)
			this.feedback = new ArrayList<RatingDishesDetails>();
		this.feedback.add(ratingDishesDetails);
	}
	public String getOrder_comment() {
		return order_comment;
	}
	public String getOrder_id() {
		return order_id;
	}
	public ArrayList<RatingDishesDetails> getRatings() {
		return feedback;
	}
	public String getSource() {
		return source;
	}
	public String getU_id() {
		return u_id;
	}
	/**
	 * Swaps in a new empty list rather than clearing the current one, so a list obtained earlier
	 * from getRatings keeps its old entries.
	 */
	public void removeRAllRatingDishes() {
		this.feedback = new ArrayList<RatingDishesDetails>();

	}
	public void setOrder_comment(String order_comment) {
		this.order_comment = order_comment;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	/**
	 * Stores the caller's list itself, so later addRating calls also add to that same list.
	 */
	public void setRatings(ArrayList<RatingDishesDetails> feedback) {
		this.feedback = feedback;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	
}
