package com.telrirex.gorb.entities;

/**
 * Reply of the account lookup by phone number.
 */
public class FindAccountByPhoneResponse {

	private String message;
	private FindAccountByPhone body;

	public String getMessage() {
		return message;
	}

	public FindAccountByPhone getBody() {
		return body;
	}
}
