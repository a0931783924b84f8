/*
 * One slot's capacity record: slot id, slot value, status, and the actual and available capacity,
 * all as strings. The fields are public as well as having accessors, so code can change them
 * without going through the setters. Nothing here relates avail_cap to actual_cap.
 */
package com.telrirex.gorb.entities.slot;

import java.io.Serializable;

public class SlotCapacity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String actual_cap;
	public String avail_cap;
	public String sl_id;
	public String slot;
	public String status;
	public String getActual_cap() {
		return actual_cap;
	}
	public String getAvail_cap() {
		return avail_cap;
	}
	public String getSl_id() {
		return sl_id;
	}
	public String getSlot() {
		return slot;
	}
	public String getStatus() {
		return status;
	}
	public void setActual_cap(String actual_cap) {
		this.actual_cap = actual_cap;
	}
	public void setAvail_cap(String avail_cap) {
		this.avail_cap = avail_cap;
	}
	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
	}
	public void setSlot(String slot) {
		this.slot = slot;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
