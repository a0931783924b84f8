package com.telrirex.gorb.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by SmsReceiver with the code read from an SMS ("otp"): hands it to the verification
 * screen that asked for it.
 */
public class HttpService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String otp = intent == null ? null : intent.getStringExtra("otp");
        if (otp != null && MobileNumberVerification.smsVerificationHelper != null) {
            MobileNumberVerification.smsVerificationHelper.verify(otp);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
