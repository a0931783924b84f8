package com.telrirex.gorb.entities;

/**
 * Answer of the payment-initiation and order-reply calls.
 */
public class PaymentInitResponse {

	private String status;
	private String message;

	public String getMessage() {
		return message;
	}
}
