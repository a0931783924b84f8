package com.webengage.sdk.android;

import java.util.Map;

/** One event: its category ("application" for the app's own events, "system" for the SDK's), name and attributes. */
public class ActionData {
    private final String category;
    private final String eventName;
    private final Map<String, ?> attributes;

    public ActionData(String category, String eventName, Map<String, ?> attributes) {
        this.category = category;
        this.eventName = eventName;
        this.attributes = attributes;
    }

    public String getCategory() {
        return category;
    }

    public String getEventName() {
        return eventName;
    }
}
