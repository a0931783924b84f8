package com.telrirex.gorb.entities.user;

/**
 * Reply of the feedback call.
 */
public class UserFeedBackResponse {

	private String message;

	public String getMessage() {
		return message;
	}
}
