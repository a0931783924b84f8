package com.telrirex.gorb.gcm;

import android.content.Context;
import android.util.Log;

import com.webengage.sdk.android.PushNotificationData;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

/**
 * Logs what happens to WebEngage push notifications; each one is shown as the SDK built it.
 */
public class PushNotificationLogger implements PushNotificationCallbacks {

    private static final String TAG = "PushNotification";

    @Override
    public PushNotificationData onPushNotificationReceived(Context context, PushNotificationData data) {
        Log.d(TAG, "received: " + data.getVariationId());
        return data;
    }

    @Override
    public void onPushNotificationShown(Context context, PushNotificationData data) {
        Log.d(TAG, "shown: " + data.getVariationId());
    }

    @Override
    public boolean onPushNotificationClicked(Context context, PushNotificationData data) {
        Log.d(TAG, "clicked: " + data.getVariationId());
        return false;
    }

    @Override
    public boolean onPushNotificationActionClicked(Context context, PushNotificationData data, String buttonId) {
        Log.d(TAG, "action " + buttonId + " clicked: " + data.getVariationId());
        return false;
    }

    @Override
    public void onPushNotificationDismissed(Context context, PushNotificationData data) {
        Log.d(TAG, "dismissed: " + data.getVariationId());
    }
}
