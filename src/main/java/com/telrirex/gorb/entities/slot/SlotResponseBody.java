/*
 * Reply to a slot request: the ordered dishes, the slots as plain strings, a capacity record per
 * slot and a single referral voucher. slots and slot_capacity are separate lists, and nothing here
 * keeps them in step or of the same length.
 */
package com.telrirex.gorb.entities.slot;

import com.telrirex.gorb.entities.checkout.OrderedDish;
import com.telrirex.gorb.entities.refferal.Referral;

import java.util.List;

public class SlotResponseBody {
	private List<OrderedDish> ordered_dish_list;
	private Referral referral_voucher;
	private List<SlotCapacity> slot_capacity;
	private List<String> slots;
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
	
}
