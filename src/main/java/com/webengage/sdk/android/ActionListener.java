package com.webengage.sdk.android;

/** A part of the SDK that acts on what happens: an event to report, a sync, a deep link. */
public interface ActionListener {
    void onAction(ActionType actionType, Object data);
}
