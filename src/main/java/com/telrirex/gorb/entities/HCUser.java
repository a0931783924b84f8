package com.telrirex.gorb.entities;

/**
 * Reply of the user profile calls: the envelope and the user's record in body.
 */
public class HCUser {

	private String error;
	private String message;
	private UserBody body;

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public UserBody getBody() {
		return body;
	}
}
