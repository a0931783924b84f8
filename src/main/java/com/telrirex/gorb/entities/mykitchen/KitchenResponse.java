package com.telrirex.gorb.entities.mykitchen;

/**
 * Answer of the kitchen menu and dish-status calls.
 */
public class KitchenResponse {

	private String status;
	private String message;
	private String error;
	private KitchenBody body;

	public String getMessage() {
		return message;
	}

	public String getError() {
		return error;
	}

	public KitchenBody getBody() {
		return body;
	}
}
