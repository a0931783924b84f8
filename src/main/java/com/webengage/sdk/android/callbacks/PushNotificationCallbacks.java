package com.webengage.sdk.android.callbacks;

import android.content.Context;

import com.webengage.sdk.android.PushNotificationData;

/** The app's hooks into the SDK's push notifications. */
public interface PushNotificationCallbacks {
    PushNotificationData onPushNotificationReceived(Context context, PushNotificationData data);

    void onPushNotificationShown(Context context, PushNotificationData data);

    boolean onPushNotificationClicked(Context context, PushNotificationData data);

    boolean onPushNotificationActionClicked(Context context, PushNotificationData data, String buttonId);

    void onPushNotificationDismissed(Context context, PushNotificationData data);
}
