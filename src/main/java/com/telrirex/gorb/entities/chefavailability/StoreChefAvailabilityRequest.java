package com.telrirex.gorb.entities.chefavailability;

/**
 * Sent to save the availability ({"body": ...}) and read back as its answer (status, message).
 */
public class StoreChefAvailabilityRequest {

	private String status;
	private String message;
	private StoreChefAvailabilityRequestBody body;

	public String getMessage() {
		return message;
	}

	public void setBody(StoreChefAvailabilityRequestBody body) {
		this.body = body;
	}
}
