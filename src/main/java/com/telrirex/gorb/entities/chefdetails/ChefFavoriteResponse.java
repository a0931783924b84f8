package com.telrirex.gorb.entities.chefdetails;

/**
 * Answer of the favourite-chef toggle.
 */
public class ChefFavoriteResponse {

	private String status;
	private String message;

	public String getMessage() {
		return message;
	}
}
