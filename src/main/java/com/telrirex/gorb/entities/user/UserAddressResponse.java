package com.telrirex.gorb.entities.user;

/**
 * Answer of the address-list call.
 */
public class UserAddressResponse {

	private String status;
	private String message;
	private String error;
	private UserAddressBody body;

	public String getMessage() {
		return message;
	}

	public String getError() {
		return error;
	}

	public UserAddressBody getBody() {
		return body;
	}
}
