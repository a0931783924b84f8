package com.telrirex.gorb.entities.rating;

/**
 * Answer of the order-rating call.
 */
public class RatingResponse {

	private String status;
	private String message;
	private RatingResponseBody body;

	public String getMessage() {
		return message;
	}

	public RatingResponseBody getBody() {
		return body;
	}
}
