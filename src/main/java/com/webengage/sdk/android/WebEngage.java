package com.webengage.sdk.android;

import android.content.Context;

import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry: the app's events, screens and user go through {@link #analytics()} and
 * {@link #user()}; push callbacks are registered here.
 */
public final class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private static final List<PushNotificationCallbacks> pushCallbacks = new ArrayList<>();

    private final WebEngageConfig config = new WebEngageConfig();
    private final Analytics analytics = new Analytics();
    private final User user = new User();
    /** The application, set when the app registers WebEngageActivityLifeCycleCallbacks. */
    volatile Context context;

    private WebEngage() {
    }

    public static WebEngage get() {
        return INSTANCE;
    }

    public WebEngageConfig getWebEngageConfig() {
        return config;
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }

    public static void registerPushNotificationCallback(PushNotificationCallbacks callback) {
        synchronized (pushCallbacks) {
            pushCallbacks.add(callback);
        }
    }
}
