/*
 * Carries one order from an order listing: identifiers, status, timestamps, a price breakdown,
 * delivery and payment details, referral data and a paging flag, all as strings. Its
 * master_order_details list holds MastarOrderDetails, each of which holds HCSlotOrders, giving a
 * three-level tree read from the top down. No field is computed from another here; amounts are
 * stored as received, so any arithmetic must parse the strings first and allow for null, since
 * every field starts null.
 */
package com.telrirex.gorb.entities.order;

import java.io.Serializable;
import java.util.List;

public class MyOrders implements Serializable {
	/**
	 * Pinned stream id for Java serialization; the nested MastarOrderDetails and HCSlotOrders
	 * classes are Serializable too, and the list object placed in master_order_details must be as
	 * well when a filled order is written.
	 */
	private static final long serialVersionUID = 1L;
	private String master_order_id;
	private String master_order_name;
	private String master_order_description;
	/**
	 * Kept as a String here, while MastarOrderDetails keeps its per-slot status as an int, so
	 * comparing the two needs a conversion.
	 */
	private String master_order_current_status;
	/**
	 * The date-time and delivers-in values are plain text, with no parsing or format check in this
	 * class.
	 */
	private String master_order_date_time;
	private String master_order_delivers_in;
	private String master_order_price;
	private String master_order_discount;
	private String master_order_discount_desc;
	/**
	 * The final price is stored, not derived: setting the price, discount, charges or tax leaves
	 * it unchanged.
	 */
	private String master_order_final_price;
	/**
	 * A single string here, unlike CouponAmountAddressCareer, which holds a structured Address
	 * object.
	 */
	private String master_order_delivery_address;
	private String master_order_delivery_charges;
	private String master_order_packing_charges;
	private String master_order_vat_tax;
	private String master_order_payment_method;
	private String master_order_tracking_url;
	/**
	 * A string rather than a boolean, so any test of it works on its text, and an unset value is
	 * null; it sits on each order object rather than on a list wrapper.
	 */
	private String hasMoreData;
	private String referral_discount;
	private String referral_voucher;
	public String getHasMoreData() {
		return hasMoreData;
	}
	/**
	 * Stored and returned by reference with no copy, so edits made through the getter change this
	 * order's details; it stays null until the setter runs.
	 */
	private List<MastarOrderDetails> master_order_details;
	public String getMaster_order_current_status() {
		return master_order_current_status;
	}
	public String getMaster_order_date_time() {
		return master_order_date_time;
	}
	public String getMaster_order_delivers_in() {
		return master_order_delivers_in;
	}
	public String getMaster_order_delivery_address() {
		return master_order_delivery_address;
	}
	public String getMaster_order_delivery_charges() {
		return master_order_delivery_charges;
	}
	public String getMaster_order_description() {
		return master_order_description;
	}
	public List<MastarOrderDetails> getMaster_order_details() {
		return master_order_details;
	}
	public String getMaster_order_discount() {
		return master_order_discount;
	}
	public String getMaster_order_discount_desc() {
		return master_order_discount_desc;
	}
	public String getMaster_order_final_price() {
		return master_order_final_price;
	}
	public String getMaster_order_id() {
		return master_order_id;
	}
	public String getMaster_order_name() {
		return master_order_name;
	}
	public String getMaster_order_packing_charges() {
		return master_order_packing_charges;
	}
	public String getMaster_order_payment_method() {
		return master_order_payment_method;
	}
	public String getMaster_order_price() {
		return master_order_price;
	}
	public String getMaster_order_tracking_url() {
		return master_order_tracking_url;
	}
	public String getMaster_order_vat_tax() {
		return master_order_vat_tax;
	}
	public String getReferral_discount() {
		return referral_discount;
	}
	public String getReferral_voucher() {
		return referral_voucher;
	}
	public void setHasMoreData(String hasMoreData) {
		this.hasMoreData = hasMoreData;
	}
	public void setMaster_order_current_status(String master_order_current_status) {
		this.master_order_current_status = master_order_current_status;
	}
	public void setMaster_order_date_time(String master_order_date_time) {
		this.master_order_date_time = master_order_date_time;
	}
	public void setMaster_order_delivers_in(String master_order_delivers_in) {
		this.master_order_delivers_in = master_order_delivers_in;
	}
	public void setMaster_order_delivery_address(
			String master_order_delivery_address) {
		this.master_order_delivery_address = master_order_delivery_address;
	}
	public void setMaster_order_delivery_charges(
			String master_order_delivery_charges) {
		this.master_order_delivery_charges = master_order_delivery_charges;
	}
	public void setMaster_order_description(String master_order_description) {
		this.master_order_description = master_order_description;
	}
	public void setMaster_order_details(
			List<MastarOrderDetails> master_order_details) {
		this.master_order_details = master_order_details;
	}
	public void setMaster_order_discount(String master_order_discount) {
		this.master_order_discount = master_order_discount;
	}
	public void setMaster_order_discount_desc(String master_order_discount_desc) {
		this.master_order_discount_desc = master_order_discount_desc;
	}
	public void setMaster_order_final_price(String master_order_final_price) {
		this.master_order_final_price = master_order_final_price;
	}
	public void setMaster_order_id(String master_order_id) {
		this.master_order_id = master_order_id;
	}
	public void setMaster_order_name(String master_order_name) {
		this.master_order_name = master_order_name;
	}
	public void setMaster_order_packing_charges(
			String master_order_packing_charges) {
		this.master_order_packing_charges = master_order_packing_charges;
	}
	public void setMaster_order_payment_method(String master_order_payment_method) {
		this.master_order_payment_method = master_order_payment_method;
	}
	public void setMaster_order_price(String master_order_price) {
		this.master_order_price = master_order_price;
	}
	public void setMaster_order_tracking_url(String master_order_tracking_url) {
		this.master_order_tracking_url = master_order_tracking_url;
	}
	public void setMaster_order_vat_tax(String master_order_vat_tax) {
		this.master_order_vat_tax = master_order_vat_tax;
	}
	public void setReferral_discount(String referral_discount) {
		this.referral_discount = referral_discount;
	}
	public void setReferral_voucher(String referral_voucher) {
		this.referral_voucher = referral_voucher;
	}
	
}
