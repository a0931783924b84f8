/*
 * Holds a second shared set of address fields, with the same static layout and setter rules as
 * AddressState. LocationTracker.updateAddress writes here when its request type is "address" in
 * any case. refreshFromDetails overwrites every field with AddressState's current values.
 * Locality, admin area, full address and postal code are trimmed and never null, while
 * sub-locality and country code keep whatever they are given.
 */
package com.telrirex.gorb.location;

import android.location.Location;

public final class LocationState {
    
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
        LocationState.location = location;
    }

    /**
     * @param locality
     */
    public static void setLocality(String locality) {
        // A null locality is stored as "" and other values are trimmed, so callers need no null
        // check on getLocality.
        if (locality != null) {
            LocationState.locality = locality.trim();
        }
        else
            LocationState.locality = "";
    }

	/**
	 * Copies all values currently held by {@link AddressState}.
	 */
	public static void refreshFromDetails() {
		// Initialize all from AddressState
		LocationState.location = AddressState.getLocation();
		// The Location reference is shared with AddressState, not copied. The text fields pass
		// through the setters again, so trimming and null-to-"" still hold here.
		LocationState.setLocality(AddressState.getLocality());
		LocationState.setAdminArea(AddressState.getAdminArea());
		// Country code and sub-locality are assigned directly, so a null held by AddressState is
		// copied as null.
		LocationState.countryCode = AddressState.getCountryCode();
		LocationState.setFullAddress(AddressState.getFullAddress());
		LocationState.setPostalCode(AddressState.getPostalCode());
		LocationState.subLocality = AddressState.getSubLocality();
	}

    /**
     * @param adminArea
     */
    public static void setAdminArea(String adminArea) {
        if (adminArea != null) {
            LocationState.adminArea = adminArea.trim();
        }
        else
            LocationState.adminArea = "";
    }


    /**
     * @return String
     */
    public static String getLocality() {
        return locality;
    }

    /**
     * @param fullAddress
     */
    public static void setFullAddress(String fullAddress) {
        if (fullAddress != null) {
            LocationState.fullAddress = fullAddress.trim();
        }
        else
            LocationState.fullAddress = "";
    }


    /**
     * @return String
     */
    public static String getAdminArea() {
        return adminArea;
    }

    /**
     * @param postalCode
     */
    public static void setPostalCode(String postalCode) {
    	if (postalCode != null) {
    		LocationState.postalCode = postalCode.trim();
    	}
    	else
    		LocationState.postalCode = "";
    }


    /**
     * @return String
     */
    public static String getFullAddress() {
        return fullAddress;
    }

    /**
     * @param subLocality
     */
    public static void setSubLocality(String subLocality) {
    	// Kept untrimmed and possibly null, unlike the four text setters above.
    	LocationState.subLocality = subLocality;
    }


	/**
	 * @return String
	 */
	public static String getPostalCode() {
    	return postalCode;
    }


    /**
     * @param countryCode
     */
    public static void setCountryCode(String countryCode) {
    	// Like setSubLocality, this stores the value exactly as passed.
    	LocationState.countryCode = countryCode;
    }


    /**
     * @return String
     */
    public static String getSubLocality() {
        return subLocality;
    }


	/**
	 * @return String
	 */
	public static String getCountryCode() {
		return countryCode;
	}
}
