/*
 * Represents one master order in the rating data: its id, date-time, payment method, price and
 * final price as strings, and a list of MasterOrderDetails that groups the order by slot.
 * RatingResponseBody holds a list of these.
 */
package com.telrirex.gorb.entities.rating;

import java.util.List;

public class RateOrder {
	private String master_order_date_time;
	/**
	 * The setter stores the list as given, so the list object is shared with whoever passed it in.
	 */
	private List<MasterOrderDetails> master_order_details;
	/**
	 * master_order_price and master_order_final_price are separate strings; nothing here derives
	 * one from the other or checks them against the slot prices.
	 */
	private String master_order_final_price;
	private String master_order_id;
	private String master_order_payment_method;
	private String master_order_price;
	public String getMaster_order_date_time() {
		return master_order_date_time;
	}
	public List<MasterOrderDetails> getMaster_order_details() {
		return master_order_details;
	}
	public String getMaster_order_final_price() {
		return master_order_final_price;
	}
	public String getMaster_order_id() {
		return master_order_id;
	}
	public String getMaster_order_payment_method() {
		return master_order_payment_method;
	}
	public String getMaster_order_price() {
		return master_order_price;
	}
	public void setMaster_order_date_time(String master_order_date_time) {
		this.master_order_date_time = master_order_date_time;
	}
	public void setMaster_order_details(
			List<MasterOrderDetails> master_order_details) {
		this.master_order_details = master_order_details;
	}
	public void setMaster_order_final_price(String master_order_final_price) {
		this.master_order_final_price = master_order_final_price;
	}
	public void setMaster_order_id(String master_order_id) {
		this.master_order_id = master_order_id;
	}
	public void setMaster_order_payment_method(
			String master_order_payment_method) {
		this.master_order_payment_method = master_order_payment_method;
	}
	public void setMaster_order_price(String master_order_price) {
		this.master_order_price = master_order_price;
	}
	
	
}
