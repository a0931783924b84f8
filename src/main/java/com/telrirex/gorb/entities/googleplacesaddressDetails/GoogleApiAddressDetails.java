/*
 * Top-level holder for an address-details response: a status string and a list of
 * GoogleApiAddressDetailsResults, stored and returned by reference.
 */
package com.telrirex.gorb.entities.googleplacesaddressDetails;

import java.util.List;

public class GoogleApiAddressDetails {

    private List<GoogleApiAddressDetailsResults> results;

    private String status;

    public void setResults(List<GoogleApiAddressDetailsResults> results){
        this.results = results;
    }
    public List<GoogleApiAddressDetailsResults> getResults(){
        return this.results;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
}
