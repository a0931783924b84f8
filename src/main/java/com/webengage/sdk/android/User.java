package com.webengage.sdk.android;

import java.util.HashMap;
import java.util.Map;

/** The identified user. */
public final class User {
    private volatile String userId;
    private final Map<String, Object> attributes = new HashMap<>();

    User() {
    }

    public void login(String userId) {
        this.userId = userId;
    }

    public void logout() {
        this.userId = null;
    }

    public synchronized void setAttributes(Map<String, ?> attributes) {
        this.attributes.putAll(attributes);
    }
}
