package com.webengage.sdk.android.actions.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/** Opens the deep link (action_data) with the activity that handles it. */
class DeepLinkStrategist {

    private final Context context;

    DeepLinkStrategist(Context context) {
        this.context = context;
    }

    void execute(Map<String, Object> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.get("action_data").toString()));
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No installed activity handles this link; nothing to open.
        }
    }
}
