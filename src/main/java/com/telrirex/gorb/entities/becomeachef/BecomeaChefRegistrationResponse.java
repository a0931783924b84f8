package com.telrirex.gorb.entities.becomeachef;

/**
 * Reply of the become-a-chef registration call: status "200" carries the body.
 */
public class BecomeaChefRegistrationResponse {

	private String status;
	private String message;
	private BecomeaChefRegistrationResponseBody body;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public BecomeaChefRegistrationResponseBody getBody() {
		return body;
	}
}
