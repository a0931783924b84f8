/*
 * Wraps a list of checkout OrderedDish entries under the property update_slot; SlotRequest holds
 * one of these as its order_items.
 */
package com.telrirex.gorb.entities.slot;

import com.telrirex.gorb.entities.checkout.OrderedDish;

import java.util.List;

public class OrderedItems {
	private List<OrderedDish> update_slot;

	public List<OrderedDish> getUpdate_slot() {
		return update_slot;
	}

	public void setUpdate_slot(List<OrderedDish> update_slot) {
		this.update_slot = update_slot;
	}
	
}
