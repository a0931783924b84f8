/*
 * Top of the rating data tree: feedback text strings, a RatingText, and a list of RateOrder, each
 * reaching down through MasterOrderDetails to OrderdDish.
 */
package com.telrirex.gorb.entities.rating;

import java.util.List;

public class RatingResponseBody {
	
	private List<String> feedback_text;
	private List<RateOrder> orders;
	private RatingText rating_text;
	
	public List<String> getFeedback_text() {
		return feedback_text;
	}
	/**
	 * The accessors are named OrdersList even though the field is named orders.
	 */
	public List<RateOrder> getOrdersList() {
		return orders;
	}
	public RatingText getRating_text() {
		return rating_text;
	}
	public void setFeedback_text(List<String> feedback_text) {
		this.feedback_text = feedback_text;
	}
	public void setOrdersList(List<RateOrder> orders) {
		this.orders = orders;
	}
	public void setRating_text(RatingText rating_text) {
		this.rating_text = rating_text;
	}
	
}
