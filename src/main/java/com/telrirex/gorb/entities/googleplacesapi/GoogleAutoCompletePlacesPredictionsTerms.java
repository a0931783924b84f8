package com.telrirex.gorb.entities.googleplacesapi;

/**
 * One term of a suggestion's text, e.g. the area or the city.
 */
public class GoogleAutoCompletePlacesPredictionsTerms {

    private String value;

    public String getValue(){
        return this.value;
    }
}
