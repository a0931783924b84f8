package com.telrirex.gorb.entities.googleplacesapi;

import java.util.List;

/**
 * One place suggestion: its full text, its id and the text split into terms.
 */
public class GoogleAutoCompletePlacesPredictions {

    private String description;

    private String place_id;

    private List<GoogleAutoCompletePlacesPredictionsTerms> terms;

    public String getDescription(){
        return this.description;
    }
    public String getPlace_id(){
        return this.place_id;
    }
    public List<GoogleAutoCompletePlacesPredictionsTerms> getTerms(){
        return this.terms;
    }
}
