package com.telrirex.gorb.activity;

/**
 * The verification screen's SMS helper: a code read from an incoming SMS (SmsReceiver, HttpService)
 * completes the verification the screen sent the code for.
 */
public final class SMSVerification {

    private final MobileNumberVerification activity;

    public SMSVerification(MobileNumberVerification activity) {
        this.activity = activity;
    }

    /**
     * Types the code into the OTP field and taps verify, as the user would.
     */
    public void verify(final String otp) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.otpEdit.setText(otp);
                activity.verifyOtpView.performClick();
            }
        });
    }
}
