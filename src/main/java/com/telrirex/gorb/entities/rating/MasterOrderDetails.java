/*
 * Describes one slot within a master order: slot and delivery identifiers, slot name, price and
 * several status and timing strings, plus the dishes ordered in that slot. RateOrder holds a list
 * of these, and each one holds a list of OrderdDish. Every level has plain getters and setters and
 * no checks.
 */
package com.telrirex.gorb.entities.rating;

import java.util.List;

public class MasterOrderDetails {

	private String delivery_id;
	private String order_current_status;
	private String slot_id;
	private String slot_name;
	private String slot_order_delivers_in;
	/**
	 * Uses OrderdDish from this package, which is a different class from the OrderedDish used by
	 * the place-order types.
	 */
	private List<OrderdDish> slot_orders;
	/**
	 * slot_price is text like the other values, so any total needs the caller to parse it.
	 */
	private String slot_price;
	private String track_status;
	public String getDelivery_id() {
		return delivery_id;
	}
	public String getOrder_current_status() {
		return order_current_status;
	}
	public String getSlot_id() {
		return slot_id;
	}
	public String getSlot_name() {
		return slot_name;
	}
	public String getSlot_order_delivers_in() {
		return slot_order_delivers_in;
	}
	public List<OrderdDish> getSlot_orders() {
		return slot_orders;
	}
	public String getSlot_price() {
		return slot_price;
	}
	public String getTrack_status() {
		return track_status;
	}
	public void setDelivery_id(String delivery_id) {
		this.delivery_id = delivery_id;
	}
	public void setOrder_current_status(String order_current_status) {
		this.order_current_status = order_current_status;
	}
	public void setSlot_id(String slot_id) {
		this.slot_id = slot_id;
	}
	public void setSlot_name(String slot_name) {
		this.slot_name = slot_name;
	}
	public void setSlot_order_delivers_in(String slot_order_delivers_in) {
		this.slot_order_delivers_in = slot_order_delivers_in;
	}
	public void setSlot_orders(List<OrderdDish> slot_orders) {
		this.slot_orders = slot_orders;
	}
	public void setSlot_price(String slot_price) {
		this.slot_price = slot_price;
	}
	public void setTrack_status(String track_status) {
		this.track_status = track_status;
	}
	
	
}
