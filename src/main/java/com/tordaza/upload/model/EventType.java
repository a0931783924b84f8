package com.tordaza.upload.model;

import com.google.gson.annotations.SerializedName;

public enum EventType {

    @SerializedName("USER")
    USER("USER"),
    @SerializedName("SYSTEM")
    SYSTEM("SYSTEM"),
    @SerializedName("UE")
    UE("UE");

    /**
     * The value is serialized under the key "eventType"; toString returns it unchanged.
     */
    @SerializedName("eventType")
    private String value;

    EventType(String value) {
        this.value = value;

    }

    @Override
    public final String toString() {
        return this.value;

    }
}
