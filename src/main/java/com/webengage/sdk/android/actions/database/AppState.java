package com.webengage.sdk.android.actions.database;

/** Whether the app is in the "foreground" or the "background"; WebEngageActivityLifeCycleCallbacks keeps it. */
public class AppState {

    private static final AppState instance = new AppState();
    private volatile String state = "background";

    public static AppState getInstance() {
        return instance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
