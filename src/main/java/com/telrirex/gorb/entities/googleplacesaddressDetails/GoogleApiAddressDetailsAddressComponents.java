package com.telrirex.gorb.entities.googleplacesaddressDetails;

import java.util.List;

/**
 * One part of an address result (city, state, postal code ...), named by its types.
 */
public class GoogleApiAddressDetailsAddressComponents {

    private String long_name;

    private String short_name;

    private List<String> types;

    public String getLong_name(){
        return this.long_name;
    }
    public String getShort_name(){
        return this.short_name;
    }
    public List<String> getTypes(){
        return this.types;
    }
}
