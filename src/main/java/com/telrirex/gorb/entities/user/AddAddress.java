package com.telrirex.gorb.entities.user;

/**
 * Request body of the add/update-address call.
 */
public class AddAddress {

	private String user_id;
	private String address_id;
	private String address_alias;
	private String flat_no;
	private String street_address;
	private String locality;
	private String city;
	private String pincode;
	private String state;
	private String country;
	private boolean default_checkout_add;
	private String hub_code;
	private String address_type;
	private String mobile_number;
	private String add_lat;
	private String add_long;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setAddress_alias(String address_alias) {
		this.address_alias = address_alias;
	}

	public void setFlat_no(String flat_no) {
		this.flat_no = flat_no;
	}

	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDefault_checkout_add(boolean default_checkout_add) {
		this.default_checkout_add = default_checkout_add;
	}

	public void setHub_code(String hub_code) {
		this.hub_code = hub_code;
	}

	public void setAddress_type(String address_type) {
		this.address_type = address_type;
	}

	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}

	public void setAdd_lat(String add_lat) {
		this.add_lat = add_lat;
	}

	public void setAdd_long(String add_long) {
		this.add_long = add_long;
	}
}
