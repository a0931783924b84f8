package com.telrirex.gorb.utils;

import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's product analytics: events, screens and the signed-in user go to WebEngage.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String eventName) {
        trackEvent(eventName, new HashMap<String, Object>());
    }

    public static void trackEvent(String eventName, Map<String, ?> attributes) {
        WebEngage.get().analytics().track(eventName, attributes);
    }

    public static void trackScreen(String screenName) {
        WebEngage.get().analytics().screenNavigated(screenName);
    }

    public static void identifyUser(String userId, String name, String email, String phone) {
        WebEngage.get().user().login(userId);
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("name", name);
        attributes.put("email", email);
        attributes.put("phone", phone);
        WebEngage.get().user().setAttributes(attributes);
    }
}
