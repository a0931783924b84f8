package com.telrirex.gorb.entities.user;

import java.io.Serializable;

/**
 * A saved delivery address. Field names follow the payload keys.
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address_id;
	private String address_alias;
	private String flat_no;
	private String street_address;
	private String city;
	private String state;
	private String pincode;
	private String locality;
	private String country;
	private String mobile_number;
	private String default_checkout_add;
	private String address_type;
	private String is_available_for_delivery;
	private AddressLocation location;

	public String getAddress_id() {
		return address_id;
	}
	public String getAddress_alias() {
		return address_alias;
	}
	public void setAddress_alias(String address_alias) {
		this.address_alias = address_alias;
	}
	public String getFlat_no() {
		return flat_no;
	}
	public void setFlat_no(String flat_no) {
		this.flat_no = flat_no;
	}
	public String getStreet_address() {
		return street_address;
	}
	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPincode() {
		return pincode;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
	public String getLocality() {
		return locality;
	}
	public void setLocality(String locality) {
		this.locality = locality;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getMobile_number() {
		return mobile_number;
	}
	public String getDefault_checkout_add() {
		return default_checkout_add;
	}
	public String getAddress_type() {
		return address_type;
	}
	public String getIs_available_for_delivery() {
		return is_available_for_delivery;
	}
	public AddressLocation getLocation() {
		return location;
	}
	public void setLocation(AddressLocation location) {
		this.location = location;
	}
	/**
	 * The address as one display line.
	 */
	@Override
	public String toString() {
		StringBuilder line = new StringBuilder();
		for (String part : new String[]{flat_no, street_address, locality, city, pincode}) {
			if (part != null && !part.trim().isEmpty()) {
				line.append(line.length() == 0 ? "" : ", ").append(part.trim());
			}
		}
		return line.toString();
	}
}
