/*
 * Geometry part of an address result: a GoogleApiDetailsGeometryLocation and a location_type
 * string. Both are stored and returned as given and stay null until their setter is called.
 */
package com.telrirex.gorb.entities.googleplacesaddressDetails;

public class GoogleApiDetailsGeometry {

    private GoogleApiDetailsGeometryLocation location;

    private String location_type;

    public void setLocation(GoogleApiDetailsGeometryLocation location){
        this.location = location;
    }
    public GoogleApiDetailsGeometryLocation getLocation(){
        return this.location;
    }
    public void setLocation_type(String location_type){
        this.location_type = location_type;
    }
    public String getLocation_type(){
        return this.location_type;
    }
}
