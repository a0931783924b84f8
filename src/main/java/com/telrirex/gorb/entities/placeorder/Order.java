/*
 * Represents an order request: a map from string keys to lists of OrderedDish, plus the delivery
 * address, payment method, coupon, paid amount, user identity, device, location, source and
 * referral voucher. Unlike OrderedDish, which it contains, it does not implement Serializable.
 */
package com.telrirex.gorb.entities.placeorder;

import java.util.List;
import java.util.Map;

public class Order {
	/**
	 * Each key maps to its own list of dishes; the map and its lists are stored and returned by
	 * reference, so later edits by the caller show up in this order.
	 */
	private Map<String, List<OrderedDish>> order_items;
	private String delivery_address;
	/**
	 * The only int field: an unset payment method reads as 0, so 0 cannot be told apart from a
	 * value never set.
	 */
	private int payment_method;
	private String coupon_code;
	private String coupon_discount;
	private String paid_amount;
	private String email;
	private String uid;
	private String device_id;
	/**
	 * Latitude and longitude are strings, so no range check or parsing happens here.
	 */
	private String user_lat;
	private String user_long;
	private String source;
	private String referral_voucher;

	public String getCoupon_code() {
		return coupon_code;
	}

	public String getCoupon_discount() {
		return coupon_discount;
	}

	public String getDelivery_address() {
		return delivery_address;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getEmail() {
		return email;
	}

	public Map<String, List<OrderedDish>> getOrder_items() {
		return order_items;
	}

	public String getPaid_amount() {
		return paid_amount;
	}

	public int getPayment_method() {
		return payment_method;
	}

	public String getReferral_voucher() {
		return referral_voucher;
	}

	public String getSource() {
		return source;
	}

	public String getUid() {
		return uid;
	}

	public String getUser_lat() {
		return user_lat;
	}

	public String getUser_long() {
		return user_long;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}

	public void setDelivery_address(String delivery_address) {
		this.delivery_address = delivery_address;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOrder_items(Map<String, List<OrderedDish>> order_items) {
		this.order_items = order_items;
	}

	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

	public void setPayment_method(int payment_method) {
		this.payment_method = payment_method;
	}

	public void setReferral_voucher(String referral_voucher) {
		this.referral_voucher = referral_voucher;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUser_lat(String user_lat) {
		this.user_lat = user_lat;
	}

	public void setUser_long(String user_long) {
		this.user_long = user_long;
	}
}
