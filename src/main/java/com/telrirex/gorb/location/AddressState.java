/*
 * Keeps one shared set of address fields in static members, so every caller reads and writes the
 * same copy. LocationTracker.updateAddress fills it from a reverse-geocoded fix when its request
 * type is not "address", and LocationState.refreshFromDetails copies all of it. Four setters trim
 * their text and turn null into "", while setSubLocality and setCountryCode store exactly what
 * they are given.
 */
package com.telrirex.gorb.location;

import android.location.Location;

/**
 * All address related state found here
 */
public final class AddressState {

	/**
	 * Null until setLocation is called, and getLocation returns it as is.
	 */
	private static Location location = null;
	private static String locality = "";
	private static String adminArea = "";
	private static String countryCode = "";
	private static String fullAddress = "";
	private static String postalCode = "";
	private static String subLocality = "";
	
	/**
	 * @return Location
	 */
	public static Location getLocation() {
		return location;
	}
	/**
	 * @param location
	 */
	public static void setLocation(Location location) {
		AddressState.location = location;
	}

	/**
	 * @param locality
	 */
	public static void setLocality(String locality) {
		// Null becomes "" and other values are trimmed, e.g. "  Lyon " is stored as "Lyon", so
		// getLocality never returns null or padded text.
		if (locality != null) {
			AddressState.locality = locality.trim();
		}
		else
			AddressState.locality = "";
	}

	/**
	 * @return String
	 */
	public static String getLocality() {
		return locality;
	}

	/**
	 * @param adminArea
	 */
	public static void setAdminArea(String adminArea) {
		if (adminArea != null) {
			AddressState.adminArea = adminArea.trim();
		}
		else
			AddressState.adminArea = "";
	}


	/**
	 * @return String
	 */
	public static String getAdminArea() {
		return adminArea;
	}

	/**
	 * @param fullAddress
	 */
	public static void setFullAddress(String fullAddress) {
		if (fullAddress != null) {
			AddressState.fullAddress = fullAddress.trim();
		}
		else
			AddressState.fullAddress = "";
	}


	/**
	 * @return String
	 */
	public static String getFullAddress() {
		return fullAddress;
	}

	/**
	 * @param postalCode
	 */
	public static void setPostalCode(String postalCode) {
		if (postalCode != null) {
			AddressState.postalCode = postalCode.trim();
		}
		else
			AddressState.postalCode = "";
	}


	/**
	 * @return String
	 */
	public static String getPostalCode() {
		return postalCode;
	}

	/**
	 * @param subLocality
	 */
	public static void setSubLocality(String subLocality) {
		// Stored untrimmed and without the null check the other text setters use, so
		// getSubLocality can return null.
		AddressState.subLocality = subLocality;
	}

	/**
	 * @return String
	 */
	public static String getSubLocality() {
		return subLocality;
	}

	/**
	 * @param countryCode
	 */
	public static void setCountryCode(String countryCode) {
		// Also stored as given, so a null from the geocoder is kept.
		AddressState.countryCode = countryCode;
	}

	/**
	 * @return String
	 */
	public static String getCountryCode() {
		return countryCode;
	}
}
