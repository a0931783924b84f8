/*
 * Groups a checkout reply: an OrderedDishList body plus message, error and status_code strings,
 * each set on its own with no check that they agree.
 */
package com.telrirex.gorb.entities.checkout;

public class CheckOutResponse {

	private OrderedDishList body;
	private String message;
	private String error;
	private String status_code;

	public OrderedDishList getBody() {
		return body;
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus_code() {
		return status_code;
	}

	public void setBody(OrderedDishList body) {
		this.body = body;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	/**
	 * Builds text from all four fields, rendering body through OrderedDishList.toString; any field
	 * still null prints as "null".
	 */
	@Override
	public String toString() {
		return "CheckOutResponse [body=" + body + ", message=" + message
				+ ", error=" + error + ", status_code=" + status_code + "]";
	}

}
