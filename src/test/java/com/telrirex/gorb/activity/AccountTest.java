package com.telrirex.gorb.activity;

import static com.telrirex.gorb.activity.Screens.await;
import static com.telrirex.gorb.activity.Screens.table;
import static com.telrirex.gorb.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.prefs.SessionPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** J22-J29, J36: login by phone and by Facebook/Google, sign up, SMS code, settings, logout, feedback, become a chef. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = StubServer.start();

    @Before
    public void permissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
    }

    /** The next screen started (permission requests and sign-in pickers, which name none, are passed over). */
    private Intent nextStarted() throws Exception {
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next == null || next.getComponent() != null ? next : null;
        });
    }

    /** The verification screen with the code sent to phone, as the user sees it after "Send OTP". */
    private MobileNumberVerification codeSent(Intent intent, String phone) throws Exception {
        MobileNumberVerification screen = Robolectric.buildActivity(MobileNumberVerification.class, intent).setup().get();
        type(screen, R.id.mobile_num_edittext, phone);
        screen.findViewById(R.id.verify_mobile_num).performClick();
        await(() -> screen.findViewById(R.id.otp_verification_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    private Intent enterCode(MobileNumberVerification screen, String code) throws Exception {
        type(screen, R.id.otp_edittext, code);
        screen.findViewById(R.id.verify_otp).performClick();
        return nextStarted();
    }

    private String sentCode(String phone) {
        return table("otps").get(phone).get("otp").getAsString();
    }

    private Intent fromLogin(Intent loginIntent, int row) throws Exception {
        Login login = Robolectric.buildActivity(Login.class, loginIntent).setup().get();
        login.findViewById(row).performClick();
        return nextStarted();
    }

    /** J23 as a helper: a new number signs up and the main screen opens logged in. */
    private void signUp(String phone, String name, String email) throws Exception {
        MobileNumberVerification screen = codeSent(fromLogin(new Intent(), R.id.sign_up), phone);
        Register register = Robolectric.buildActivity(Register.class, enterCode(screen, sentCode(phone))).setup().get();
        type(register, R.id.user_name, name);
        type(register, R.id.email_address, email);
        register.findViewById(R.id.register_button).performClick();
        assertEquals(LandingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, 7-bit GSM (the same as ASCII for letters, digits, space). */
    private static byte[] smsPdu(String sender, String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        byte[] from = pack(sender);
        byte[] body = pack(text);
        pdu.write(0);
        pdu.write(4);
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(from, 0, from.length);
        pdu.write(0);
        pdu.write(0);
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0}, 0, 7);
        pdu.write(text.length());
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private static byte[] pack(String text) {
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < text.length(); i++, bit += 7) {
            packed[bit / 8] |= text.charAt(i) << (bit % 8);
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= text.charAt(i) >> (8 - bit % 8);
            }
        }
        return packed;
    }

    private String userId() {
        return new SessionPreferences(app).getUserDetails().get("userId");
    }

    @Test
    public void j23_aNewNumberGetsACodeAndSignsUpWithNameAndEmail() throws Exception {
        Intent verification = fromLogin(new Intent().putExtra("redirect_to", "CHOOSE_ADDRESS_PAGE"), R.id.mobile_login_layout);
        MobileNumberVerification screen = codeSent(verification, "9800000001");
        Intent register = enterCode(screen, sentCode("9800000001"));
        assertEquals(Register.class.getName(), register.getComponent().getClassName());
        Register form = Robolectric.buildActivity(Register.class, register).setup().get();
        assertEquals("9800000001", ((TextView) form.findViewById(R.id.phone_number)).getText().toString());

        form.findViewById(R.id.register_terms_and_condition).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && new SessionPreferences(app).prefs.getBoolean("IsContentAvailable", false));
        assertTrue(new SessionPreferences(app).prefs.getString("gorbTNC", "").contains("cooked fresh"));

        type(form, R.id.user_name, "Ravi Kumar");
        type(form, R.id.email_address, "ravi@mail.example");
        form.findViewById(R.id.register_button).performClick();
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("CHOOSE_ADDRESS_PAGE", shadowOf(form).getResultIntent().getStringExtra("redirect_to"));
        SessionPreferences session = new SessionPreferences(app);
        assertTrue(session.isLoggedIn());
        assertEquals("Ravi Kumar", session.getUserDetails().get("name"));
        assertEquals("9800000001", table("users").get(userId()).get("phone").getAsString());
        assertEquals("ravi@mail.example", table("users").get(userId()).get("email").getAsString());
    }

    @Test
    public void j22_aKnownNumberLogsStraightInAndAWrongCodeIsRefused() throws Exception {
        signUp("9800000002", "Meera Shah", "meera@mail.example");
        new SessionPreferences(app).logout();

        Intent verification = fromLogin(new Intent().putExtra("redirect_to", "CART_PAGE"), R.id.mobile_login_layout);
        assertEquals("CART_PAGE", verification.getStringExtra("redirect_to"));
        MobileNumberVerification screen = codeSent(verification, "9800000002");
        String code = sentCode("9800000002");
        ShadowToast.reset();
        type(screen, R.id.otp_edittext, code.equals("99999") ? "11111" : "99999");
        screen.findViewById(R.id.verify_otp).performClick();
        assertEquals(app.getString(R.string.msg_something_went_wrong), await(ShadowToast::getTextOfLatestToast));
        assertFalse(new SessionPreferences(app).isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(screen, R.id.otp_edittext, code);
        screen.findViewById(R.id.verify_otp).performClick();
        await(screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("CART_PAGE", shadow.getResultIntent().getStringExtra("redirect_to"));
        assertEquals("Meera Shah", new SessionPreferences(app).getUserDetails().get("name"));
    }

    @Test
    public void j24_facebookThenGoogleSignInLogTheStandInAccountIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.facebook_login_layout).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, facebook.intent);
        Intent verification = nextStarted();
        assertEquals("social_login", verification.getStringExtra("verification_requested_for"));

        // a new account verifies a phone first
        MobileNumberVerification screen = codeSent(verification, "9800000003");
        assertEquals(LandingActivity.class.getName(), enterCode(screen, sentCode("9800000003")).getComponent().getClassName());
        SessionPreferences session = new SessionPreferences(app);
        assertTrue(session.prefs.getBoolean("IsFBLoggedIn", false));
        assertEquals("Asha Menon", session.getUserDetails().get("name"));
        session.logout();

        login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.google_login_layout).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, google.requestCode);
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, google.intent);
        assertEquals(LandingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(session.prefs.getBoolean("IsTWILoggedIn", false));
        assertEquals("9800000003", session.getUserDetails().get("userphone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j25_theSmsWithTheCodeIsReadAndVerifies() throws Exception {
        signUp("9800000004", "Kiran Rao", "kiran@mail.example");
        new SessionPreferences(app).logout();
        MobileNumberVerification screen = codeSent(fromLogin(new Intent(), R.id.mobile_login_layout), "9800000004");

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("LFACME", "Your Gorb code is " + sentCode("9800000004"))}));
        Intent service = await(() -> shadowOf(app).getNextStartedService());
        Robolectric.buildService(HttpService.class, service).create().startCommand(0, 1);

        assertEquals(LandingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Kiran Rao", new SessionPreferences(app).getUserDetails().get("name"));
    }

    @Test
    public void j26_settingsPagesShowTheServersText() throws Exception {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.sign_out).getVisibility());

        setting.findViewById(R.id.about_us).performClick();
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, nextStarted()).setup().get();
        await(() -> ((TextView) about.findViewById(R.id.txt_about_us)).getText().toString().contains("home chefs"));

        setting.findViewById(R.id.privacy_policy).performClick();
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, nextStarted()).setup().get();
        await(() -> shadowOf((WebView) privacy.findViewById(R.id.privacy_policy_webview)).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.privacy_policy_webview)).getLastLoadDataWithBaseURL().data.contains("addresses"));

        setting.findViewById(R.id.terms_conditions).performClick();
        TermsAndConditions terms = Robolectric.buildActivity(TermsAndConditions.class, nextStarted()).setup().get();
        await(() -> shadowOf((WebView) terms.findViewById(R.id.terms_conitions_webview)).getLastLoadDataWithBaseURL());

        setting.findViewById(R.id.relaunch_walkthrough).performClick();
        assertTrue(nextStarted().getBooleanExtra("Settings", false));
        setting.findViewById(R.id.referral_frd).performClick();
        assertTrue(nextStarted().getBooleanExtra("referrals", false));
    }

    @Test
    public void j27_logoutEndsTheSessionOnTheServerAndOnTheDevice() throws Exception {
        signUp("9800000005", "Leela Das", "leela@mail.example");
        String token = new SessionPreferences(app).getUserDetails().get("accessToken");
        assertTrue(table("tokens").containsKey(token));

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.sign_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LandingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(new SessionPreferences(app).isLoggedIn());
        assertFalse(table("tokens").containsKey(token));
    }

    private FeedBackActivity feedback(String subject, String phone) {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent().putExtra("Source", 0)).setup().get();
        type(screen, R.id.edit_user_mail, "guest@mail.example");
        type(screen, R.id.edit_user_name, "Guest");
        type(screen, R.id.edit_user_phone, phone);
        type(screen, R.id.edit_user_subject, subject);
        type(screen, R.id.edit_user_message, "The dal was great");
        screen.findViewById(R.id.submit_feedback).performClick();
        return screen;
    }

    @Test
    public void j28_feedbackIsStoredAndThanked() throws Exception {
        int stored = table("feedback").size();
        FeedBackActivity refused = feedback("", "98000");
        assertEquals(refused.getString(R.string.txt_invalid_subject), ((EditText) refused.findViewById(R.id.edit_user_subject)).getError().toString());
        assertEquals(refused.getString(R.string.txt_invalid_phone), ((EditText) refused.findViewById(R.id.edit_user_phone)).getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        FeedBackActivity screen = feedback("Lunch", "9800000006");
        Dialog thanks = await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog ? null : ShadowDialog.getLatestDialog());
        assertTrue(shadowOf((AlertDialog) thanks).getMessage().toString().startsWith("Thank you"));
        assertEquals(stored + 1, table("feedback").size());
        ((AlertDialog) thanks).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void j29_becomingAChefStoresTheRegistrationThenShowsTheSuccessScreen() throws Exception {
        signUp("9800000007", "Nila Iyer", "nila@mail.example");
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.become_chef).performClick();
        Intent signup = nextStarted();
        assertEquals(BecomeChefSignupActivity.class.getName(), signup.getComponent().getClassName());

        BecomeChefSignupActivity form = Robolectric.buildActivity(BecomeChefSignupActivity.class, signup).setup().get();
        type(form, R.id.become_chef_city, "Mumbai");
        form.findViewById(R.id.become_chef_submit).performClick();
        Intent success = nextStarted();
        assertEquals(BecomeChefSignupSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getStringExtra("message").contains("9800000007"));
        assertEquals("Mumbai", table("chef_applications").get(userId()).get("city").getAsString());

        setting.findViewById(R.id.become_chef).performClick();
        Intent status = nextStarted();
        assertEquals(BecomeChefSignupSuccessActivity.class.getName(), status.getComponent().getClassName());
        BecomeChefSignupSuccessActivity screen = Robolectric.buildActivity(BecomeChefSignupSuccessActivity.class, status).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.becomeachef_sucess_message)).getText().toString().contains("being reviewed"));
    }

    @Test
    public void j36_offlineTheRetryDialogStaysUntilTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Login.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tap_refresh).performClick();
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.tap_refresh).performClick();
        assertFalse(dialog.isShowing());
    }
}
