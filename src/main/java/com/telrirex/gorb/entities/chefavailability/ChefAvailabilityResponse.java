package com.telrirex.gorb.entities.chefavailability;

/**
 * Answer of the chef availability call.
 */
public class ChefAvailabilityResponse {

	private String status;
	private String message;
	private ChefAvailabilityBody body;

	public String getMessage() {
		return message;
	}

	public ChefAvailabilityBody getBody() {
		return body;
	}
}
