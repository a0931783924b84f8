/*
 * One address result: a list of address components, a formatted address string and a
 * GoogleApiDetailsGeometry. It sits in GoogleApiAddressDetails' results list, so a caller reaches
 * coordinates through results, then geometry, then location.
 */
package com.telrirex.gorb.entities.googleplacesaddressDetails;

import java.util.List;

public class GoogleApiAddressDetailsResults {

    /**
     * The list is held by reference, so edits made through the getter show in this object.
     */
    private List<GoogleApiAddressDetailsAddressComponents> address_components;

    private String formatted_address;

    private GoogleApiDetailsGeometry geometry;

    public void setAddress_components(List<GoogleApiAddressDetailsAddressComponents> address_components){
        this.address_components = address_components;
    }
    public List<GoogleApiAddressDetailsAddressComponents> getAddress_components(){
        return this.address_components;
    }
    public void setFormatted_address(String formatted_address){
        this.formatted_address = formatted_address;
    }
    public String getFormatted_address(){
        return this.formatted_address;
    }
    public void setGeometry(GoogleApiDetailsGeometry geometry){
        this.geometry = geometry;
    }
    public GoogleApiDetailsGeometry getGeometry(){
        return this.geometry;
    }
}
