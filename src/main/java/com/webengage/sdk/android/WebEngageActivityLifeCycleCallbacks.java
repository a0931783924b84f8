package com.webengage.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.webengage.sdk.android.actions.database.AppState;

/** Registered by the app so that the SDK knows whether the app is in the foreground. */
public class WebEngageActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private int started;

    public WebEngageActivityLifeCycleCallbacks(Context context) {
        WebEngage.get().context = context.getApplicationContext();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) {
        if (started++ == 0) AppState.getInstance().setState("foreground");
    }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) {
        if (--started == 0) AppState.getInstance().setState("background");
    }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
