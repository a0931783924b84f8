/*
 * Top-level slot request pairing a user id with one SlotRequest order; both stay null until set.
 */
package com.telrirex.gorb.entities.slot;

public class Request {
	private SlotRequest order;
	private String uid;

	public SlotRequest getOrder() {
		return this.order;
	}

	public String getUid() {
		return this.uid;
	}

	public void setOrder(SlotRequest order) {
		this.order = order;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
