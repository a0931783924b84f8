package com.telrirex.gorb.entities.order;

/**
 * Answer of the orders call: the envelope and the user's orders.
 */
public class OrderResponse {

	private String status;
	private String message;
	private HCOrderDetailsBody body;

	public String getMessage() {
		return message;
	}

	public HCOrderDetailsBody getBody() {
		return body;
	}
}
