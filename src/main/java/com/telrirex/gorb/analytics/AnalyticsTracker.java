package com.telrirex.gorb.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.telrirex.gorb.app.AppController;

import java.util.Map;

/**
 * Sends the app's events to the analytics tracker of {@link AppController}.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void sendEvent(String category, String action, String label) {
        sendEventWithParams(category, action, label, null);
    }

    public static void sendEventWithParams(String category, String action, String label, Map<String, ?> params) {
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                event.set(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        AppController.getInstance().getTracker().send(event.build());
    }
}
