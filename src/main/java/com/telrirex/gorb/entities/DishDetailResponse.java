package com.telrirex.gorb.entities;

/**
 * Answer of the dish-details call: the envelope and the dish's details.
 */
public class DishDetailResponse {

	private String status;
	private String message;
	private String error;
	private HCDishDetails body;

	public String getMessage() {
		return message;
	}

	public String getError() {
		return error;
	}

	public HCDishDetails getBody() {
		return body;
	}
}
