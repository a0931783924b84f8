/*
 * Runs the login screen, where the user picks a mobile number, Facebook, Google or sign-up path.
 * Mobile and sign-up hand off to MobileNumberVerification, passing any redirect_to extra along.
 * Facebook and Google first need a network connection and the READ_PHONE_STATE permission, then
 * start the provider's sign-in; their results come back through onActivityResult. A successful
 * Google sign-in fills a LoginParams that performLogin posts as JSON, with the response handled by
 * requestCallback. Permission refusals are answered in onRequestPermissionsResult, and the request
 * code 194 links the request to its result there.
 */
package com.telrirex.gorb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.login.LoginParams;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.Arrays;

/**
 * Implements OnConnectionFailedListener because the Google API client built in onCreate reports
 * connection failures to this activity.
 */
public class Login extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Clickable rows for each login path; all four views share the single onClick handler.
     */
    LinearLayout mobileLoginLayout, facebookLoginLayout, googleLoginLayout;
    TextView signUpView;
    private CallbackManager callbackManager;
    /**
     * Static, so it points at the client built by the most recently created Login instance;
     * onClick and onActivityResult both read it.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Provider of the social login in flight, set by performLogin: 1 for Facebook, 2 for Google, 0
     * until one starts.
     */
    int loginSource = 0;

    String logTag = "Login";
    /**
     * Path last chosen in onClick: 0 mobile, 1 Facebook, 2 Google; the sign-up view leaves it
     * unchanged.
     */
    int selectedLoginType = 0;
    LoginParams loginParams;
    private ConnectivityChecker connectivityChecker;
    SessionPreferences sessionManager;
    ProgressDialog progressDialog;
    /**
     * Get response from network
     */
    ResponseCallback requestCallback = new LoginSocialLoginCallback(this);

    /**
     * user profile response
     */
    ResponseCallback loginCallback = new LoginProfileCallback(this);
    /**
     * Given to the full-screen offline dialog, which calls it back when the user asks to retry.
     */
    RefreshCallback dialogListener = new LoginOfflineRetryCallback(this);

    /**
     * Shown by onCreate when there is no connection at startup, and by the Facebook and Google
     * clicks when offline.
     */
    private void showNetworkDialog() {
        AppUtils.createFullScreenDialog(this, dialogListener).show();

    }

    /**
     * Posts the social login parameters to the server.
     * loginSource is 1 for Facebook and 2 for Google.
     */
    final void performLogin(LoginParams loginParams, int loginSource) {

        // Recorded on the activity before the request starts.
        this.loginSource = loginSource;
        // initializing progress dialog

        if (progressDialog == null) {
            // Created lazily and then reused, so repeated login attempts share one dialog instead
            // of stacking new ones.
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getResources().getString(
                R.string.msgLOGGING_IN));
        // Not cancelable, so the user cannot dismiss it and start a second login while the request
        // runs.
        progressDialog.setCancelable(false);
        // showing progress dialog
        if (this != null && !isFinishing()) {
            // The request is only sent when the activity is not finishing, so no dialog is shown
            // on a window that is going away.
            progressDialog.show();

            String params = JsonUtils.toJson2(loginParams);
            System.out.println("social post data:::" + params);

            // Sent as a POST with the JSON body; the response goes to requestCallback.
            new HttpRequestTask(this, params, requestCallback, "POST", null, null)
                    .execute("https://api.example/web/api/userLogin");
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mobile_login_layout:
                // The mobile path needs no network or permission check here;
                // MobileNumberVerification takes over.
                selectedLoginType = 0;

                intent = new Intent(this, MobileNumberVerification.class);
                intent.putExtra("verification_requested_for", "mobile_login");
                String redirect_url = "";
                // getExtras() returns null when Login was started without extras, so the catch
                // keeps redirect_url at its empty default.
                try {
                    redirect_url = getIntent().getExtras().getString("redirect_to");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With a redirect target, the flag passes whatever result MobileNumberVerification
                // returns on to the activity that started Login, and Login finishes so it is not
                // left on the back stack.
                if (redirect_url != null && !redirect_url.equalsIgnoreCase("")) {
                    intent.putExtra("redirect_to", redirect_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                } else {

                    startActivity(intent);
                }


                break;
            case R.id.facebook_login_layout:

                // Offline, no permission prompt is shown; the network dialog appears instead.
                selectedLoginType = 1;
                if (connectivityChecker.isConnected()) {
                    // When the permission is missing, checkOrRequestPermission asks for it and
                    // returns false, so this click does nothing more and the user has to tap again
                    // after granting.
                    if (checkOrRequestPermission(Manifest.permission.READ_PHONE_STATE)) {
                        LoginManager.getInstance()
                                .logInWithReadPermissions(
                                        Login.this,
                                        Arrays.asList("public_profile",
                                                "user_friends", "email"));

                        // The callback is registered on callbackManager, which only receives the
                        // Facebook result when onActivityResult forwards non-Google request codes
                        // to it.
                        LoginManager.getInstance().registerCallback(
                                callbackManager,
                                new LoginFacebookCallback(this));
                    }
                } else {
                    showNetworkDialog();
                }


                break;
            case R.id.google_login_layout:
                selectedLoginType = 2;
                if (connectivityChecker.isConnected()) {


                    if (checkOrRequestPermission(Manifest.permission.READ_PHONE_STATE)) {

                        // The intent comes from the client built in onCreate; its outcome arrives
                        // in onActivityResult under RC_SIGN_IN.
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                } else {
                    showNetworkDialog();
                }

                break;
            case R.id.sign_up:
                // Sign-up checks the permission but not connectivity.
                if (checkOrRequestPermission(Manifest.permission.READ_PHONE_STATE)) {

                    Intent signUpIntent = new Intent(Login.this, MobileNumberVerification.class);
                    signUpIntent.putExtra("verification_requested_for", "sign_up");
                    // Unlike the mobile path, the forward-result flag is set on sign-up even when
                    // there is no redirect target; Login is only finished when a redirect is
                    // present.
                    signUpIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                    String signUpRedirectUrl = "";
                    try {
                        signUpRedirectUrl = getIntent().getExtras().getString("redirect_to");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (signUpRedirectUrl != null && !signUpRedirectUrl.equalsIgnoreCase("")) {

                        signUpIntent.putExtra("redirect_to", signUpRedirectUrl);
                        startActivity(signUpIntent);
                        finish();
                    } else {
                        startActivity(signUpIntent);
                    }

                }


                break;

            default:
                break;
        }
    }

    /**
     * Called for the auto-managed Google client when it cannot connect; only a toast is shown, and
     * the Google button still stays active.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Toast.makeText(this,
                getResources().getString(R.string.msggoogledisconnected),
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Opening this screen marks the shared app state as logged out.
        AppController.getInstance().isLoggedIn = false;
        // Must exist before any Facebook login starts, since both the callback registration and
        // the result forwarding use it.
        callbackManager = CallbackManager.Factory.create();

        googleLoginLayout = (LinearLayout) findViewById(R.id.google_login_layout);
        facebookLoginLayout = (LinearLayout) findViewById(R.id.facebook_login_layout);
        mobileLoginLayout = (LinearLayout) findViewById(R.id.mobile_login_layout);
        signUpView = (TextView) findViewById(R.id.sign_up);


        googleLoginLayout.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        mobileLoginLayout.setOnClickListener(this);
        signUpView.setOnClickListener(this);

        // Checked once at startup; each social login click checks it again.
        connectivityChecker = ConnectivityChecker
                .getInstance(getApplicationContext());
        if (!connectivityChecker.isConnected()) {
            showNetworkDialog();
        }
        sessionManager = new SessionPreferences(this);
        AnalyticsTracker.sendEvent("Login","Accessed Login Screen", "");

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso;
        // Asks for email and profile on top of the default ID and basic profile, plus the two
        // scopes below.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))    // 1st scope
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login")) // 2nd scope
                .build();

// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

    }


    /**
     * Request code that tells the Google sign-in result apart from the Facebook one in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only logged; a null data intent still goes on to the request-code checks below.
        if (data != null) {
            Log.d("debug", "google intent data::: " + data.toString());
        }

        // Any request code other than RC_SIGN_IN is treated as the Facebook SDK's result and
        // handed to callbackManager.
        if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);


            // Wraps the whole Google result handling, so an exception here (for example on a
            // missing account) is only printed and no login request is sent.
            try {

                if (result.isSuccess()) {
                    Person currentPerson = null;


                    try {
                        // The profile is only read when the Plus API actually connected; failures
                        // are printed and currentPerson stays null.
                        if (googleApiClient.hasConnectedApi(Plus.API)) {
                            currentPerson = Plus.PeopleApi
                                    .getCurrentPerson(googleApiClient);
                        }

                    } catch (
                            Exception e
                            )

                    {
                        e.printStackTrace();
                    }

                    // Profile details are only logged and kept in locals; none of them reach
                    // loginParams.
                    if (currentPerson != null)

                    {
                        Log.i(logTag, "--------------------------------");
                        Log.i(logTag,
                                "Display Name: "
                                        + currentPerson.getDisplayName()
                        );
                        Log.i(logTag,
                                "Gender: " + currentPerson.getGender()
                        );
                        Log.i(logTag,
                                "AboutMe: " + currentPerson.getAboutMe()
                        );
                        Log.i(logTag,
                                "AGE: " + currentPerson.getAgeRange()
                        );
                        Log.i(logTag,
                                "Birthday: " + currentPerson.getBirthday()
                        );
                        Log.i(logTag,
                                "Current Location: "
                                        + currentPerson.getCurrentLocation()
                        );
                        Log.i(logTag,
                                "Language: " + currentPerson.getLanguage()
                        );


                        String birthday = currentPerson.getBirthday();
                        String language = currentPerson.getLanguage();
                        String location = currentPerson.getCurrentLocation();

                    }


                    GoogleSignInAccount acct = result.getSignInAccount();
                    String mailID = acct.getEmail();
                    String displayName = acct.getDisplayName();
                    String idToken = acct.getIdToken();
                    String imageUrl = null;
                    Uri uri = acct.getPhotoUrl();
                    // The photo URL is optional; without one, imageUrl stays null.
                    if (uri != null) {
                        imageUrl = acct.getPhotoUrl().toString();
                    }

                    System.out.println("mailID::::::::::: " + mailID);
                    System.out.println("displayName:::::: " + displayName);
                    // the token itself is never printed
                    System.out.println("idToken:::::::::: " + (idToken != null ? "<hidden>" : null));
                    System.out.println("identifier:::::::::: " + acct.getId());
                    System.out.println("google photo url:::::::::: " + imageUrl);

                    Log.d("debug", "Google displayName::" + displayName);
                    String userName;
                    // A display name with special characters is replaced by an empty username
                    // instead of being sent. For example, a name AppUtils flags gives an empty
                    // string, while a plain name is passed on to truncateString.
                    if (AppUtils.containsSpecialCharacter(displayName)) {
                        userName = "";
                    } else {
                        userName = displayName;
                    }


                    loginParams = new LoginParams();
                    loginParams.setEmail(mailID);
                    // The email is stored in the shared userMobile field, so later code reading
                    // that field gets the Google email.
                    AppController.getInstance().userMobile = mailID;
                    loginParams.setUsername(AppUtils.truncateString(userName));
                    // The Google account ID serves as the identifier; provider name and type are
                    // both google.
                    loginParams.setIdentifier(acct.getId());
                    loginParams.setGender("M");
                    loginParams.setProvider_name("google");
                    loginParams.setType("google");
                    // Provider code 2 marks the request as a Google login.
                    performLogin(loginParams, 2);
                } else {
                    // Any unsuccessful result, including the user backing out, is shown as a
                    // cancelled social login.
                    Toast.makeText(this,
                            getResources().getString(R.string.msgUser_Cancelled_Social_Login), Toast.LENGTH_LONG)
                            .show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // Lets the Facebook SDK finish its login and call the LoginFacebookCallback registered
            // in onClick.
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the request code used by checkOrRequestPermission.
            case 194:

                // && binds tighter than ||, so this holds when the first result is granted, or
                // when the permission is already granted whatever the results say, for example
                // when the results array is empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // permission is granted, nothing more to do

                } else if (permissions.length > 0) {

                    // Only the first permission is examined, since checkOrRequestPermission always
                    // asks for one at a time.
                    String permission = permissions[0];
                    // With no rationale to show after a denial, the system will not prompt again,
                    // so the dialog offers the settings screen instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[0])) {
                        // user denied flagging NEVER ASK AGAIN

                        Log.d("debug", "user selects never ask me again");

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        // Not cancelable, so the user must choose one of the two buttons.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder
                                .setMessage(getResources().getString(R.string.msg_phone_permission_deny_all));
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.btn_goto_settings),
                                new LoginOpenSettingsListener(this));
                        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.btn_close),
                                new LoginCloseDialogListener(this));
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {

                        // user denied WITHOUT never ask again

                        Log.d("debug", "user deny normally");


                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                        alertDialogBuilder.setMessage(getResources().getString(R.string.msg_phone_permission_description));
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.btn_no),
                                new LoginRequestPermissionAgainListener(this));

                        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.btn_yes),
                                new LoginLeaveListener(this));

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }

                }


                return;

        }
    }


    private boolean checkOrRequestPermission(String permission) {


        // Below Android M, permissions are granted at install time, so this always returns true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asks with request code 194, which onRequestPermissionsResult matches; false
                // tells the caller to stop this attempt.
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        194);
                return false;

            }
        }

        return true;

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every return to the foreground, unlike the AnalyticsTracker event in
        // onCreate, which fires once per creation.
        Analytics.trackScreen("Login");
    }


}
