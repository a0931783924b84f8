/*
 * Bundles the choices for one purchase: a coupon code, the amount paid, the payment method and a
 * delivery Address, with a toString that prints all four.
 */
package com.telrirex.gorb.entities.placeorder;

import com.telrirex.gorb.entities.user.Address;

import java.io.Serializable;

public class CouponAmountAddressCareer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String couponCode;
	private String paidAmount;
	private String paymentMethod;
	/**
	 * A non-transient field, so serializing this object also writes the Address, and fails if that
	 * runtime object is not serializable.
	 */
	private Address deliveryAddress;
	
	public String getCouponCode() {
		return couponCode;
	}

	public Address getDeliveryAddress() {
		return deliveryAddress;
	}

	

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setDeliveryAddress(Address deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	/**
	 * Concatenation prints a null field as "null" and uses Address's own toString for the address.
	 */
	@Override
	public String toString() {
		return "CouponAmountAddressCareer [couponCode=" + couponCode
				+ ", paidAmount=" + paidAmount + ", paymentMethod="
				+ paymentMethod + ", deliveryAddress=" + deliveryAddress + "]";
	}
}
