package com.webengage.sdk.android;

/** One push notification as the SDK hands it to the app's callbacks. */
public class PushNotificationData {
    private final String variationId;

    public PushNotificationData(String variationId) {
        this.variationId = variationId;
    }

    public String getVariationId() {
        return variationId;
    }
}
