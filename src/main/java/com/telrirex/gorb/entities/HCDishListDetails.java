package com.telrirex.gorb.entities;

/**
 * Answer of the dish-list call: the envelope and one page of dishes.
 */
public class HCDishListDetails {

	private String status;
	private String message;
	private HCDishListDetailsBody body;

	public String getMessage() {
		return message;
	}

	public HCDishListDetailsBody getBody() {
		return body;
	}
}
