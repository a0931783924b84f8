/*
 * Bundles a checkout body: the ordered dishes, coupon data, slot strings, slot capacities and a
 * referral voucher. The getters return the stored list references themselves, so a change a caller
 * makes to a returned list is seen by this object and by anyone else holding it.
 */
package com.telrirex.gorb.entities.checkout;

import com.telrirex.gorb.entities.order.CouponData;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.entities.slot.SlotCapacity;

import java.io.Serializable;
import java.util.List;

public class OrderedDishList implements Serializable {

	/**
	 * Java serialization of an instance also needs any non-null CouponData, SlotCapacity, Referral
	 * and list element it references to be serializable, or it throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private List<OrderedDish> ordered_dish_list;

	private CouponData coupon_data;

	private List<String> slots;

	private List<SlotCapacity> slot_capacity;

	private Referral referral_voucher;

	public CouponData getCoupon_data() {
		return coupon_data;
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

	public void setCoupon_data(CouponData coupon_data) {
		this.coupon_data = coupon_data;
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

	/**
	 * Prints only the dish list; coupon, slot and referral data are left out.
	 */
	@Override
	public String toString() {
		return "OrderedDishList [ordered_dish_list=" + ordered_dish_list + "]";
	}

}
