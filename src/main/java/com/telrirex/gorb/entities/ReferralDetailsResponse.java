package com.telrirex.gorb.entities;

/**
 * Answer of the referral-details call: the envelope and the user's referral code and texts.
 */
public class ReferralDetailsResponse {

	private String status;
	private String message;
	private ReferralDetails body;

	public String getMessage() {
		return message;
	}

	public ReferralDetails getBody() {
		return body;
	}
}
