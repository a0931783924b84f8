/*
 * Pairs a master order id with a total amount, both strings, and prints them in toString; the
 * fields follow their accessors in the source, which Java permits.
 */
package com.telrirex.gorb.entities.placeorder;

public class OrderDetails {
	public String getMaster_order_id() {
		return master_order_id;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	private String master_order_id;

	public void setMaster_order_id(String master_order_id) {
		this.master_order_id = master_order_id;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	private String total_amount;

	@Override
	public String toString() {
		return "OrderDetails [master_order_id=" + master_order_id
				+ ", total_amount=" + total_amount + "]";
	}

}
