package com.telrirex.gorb.entities.slot;

/**
 * Answer of the slots call: the envelope, the slots and the dishes whose quantities changed.
 */
public class SlotResponse {

	private String status;
	private String message;
	private SlotResponseBody body;

	public String getMessage() {
		return message;
	}

	public SlotResponseBody getBody() {
		return body;
	}
}
