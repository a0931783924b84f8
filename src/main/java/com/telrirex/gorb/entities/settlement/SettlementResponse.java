package com.telrirex.gorb.entities.settlement;

/**
 * Answer of the settlements call.
 */
public class SettlementResponse {

	private String status;
	private String message;
	private SettlementBody body;

	public String getMessage() {
		return message;
	}

	public SettlementBody getBody() {
		return body;
	}
}
