package com.webengage.sdk.android;

/** What an action handed to an ActionListener is. */
public enum ActionType {
    REPORT,
    SYNC
}
