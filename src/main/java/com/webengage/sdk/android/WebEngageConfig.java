package com.webengage.sdk.android;

/** The SDK's settings. */
public final class WebEngageConfig {
    private boolean filterCustomEvents;

    public boolean getFilterCustomEvents() {
        return filterCustomEvents;
    }

    public void setFilterCustomEvents(boolean filterCustomEvents) {
        this.filterCustomEvents = filterCustomEvents;
    }
}
