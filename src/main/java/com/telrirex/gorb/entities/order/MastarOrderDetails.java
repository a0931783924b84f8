/*
 * Groups the dish lines of one delivery slot: its id, name, price, delivery text and status, plus
 * a list of HCSlotOrders. MyOrders holds a list of these, so an order reads as order, then slots,
 * then dishes.
 */
package com.telrirex.gorb.entities.order;

import java.io.Serializable;
import java.util.List;

public class MastarOrderDetails implements Serializable {

	private static final long serialVersionUID = 1L;
    private String slot_id;
    /**
     * Unlike the other fields this is an int, so an unset status reads as 0 rather than null.
     */
    private int order_current_status;
    private String slot_name;
    
   
	private String slot_order_delivers_in;
    
	
	/**
	 * The setter stores the caller's list itself and the getter returns it, so edits made through
	 * either reference are seen by both.
	 */
	private List<HCSlotOrders> slot_orders;
    private String slot_price;
    
	public int getOrder_current_status() {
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
	public List<HCSlotOrders> getSlot_orders() {
		return slot_orders;
	}
	public String getSlot_price() {
		return slot_price;
	}
	public void setOrder_current_status(int order_current_status) {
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
	public void setSlot_orders(List<HCSlotOrders> slot_orders) {
		this.slot_orders = slot_orders;
	}
	public void setSlot_price(String slot_price) {
		this.slot_price = slot_price;
	}
    
}
