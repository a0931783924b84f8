/*
 * Holds a chef-availability reply: a list of unavailability entries plus the current date, current
 * time, two day counts and a time zone, all kept as unparsed strings. Nothing here converts or
 * checks them, so any date arithmetic or counting has to parse these values first.
 */
package com.telrirex.gorb.entities.chefavailability;

import com.telrirex.gorb.entities.ChefAvailability;

import java.util.ArrayList;

public class ChefAvailabilityBody {

	/**
	 * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances; its
	 * elements are ChefAvailability objects.
	 */
	private ArrayList<ChefAvailability> chef_unavailability_dates;

	/**
	 * One declaration gives five String fields; the two day counts are text, not numbers.
	 */
	private String current_date, current_time, no_of_unselectable_days,
			no_of_selectable_days, time_zone;

	public ArrayList<ChefAvailability> getChef_unavailability_dates() {
		return chef_unavailability_dates;
	}

	public String getCurrent_date() {
		return current_date;
	}

	public String getCurrent_time() {
		return current_time;
	}

	public String getNo_of_selectable_days() {
		return no_of_selectable_days;
	}

	public String getNo_of_unselectable_days() {
		return no_of_unselectable_days;
	}

	public String getTime_zone() {
		return time_zone;
	}

	public void setChef_unavailability_dates(
			ArrayList<ChefAvailability> chef_unavailability_dates) {
		this.chef_unavailability_dates = chef_unavailability_dates;
	}

	public void setCurrent_date(String current_date) {
		this.current_date = current_date;
	}

	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}

	public void setNo_of_selectable_days(String no_of_selectable_days) {
		this.no_of_selectable_days = no_of_selectable_days;
	}

	public void setNo_of_unselectable_days(String no_of_unselectable_days) {
		this.no_of_unselectable_days = no_of_unselectable_days;
	}

	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}

}
