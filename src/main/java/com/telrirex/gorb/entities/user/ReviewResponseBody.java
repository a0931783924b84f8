package com.telrirex.gorb.entities.user;

import com.telrirex.gorb.entities.DishReview;

/**
 * The review saved and the dish's new average rating.
 */
public class ReviewResponseBody {

	private DishReview review_details;
	private String dish_rating;

	public DishReview getReview_details() {
		return review_details;
	}

	public String getDish_rating() {
		return dish_rating;
	}
}
