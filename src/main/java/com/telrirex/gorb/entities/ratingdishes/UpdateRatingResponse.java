package com.telrirex.gorb.entities.ratingdishes;

/**
 * Answer of the rating update.
 */
public class UpdateRatingResponse {

	private String status;
	private String message;

	public String getMessage() {
		return message;
	}
}
