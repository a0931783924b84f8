/*
 * Serializable postal address: two street lines, city, state, country, a type with an icon, a
 * default-checkout marker kept as text, and an HCUserLocation. Only toString combines fields; the
 * rest are plain accessors.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCAddress implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address_type;
	private String address_type_icon;
	private String city;
	private String country;
	/**
	 * Kept as text, not a boolean, so any test on it is a string comparison.
	 */
	private String default_checkout_add;
	private HCUserLocation location;
	private String state;
	private String street_1;
	private String street_2;
	public String getAddress_type() {
		return address_type;
	}
	public String getAddress_type_icon() {
		return address_type_icon;
	}
	public String getCity() {
		return city;
	}
	public String getCountry() {
		return country;
	}
	public String getDefault_checkout_add() {
		return default_checkout_add;
	}
	public HCUserLocation getLocation() {
		return location;
	}
	public String getState() {
		return state;
	}
	public String getStreet_1() {
		return street_1;
	}
	public String getStreet_2() {
		return street_2;
	}
	public void setAddress_type(String address_type) {
		this.address_type = address_type;
	}
	public void setAddress_type_icon(String address_type_icon) {
		this.address_type_icon = address_type_icon;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setDefault_checkout_add(String default_checkout_add) {
		this.default_checkout_add = default_checkout_add;
	}
	public void setLocation(HCUserLocation location) {
		this.location = location;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStreet_1(String street_1) {
		this.street_1 = street_1;
	}
	public void setStreet_2(String street_2) {
		this.street_2 = street_2;
	}
	
	/**
	 * Joins street_1, street_2, city, state and country with ", " and leaves out type and
	 * location. An empty street_2 still keeps its separator, as in "A St, , Town, State, Country",
	 * and a null one prints "null".
	 */
	@Override
	public String toString() {
		return street_1 + ", " + street_2 + ", "
				+ city + ", " + state + ", " + country;
	}
	
}
