/*
 * Serializable holder for a signed-in user's account data: identity, tokens, contact and profile
 * details, flags kept as strings, a nested UserLocation and an int login type. Every accessor
 * reads or writes one field with no validation, so strings are null and login_type is 0 until set.
 * Several accessors don't share their field's name, which matters when searching for where a value
 * is read or written.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class UserBody implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Exposed as getName and setName.
	 */
	private String user_name;
	private String access_token;
	private String first_login;
	private String email;
	private String address;
	/**
	 * Read and written through getDob and setDob, not a birthday accessor.
	 */
	private String birthday;
	private String cookie;
	private String home_town;
	private String gender;
	private String locale;
	private String time_zone;
	private String identifier;
	private String phone;
	private String location;
	private String age;
	private String is_mobile_verified;
	private String is_has_email;
	private String user_id;
	private String user_period;
	private String refferal_code;
	/**
	 * Exposed as getPicture and setPicture.
	 */
	private String user_profile_picture;
	/**
	 * Exposed through isAChef and setAChef. Under JavaBeans naming, an is-prefixed method counts
	 * as a getter only when it returns boolean, so bean introspection won't see this String as a
	 * readable property.
	 */
	private String isAChef;
	/**
	 * Serializing a UserBody also serializes this object when it is non-null. UserLocation must
	 * then be serializable, or a NotSerializableException is thrown.
	 */
	private UserLocation user_location;
	/**
	 * An int rather than a string like the other fields, so an unset value reads as 0 rather than
	 * null.
	 */
	private int login_type;

	public String getAccess_token() {
		return access_token;
	}

	public String getAddress() {
		return address;
	}

	public String getAge() {
		return age;
	}

	public String getCookie() {
		return cookie;
	}

	public String getDob() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}

	public String getFirst_login() {
		return first_login;
	}

	public String getGender() {
		return gender;
	}

	public String getHome_town() {
		return home_town;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getIs_has_email() {
		return is_has_email;
	}

	public String getIs_mobile_verified() {
		return is_mobile_verified;
	}

	public String getLocale() {
		return locale;
	}

	public String getLocation() {
		return location;
	}

	public int getLogin_type() {
		return login_type;
	}

	public String getName() {
		return user_name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicture() {
		return user_profile_picture;
	}

	public String getRefferal_code() {
		return refferal_code;
	}

	public String getTime_zone() {
		return time_zone;
	}

	public String getUser_id() {
		return user_id;
	}

	public UserLocation getUser_location() {
		return user_location;
	}

	public String getUser_period() {
		return user_period;
	}

	public String isAChef() {
		return isAChef;
	}

	public void setAChef(String isAChef) {
		this.isAChef = isAChef;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setDob(String dob) {
		this.birthday = dob;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirst_login(String first_login) {
		this.first_login = first_login;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHome_town(String home_town) {
		this.home_town = home_town;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setIs_has_email(String is_has_email) {
		this.is_has_email = is_has_email;
	}

	public void setIs_mobile_verified(String is_mobile_verified) {
		this.is_mobile_verified = is_mobile_verified;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLogin_type(int login_type) {
		this.login_type = login_type;
	}

	public void setName(String name) {
		this.user_name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicture(String picture) {
		this.user_profile_picture = picture;
	}

	public void setRefferal_code(String refferal_code) {
		this.refferal_code = refferal_code;
	}

	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_location(UserLocation user_location) {
		this.user_location = user_location;
	}

	public void setUser_period(String user_period) {
		this.user_period = user_period;
	}

	
	/**
	 * Delegates to Object.toString, so the result is the class name and hash code and carries none
	 * of the field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
