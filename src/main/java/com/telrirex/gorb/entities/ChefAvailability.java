/*
 * Pairs a date with what the chef is unavailable for, both as text; the only constructor needs
 * both values.
 */
package com.telrirex.gorb.entities;

public class ChefAvailability {

	private String date;
	private String unavailable_for;
	public ChefAvailability(String da, String un)
	{
		this.date=da;
		this.unavailable_for=un;
		
	}

	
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
