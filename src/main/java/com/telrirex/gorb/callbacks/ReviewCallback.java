package com.telrirex.gorb.callbacks;

import com.telrirex.gorb.entities.DishReview;

/**
 * Told when the user's review of a dish is saved, with the dish's new average rating.
 */
public interface ReviewCallback {

    void onReviewSubmitted(DishReview review, String avgRating);
}
