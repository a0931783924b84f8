package com.tordaza.upload.model;

import com.tordaza.a.a.a.c;

public enum EventType {

    @c(a = "USER")
    USER("USER"),
    @c(a = "SYSTEM")
    SYSTEM("SYSTEM"),
    @c(a = "UE")
    UE("UE");

    /**
     * The value is serialized under the key "eventType"; toString returns it unchanged.
     */
    @c(a = "eventType")
    private String value;

    EventType(String value) {
        this.value = value;

    }

    @Override
    public final String toString() {
        return this.value;

    }
}
