/*
 * Holder for an autocomplete response: a status string and a list of
 * GoogleAutoCompletePlacesPredictions, both stored and returned by reference and null until set.
 */
package com.telrirex.gorb.entities.googleplacesapi;

import java.util.List;

public class GoogleAutoCompletePlacesDetails {

    private List<GoogleAutoCompletePlacesPredictions> predictions;

    private String status;

    public void setPredictions(List<GoogleAutoCompletePlacesPredictions> predictions){
        this.predictions = predictions;
    }
    public List<GoogleAutoCompletePlacesPredictions> getPredictions(){
        return this.predictions;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
}
