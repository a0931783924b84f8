package com.telrirex.gorb.entities.becomeachef;

/**
 * Reply of the become-a-chef status call: status "200" carries the body.
 */
public class BecomeaChefStatusResponse {

	private String status;
	private String message;
	private BecomeaChefStatusResponseBody body;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public BecomeaChefStatusResponseBody getBody() {
		return body;
	}
}
