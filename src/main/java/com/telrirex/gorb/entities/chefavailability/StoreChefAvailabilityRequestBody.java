/*
 * Carries a list of updated date strings together with one un_available_for value that applies to
 * them.
 */
package com.telrirex.gorb.entities.chefavailability;

import java.util.ArrayList;

public class StoreChefAvailabilityRequestBody {

	private String un_available_for;
	private ArrayList<String> updated_dates;

	/**
	 * The bean property is named available_for, but this getter and its setter read and write
	 * un_available_for.
	 */
	public String getAvailable_for() {
		return un_available_for;
	}

	public ArrayList<String> getUpdated_dates() {
		return updated_dates;
	}

	public void setAvailable_for(String un_available_for) {
		this.un_available_for = un_available_for;
	}

	public void setUpdated_dates(ArrayList<String> updated_dates) {
		this.updated_dates = updated_dates;
	}

}
