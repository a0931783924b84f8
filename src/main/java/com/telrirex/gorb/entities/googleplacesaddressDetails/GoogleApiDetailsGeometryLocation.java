package com.telrirex.gorb.entities.googleplacesaddressDetails;

/**
 * Coordinates of one result.
 */
public class GoogleApiDetailsGeometryLocation {

    private double lat;

    private double lng;

    public double getLat(){
        return this.lat;
    }
    public double getLng(){
        return this.lng;
    }
}
