package com.telrirex.gorb.entities.refferal;

/**
 * Answer of the referral-codes call: the envelope and the user's referral coupons.
 */
public class ReferralResponse {

	private String status;
	private String message;
	private ReferralList body;

	public ReferralList getBody() {
		return body;
	}
}
