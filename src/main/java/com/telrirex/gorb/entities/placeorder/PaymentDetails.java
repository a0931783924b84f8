/*
 * Carries the body of a PlaceOrderResponse: order identifiers, dates and a url as strings, a
 * PaymentData, the ordered dishes, a Referral voucher, slot capacities and slot names. Each field
 * has one plain getter and setter with no checks, so every field stays null until set.
 */
package com.telrirex.gorb.entities.placeorder;

import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.entities.slot.SlotCapacity;

import java.io.Serializable;
import java.util.List;

public class PaymentDetails implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored instance back. Changing it
	 * makes older serialized PaymentDetails fail to load with InvalidClassException. Adding fields
	 * without changing it leaves the new fields null on read.
	 */
	private static final long serialVersionUID = 1L;
	private PaymentData data;
	private String date;
	private String order_date;
	private String order_id;
	private String order_number;
	/**
	 * The list setters keep the caller's list object itself, so later changes to that list show
	 * through these getters.
	 */
	private List<OrderedDish> ordered_dish_list;
	private Referral referral_voucher;
	private List<SlotCapacity> slot_capacity;
	private List<String> slots;
	private String url;
	
	public PaymentData getData() {
		return data;
	}
	public String getDate() {
		return date;
	}
	public String getOrder_date() {
		return order_date;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_number() {
		return order_number;
	}
	public List<OrderedDish> getOrdered_dish_list() {
		return ordered_dish_list;
	}
	public Referral getReferral_voucher() {
		return referral_voucher;
	}
	public List<SlotCapacity> getSlot_capacity() {
		return slot_capacity;
	}
	public List<String> getSlots() {
		return slots;
	}
	public String getUrl() {
		return url;
	}
	public void setData(PaymentData data) {
		this.data = data;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public void setOrdered_dish_list(List<OrderedDish> ordered_dish_list) {
		this.ordered_dish_list = ordered_dish_list;
	}
	public void setReferral_voucher(Referral referral_voucher) {
		this.referral_voucher = referral_voucher;
	}
	public void setSlot_capacity(List<SlotCapacity> slot_capacity) {
		this.slot_capacity = slot_capacity;
	}
	public void setSlots(List<String> slots) {
		this.slots = slots;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
