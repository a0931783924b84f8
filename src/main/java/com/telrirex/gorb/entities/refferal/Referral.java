/*
 * Describes one referral coupon: its code, description and discount amount, plus its expiry given
 * both as a date and as a count of days. All five values are strings passed through unchanged.
 * Nothing here ties the expiry date and the day count to each other.
 */
package com.telrirex.gorb.entities.refferal;

public class Referral {
	private String code;
	private String days_to_expire;
	private String description;
	private String discount_amount;
	private String expiry_date;
	public String getCode() {
		return code;
	}
	public String getDays_to_expire() {
		return days_to_expire;
	}
	public String getDescription() {
		return description;
	}
	public String getDiscount_amount() {
		return discount_amount;
	}
	public String getExpiry_date() {
		return expiry_date;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDays_to_expire(String days_to_expire) {
		this.days_to_expire = days_to_expire;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}
	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}
	
}
