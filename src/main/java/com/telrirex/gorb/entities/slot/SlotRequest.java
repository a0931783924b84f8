/*
 * Order details for a slot request: the order id, h_code, the ordered items wrapped in
 * OrderedItems, and the user's latitude and longitude. The coordinates are strings, so no number
 * or range check happens here.
 */
package com.telrirex.gorb.entities.slot;

public class SlotRequest {
	private String h_code;
	private String order_id;
	private OrderedItems order_items;
	private String user_lat;
	private String user_long;
	public String getH_code() {
		return h_code;
	}
	public String getOrder_id() {
		return order_id;
	}
	public OrderedItems getOrder_items() {
		return order_items;
	}
	public String getUser_lat() {
		return user_lat;
	}
	public String getUser_long() {
		return user_long;
	}
	public void setH_code(String h_code) {
		this.h_code = h_code;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_items(OrderedItems order_items) {
		this.order_items = order_items;
	}
	public void setUser_lat(String user_lat) {
		this.user_lat = user_lat;
	}
	public void setUser_long(String user_long) {
		this.user_long = user_long;
	}
	
}
