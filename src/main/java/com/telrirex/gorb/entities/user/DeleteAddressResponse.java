package com.telrirex.gorb.entities.user;

/**
 * Answer of the address deletion.
 */
public class DeleteAddressResponse {

	private String status;
	private String message;

	public String getMessage() {
		return message;
	}
}
