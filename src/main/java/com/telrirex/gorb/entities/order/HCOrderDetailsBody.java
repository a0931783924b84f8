package com.telrirex.gorb.entities.order;

import java.util.List;

/**
 * Body of the orders call: the user's orders, newest first.
 */
public class HCOrderDetailsBody {

	private List<MyOrders> orders;

	public List<MyOrders> getOrders() {
		return orders;
	}
}
