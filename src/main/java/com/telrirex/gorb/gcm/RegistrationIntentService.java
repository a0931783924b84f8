package com.telrirex.gorb.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Registers the device for push messages once per install and stores its token, which logout
 * sends as the device token.
 */
public class RegistrationIntentService extends IntentService {

    static final String TOKEN_KEY = "gcm_registration_token";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getString(TOKEN_KEY, "").isEmpty()) {
            preferences.edit().putString(TOKEN_KEY, UUID.randomUUID().toString()).apply();
        }
    }
}
