/*
 * Serializable body of a dish listing: a list of HCDishes, search suggestions, the boolean flags
 * load_more and unrated_orders_available, and text fields for android_version, ios_version,
 * cs_number and zone_id. Each field is set and read on its own; only toString combines anything.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HCDishListDetailsBody implements Serializable {

	private static final long serialVersionUID = 1L;
	private String android_version;
	private String cs_number;
	/**
	 * Declared as List, so whether it serializes depends on the list implementation a caller
	 * supplies; search_suggessions is fixed as ArrayList.
	 */
	private List<HCDishes> dishes;
	private String ios_version;
	private boolean load_more;
	private ArrayList<String> search_suggessions;


	private boolean unrated_orders_available;
	private String zone_id;

	public String getAndroid_version() {
		return android_version;
	}

	public String getCs_number() {
		return cs_number;
	}

	public List<HCDishes> getDishes() {
		return dishes;
	}

	public String getIos_version() {
		return ios_version;
	}

	

	
	public ArrayList<String> getSearch_suggessions() {
		return search_suggessions;
	}

	public String getZone_id() {
		return zone_id;
	}

	public boolean isLoad_more() {
		return load_more;
	}

	
	
	public boolean isUnrated_orders_available() {
		return unrated_orders_available;
	}

	public void setAndroid_version(String android_version) {
		this.android_version = android_version;
	}

	public void setCs_number(String cs_number) {
		this.cs_number = cs_number;
	}

	public void setDishes(List<HCDishes> dishes) {
		this.dishes = dishes;
	}

	public void setIos_version(String ios_version) {
		this.ios_version = ios_version;
	}

	public void setLoad_more(boolean load_more) {
		this.load_more = load_more;
	}

	public void setSearch_suggessions(ArrayList<String> search_suggessions) {
		this.search_suggessions = search_suggessions;
	}

	public void setUnrated_orders_available(boolean unrated_orders_available) {
		this.unrated_orders_available = unrated_orders_available;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	/**
	 * Prints only the dishes. Each HCDishes prints its Chef through Chef.toString, but its Dish in
	 * Object's default class-and-hash form, since Dish has no toString.
	 */
	@Override
	public String toString() {
		return "HCDishListDetailsBody [dishes="
				+ dishes + "]";
	}
	
	
}
