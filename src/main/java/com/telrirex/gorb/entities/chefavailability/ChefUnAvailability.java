/*
 * Pairs a date string with an unavailable_for string to describe one unavailable entry, neither of
 * which is parsed or checked.
 */
package com.telrirex.gorb.entities.chefavailability;

public class ChefUnAvailability {

	private String date;

	private String unavailable_for;

	public String getDate() {
		return date;
	}

	public String getUnavailable_for() {
		return unavailable_for;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setUnavailable_for(String unavailable_for) {
		this.unavailable_for = unavailable_for;
	}

}
