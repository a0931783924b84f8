package com.tordaza.upload.model;

/**
 * Upload file type
 */

public enum UploadFileType {


    /**
     * toString returns the label, which differs from the constant name for both entries.
     */
    USER_SCREEN_SHOTS("SCREENSHOTS"),
    EVENTS_JSON("EVENT_JSON");

    String value;

    UploadFileType(String value) {
        this.value = value;

    }

    @Override
    public final String toString() {
        return this.value;
    }

}
