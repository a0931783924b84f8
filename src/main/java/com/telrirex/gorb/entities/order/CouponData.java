/*
 * Holds a coupon code and its discount as two strings, each stored and returned unchanged by its
 * accessors; both start null.
 */
package com.telrirex.gorb.entities.order;

public class CouponData {
	private String coupon_code;
	private String discount;

	public String getCoupon_code() {
		return coupon_code;
	}

	

	public String getDiscount() {
		return discount;
	}



	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}
	

	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	
}
