package com.telrirex.gorb.entities.applycoupon;

/**
 * Answer of the coupon check: the envelope and the coupon applied.
 */
public class CouponResponse {

	private String status;
	private String message;
	private String error;
	private Coupon body;

	public String getMessage() {
		return message;
	}

	public String getError() {
		return error;
	}

	public Coupon getBody() {
		return body;
	}
}
