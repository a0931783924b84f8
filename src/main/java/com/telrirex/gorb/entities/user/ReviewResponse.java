package com.telrirex.gorb.entities.user;

/**
 * Answer of a dish review.
 */
public class ReviewResponse {

	private String status;
	private String message;
	private String error;
	private ReviewResponseBody body;

	public String getMessage() {
		return message;
	}

	public String getError() {
		return error;
	}

	public ReviewResponseBody getBody() {
		return body;
	}
}
