/*
 * Wraps a list of KitchenDetails in a single kitchen_details field, stored and returned by
 * reference.
 */
package com.telrirex.gorb.entities.mykitchen;

import java.util.List;

public class KitchenBody {
	private List<KitchenDetails> kitchen_details;

	public List<KitchenDetails> getKitchen_details() {
		return kitchen_details;
	}

	public void setKitchen_details(List<KitchenDetails> kitchen_details) {
		this.kitchen_details = kitchen_details;
	}
}
