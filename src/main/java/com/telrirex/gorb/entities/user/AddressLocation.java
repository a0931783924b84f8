package com.telrirex.gorb.entities.user;

import java.io.Serializable;

/**
 * Coordinates of a user address, as strings.
 */
public class AddressLocation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String lat;
	private String lang;

	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
}
