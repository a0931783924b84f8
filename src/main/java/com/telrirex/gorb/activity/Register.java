/*
 * Runs the sign-up screen. It collects an email, a phone number of exactly ten characters and a
 * name, checks them on tap, and then finishes sign-in through one of two request chains. Without a
 * serialized userdata extra, it posts the email and name to an update endpoint and, when the body
 * status is "200", asks for the user profile. With that extra, it builds LoginParams from the user
 * and asks for the profile directly. Both chains hand the profile response to loginCallback, which
 * saves the session under the loginType field and then either returns a redirect_to result or
 * opens LandingActivity. Each ResponseCallback moves to the UI thread before it touches views or
 * dialogs.
 */
package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.GorbContent;
import com.telrirex.gorb.entities.HCUser;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.entities.login.LoginParams;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;
import com.telrirex.gorb.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * onCreate wires the views and listeners. Everything after that is driven by the click listener,
 * the shared text watcher and the response callbacks held in the fields below.
 */
public class Register extends BaseActivity {

    /**
     * Bound in onCreate from the register layout. emailInput can be prefilled from
     * AppController.userMobile and then disabled.
     */
    EditText userNameInput, emailInput, phoneInput;
    TextView loginLink;
    Button registerButton;
    /**
     * Copied, trimmed, from the inputs on each register tap. name is the value that the update
     * body and LoginParams send.
     */
    String email, name, phone;
    /**
     * Created in onCreate. The callbacks use it to log out any earlier user and save the new
     * session, and the terms link reads cached content from its prefs.
     */
    SessionPreferences session;
    /**
     * Built only on the register path where a userdata extra exists.
     */
    LoginParams loginParams;
    ConnectivityChecker networkChecker;
    /**
     * Created anew on every register tap that passes validation while online. The callbacks close
     * it only if it is still showing and the activity is not finishing.
     */
    ProgressDialog progressDialog;
    /**
     * A separate spinner for the terms-content fetch, created once in onCreate.
     */
    Dialog loadingDialog;
    /**
     * Login source code: 0 is phone number, 1 is Facebook and 2 is Google, as shown by the session
     * flags and analytics labels the callbacks pick for each value. It keeps its initial 0 unless
     * a register tap takes the userdata path.
     */
    int loginType = 0;
    /**
     * Serializable user read from the userdata extra. When it is null, a register tap takes the
     * update-endpoint path.
     */
    UserBody userData = null;
    String userId = null;
    String accessToken = null;
    String cookie = null;

    /**
     * One listener serves the register button, the login link and the terms link, and dispatches
     * on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener( ) {
        @Override
        public void onClick(View v) {
            switch ( v.getId( ) ) {
                case R.id.register_button:
                    // The fields and the locals below hold the same trimmed text. The locals drive
                    // validation and the email property, while the name field is what gets sent.
                    email = emailInput.getText( ).toString().trim();
                    name = userNameInput.getText( ).toString().trim();
                    phone = phoneInput.getText( ).toString().trim();
                    String email = emailInput.getText( ).toString().trim();
                    String phone = phoneInput.getText( ).toString().trim();
                    String uname = userNameInput.getText( ).toString().trim();

                    // Checks run in order and stop at the first failure: email format first, then
                    // a phone that is non-empty and exactly 10 characters after trimming, then a
                    // non-empty name. For example, phone "98765" (length 5) falls to the final
                    // else and shows the 10-digit message, while an empty phone shows the
                    // enter-phone message.
                    if( !AppUtils.isValidEmail(email) ){
                        Toast.makeText(Register.this, getString(R.string.txt_invalid_email), Toast.LENGTH_LONG).show();
                    }else if( !phone.equals("") && phone.length() == 10 ){
                        if( uname.equals("") ){
                            Toast.makeText(Register.this, getString(R.string.txt_username), Toast.LENGTH_LONG).show();
                        }else {
                            // An offline tap shows a full-screen dialog and sends nothing. The
                            // progress dialog is only created when a request is about to go out.
                            if (!networkChecker.isConnected( )) {
                                Dialog dialog = AppUtils.createFullScreenDialog(Register.this, retryCallback);
                                dialog.show();
                            }else {
                                progressDialog = new ProgressDialog( Register.this );
                                progressDialog.setMessage( getResources().getString( R.string.msg_registering_user ) );
                                progressDialog.setCancelable( false );
                                if( progressDialog != null ){
                                    progressDialog.show( );
                                }
                                // No userdata extra: update the account through the API first,
                                // then updateCallback fetches the profile.
                                if (userData == null){
                                    AppUtils.getDeviceId( Register.this );
                                    AppUtils.getAppVersion( Register.this );
                                    // This local instance shadows the session field. Its uid fills
                                    // user_id in the body, and together with xcrf it is handed to
                                    // the request task.
                                    SessionPreferences session = new SessionPreferences( Register.this );
                                    JsonObject jsonObject = new JsonObject( );
                                    jsonObject.addProperty("user_id", session.getUid());
                                    jsonObject.addProperty("email", email);
                                    jsonObject.addProperty( "name", name );
                                    String requestJson = JsonUtils.toJson2(jsonObject);
                                    System.out.println("ResgisterData:::::"+jsonObject.toString());
                                    // Asynchronous POST whose response body and status go to
                                    // updateCallback.
                                    new HttpRequestTask( Register.this, requestJson, updateCallback, "POST", session.getXcrf(), session.getUid() ).execute("https://app.example/web/api/updateUser");
                                }else {
                            // With a userdata extra, the request reuses that user's gender,
                            // identifier and login type with the entered name and email, and asks
                            // for the profile directly. Setting loginType here is what makes
                            // loginCallback save a Facebook or Google session.
                            loginParams = new LoginParams( );
                            loginType = userData.getLogin_type( );
                            loginParams.setUsername( name );
                            loginParams.setEmail( email );
                            loginParams.setGender( userData.getGender( ) );
                            loginParams.setIdentifier( userData.getIdentifier( ) );
                            Log.d( "debug", "login type flag::" + loginType );
                            ApiRequests.getUserProfile( loginParams, Register.this, loginCallback );
                                }
                            }
                        }

                    }else {
                        // Reached when the phone is empty or is not exactly 10 characters long.
                        if( phone.equals("") ) {
                            Toast.makeText( Register.this, getString( R.string.txt_enter_phone_number ), Toast.LENGTH_LONG ).show( );
                        }else{
                            Toast.makeText( Register.this, getString( R.string.txt_enter_10_digit_phone_number ), Toast.LENGTH_LONG ).show( );
                        }
                    }

                    break;

                case R.id.login:
                    String redirectTo = "";
                    try{
                        // getExtras() is null when the activity was started without extras, which
                        // throws here and leaves redirectTo as "". A missing key gives null
                        // instead. The check below treats both as no redirect.
                        redirectTo = getIntent( ).getExtras( ).getString( "redirect_to" );
                    }catch (Exception e){
                        e.printStackTrace( );
                    }

                    // A non-empty redirect_to is passed on to Login unchanged. Otherwise Login
                    // starts with no extras.
                    if( redirectTo != null && !redirectTo.equalsIgnoreCase( "" ) ) {
                        Intent login = new Intent( Register.this, Login.class );
                        login.putExtra( "redirect_to", redirectTo );
                        startActivity( login );
                    }else {
                        startActivity( new Intent( Register.this, Login.class ) );
                    }
                    break;

                case R.id.register_terms_and_condition:
                    // Uses the terms copy cached in preferences when the IsContentAvailable flag
                    // is set. Otherwise it fetches the content while online, and contentCallback
                    // shows and stores the result.
                    if( session.prefs.getBoolean( "IsContentAvailable", false ) ){
                        GorbContent content = new GorbContent( );
                        content.setAbout_us( session.prefs.getString( "gorbAboutUs", null ) );
                        content.setPrivacy( session.prefs.getString( "gorbPrivacyPolicy", null ) );
                        content.setTerms( session.prefs.getString( "gorbTNC", null ) );
                        Dialog dialog = AppUtils.createContentDialog( Register.this, "Terms and Conditions", content );
                        dialog.show();
                    }else {
                        if (networkChecker.isConnected( )) {
                            loadingDialog.show( );
                            ApiRequests.getAboutUs( Register.this, "", contentCallback );
                        } else {
                            loadingDialog.dismiss( );
                            Toast.makeText( Register.this, "Please check the your network connection", Toast.LENGTH_SHORT ).show( );
                        }
                    }
                    break;

                default:
            }
        }
    };

    /**
     * Attached to all three inputs, so an edit in any of them reruns both the email check and the
     * button rule.
     */
    TextWatcher textWatcher = new TextWatcher( ){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty email clears the error. An invalid one sets the error text and moves focus
            // to the email field, even when the edit was typed into another field.
            if( emailInput.getText( ).toString( ).trim( ).length( ) == 0 ) {
                emailInput.setError( null );
            } else if( !AppUtils.isValidEmail(emailInput.getText( ).toString().trim())) {
                emailInput.requestFocus();
                emailInput.setError( getString( R.string.txt_invalid_email ) );
            }

            // Enables the button at full opacity only when all three trimmed fields are non-empty.
            // Otherwise it is disabled at 0.4 alpha. Email format and phone length are checked
            // again on tap, not here.
            if( emailInput.getText( ).toString( ).trim( ).length( ) > 0 && phoneInput.getText( ).toString( ).trim( ).length( ) > 0 && userNameInput.getText( ).toString( ).trim( ).length( ) > 0){
                registerButton.setEnabled( true );
                registerButton.setAlpha((float) 1);
                registerButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                registerButton.setEnabled( false );
                registerButton.setAlpha((float) 0.4);
                registerButton.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the update-endpoint response on the no-userdata path. Success continues the chain
     * into loginCallback, and failure ends it here.
     */
    ResponseCallback updateCallback = new ResponseCallback( ) {
        @Override
        public void onResponse(final String json, String status) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {
                    Log.d("debug", "Json Data:: " + json);
                    try {
                        // A body that is not a JSON object, or has no status key, throws
                        // JSONException and is reported the same way as a non-200 status.
                        JSONObject object = new JSONObject(json);
                        // This status is read from the response body and shadows the callback's
                        // status argument. Any value other than "200" is reported through
                        // onError, which closes the progress dialog opened on register.
                        String status = object.getString("status");
                        if (status.equalsIgnoreCase("200")) {
                            // Null params are passed here. On this path loginType was never set
                            // and is still 0, so loginCallback saves a phone-number session.
                            ApiRequests.getUserProfile(null, Register.this, loginCallback);
                        } else {
                            onError("Failed to update the user details");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError("Failed to update the user details");
                    }
                }
            });
        }

        @Override
        public void onError(final String erroe) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {
                    // Closes the register spinner only when the activity is not finishing, then
                    // shows the message passed in as a toast.
                    if( !isFinishing( ) && progressDialog != null && progressDialog.isShowing( ) ) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText( Register.this, erroe, Toast.LENGTH_LONG ).show( );
                }
            } );
        }
    };

    /**
     * Receives every profile response started by a register tap and turns a 200 status into a
     * saved session followed by navigation.
     */
    ResponseCallback loginCallback = new ResponseCallback( ) {
        @Override
        public void onResponse(final String json, final String status) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {

                    Log.d( "debug", "Json Data:: " + json );
                    Log.d( "debug", "Status Code::  " + status );

                    if( json != null ){
                        // Dates in the JSON are parsed with the MM/dd/yyyy HH:mm:ss pattern. The
                        // parsed user's error and message also feed the alert on the failure
                        // branch.
                        Gson g = new GsonBuilder().setDateFormat( "MM/dd/yyyy HH:mm:ss" ).create( );
                        HCUser user = g.fromJson( json, HCUser.class );
                        UserBody userBody = user.getBody( );

                        if( userBody != null ) {
                            Log.d( "debug", "user data :: user_id" + userBody.getUser_id( ) );
                        }
                        Log.d( "debug", "error" + user.getError( ) );
                        Log.d( "debug", "message::" + user.getMessage( ) );

                        // This status is the argument passed in by the request layer, not a field
                        // of the body. Only the text "200", ignoring case, counts as success.
                        if( status.equalsIgnoreCase( "200" ) ){
                            if( !isFinishing( ) && progressDialog != null && progressDialog.isShowing( ) ) {
                                progressDialog.dismiss( );
                            }
                            // Stamps the body with the login type before saving, so the stored
                            // session records the same source that the analytics below report.
                            userBody.setLogin_type( loginType );

                            if( userBody != null ) {
                                Analytics.identifyUser( userBody.getUser_id( ), userBody.getName( ), userBody.getEmail( ), userBody.getPhone( ) );
                            }

                            AppsFlyerLib.getInstance().setCustomerUserId(userBody.getUser_id());
                            AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "Login_Successful", null);

                            // Each type first drops any existing session. It then saves with the
                            // flag pair (false,false) for phone number, (true,false) for Facebook
                            // or (false,true) for Google, and reports that source. A type outside
                            // 0 to 2 saves nothing.
                            if( loginType == 0 ){
                                if( session.isLoggedIn( ) ) {
                                    session.logout( );
                                }

                                session.saveUserSession( userBody, false, false );
                                AnalyticsTracker.sendEvent( "Login", "Logged in Successfully", "Phone Number" );

                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("Source", "Phone Number");

                                Analytics.trackEvent("Login Successful", eventMap);

                            }else if( loginType == 1 ) {
                                if (session.isLoggedIn()) {
                                    session.logout();
                                }

                                session.saveUserSession(userBody, true, false);
                                AnalyticsTracker.sendEvent("Login", "Logged in Successfully", "Facebook");

                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("Source", "Facebook");

                                Analytics.trackEvent("Login Successful", eventMap);
                            }else if( loginType == 2 ){
                                if( session.isLoggedIn( ) ) {
                                    session.logout( );
                                }

                                session.saveUserSession( userBody, false, true );
                                AnalyticsTracker.sendEvent( "Login", "Logged in Successfully", "Google" );

                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("Source", "Google");

                                Analytics.trackEvent("Login Successful", eventMap);
                                }

                            Toast.makeText( Register.this, getResources( ).getString( R.string.msg_logged_in ), Toast.LENGTH_SHORT ).show( );


                            String redirectTo = "";
                            try{
                                redirectTo = getIntent( ).getExtras( ).getString( "redirect_to" );
                            }catch (Exception e){
                                e.printStackTrace( );
                            }

                            // A caller that passed redirect_to gets it back as a RESULT_OK result.
                            // Otherwise LandingActivity starts in a cleared new task, so back does
                            // not return to this screen.
                            if( redirectTo != null && !redirectTo.equalsIgnoreCase( "" ) ) {
                                Intent intent = new Intent( );
                                intent.putExtra( "redirect_to", redirectTo );
                                setResult( RESULT_OK, intent );
                                finish( );
                            }else {

                                Intent intent = new Intent(Register.this, LandingActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish( );
                            }
                            Toast.makeText( Register.this,getResources( ).getString( R.string.msgsuccesslogin),Toast.LENGTH_SHORT ).show( );

                        }else{
                            // Failure path: close the spinner, show the response's error as the
                            // alert title and its message as the text, and report a failed login
                            // for the same type.
                            if( !isFinishing( ) && progressDialog != null && progressDialog.isShowing( ) ) {
                                progressDialog.dismiss( );
                            }

                            // The alert is skipped while the activity is finishing, so no dialog
                            // is attached to a window that is going away.
                            if( !isFinishing( ) ) {
                                String errorMessage = user.getMessage( );
                                String title = user.getError( );
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder( Register.this );
                                alertDialog.setIcon( R.drawable.ic_alert );
                                alertDialog.setTitle( title );
                                alertDialog.setMessage( errorMessage );
                                alertDialog.setPositiveButton( "Yes", new DialogInterface.OnClickListener( ) {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss( );
                                    }
                                } );
                                alertDialog.show( );
                            }

                            Log.d( "debug", "error data:: " + json );

                            Register.trackFailedLogin( loginType );
                        }
                    }
                }
            } );
        }

        @Override
        public void onError(final String erroe) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {
                    // cancel() closes the dialog without the isShowing and isFinishing checks that
                    // the other handlers use.
                    if( progressDialog != null ){
                        progressDialog.cancel( );
                    }

                    // The failure is reported under the loginType field, which is 0 on the update
                    // path and the userdata type on the other path.
                    Register.trackFailedLogin( loginType );

                    Toast.makeText( Register.this, erroe, Toast.LENGTH_LONG ).show( );
                }
            } );
        }
    };

    /**
     * Profile-detail handler. It copies name, phone and mobile-verification state from the
     * response into userData, then saves a social session. Only types 1 and 2 save here; type 0
     * goes straight to navigation without saving.
     */
    ResponseCallback detailsCallback = new ResponseCallback( ) {
        @Override
        public void onResponse(final String json, final String status) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {

                    if( json != null ){

                        // The spinner closes for any non-null body, before the status is checked.
                        if( !isFinishing( ) && progressDialog != null && progressDialog.isShowing( ) ) {
                            progressDialog.dismiss();
                        }

                        Gson g = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        HCUser userDetails = g.fromJson(json, HCUser.class);

                        if( status.equalsIgnoreCase( "200" ) ) {

                            // A local that shadows the field. It stays 0 unless userData exists,
                            // in which case it takes userData's own type.
                            int loginType = 0;

                            if( userData != null ){
                                userData.setName( userDetails.getBody( ).getName( ) );
                                userData.setPhone( userDetails.getBody( ).getPhone( ) );
                                userData.setIs_mobile_verified( userDetails.getBody( ).getIs_mobile_verified( ) );
                                loginType = userData.getLogin_type( );
                                if( userData != null ) {
                                    Analytics.identifyUser( userData.getUser_id( ), userData.getName( ), userData.getEmail( ), userData.getPhone( ) );
                                }
                            }

                            if( loginType == 1 ) {

                                if( session.isLoggedIn( ) ) {
                                    session.logout( );
                                }

                                session.saveUserSession( userData, true, false );

                                AnalyticsTracker.sendEvent( "Login", "Logged in Successfully", "Facebook" );

                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("Source", "Facebook");

                                Analytics.trackEvent("Login Successful", eventMap);

                            }else if( loginType == 2 ){

                                if( session.isLoggedIn( ) ) {
                                    session.logout( );
                                }

                                session.saveUserSession( userData,false, true );

                                AnalyticsTracker.sendEvent( "Login", "Logged in Successfully", "Google" );

                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("Source", "Google");

                                Analytics.trackEvent("Login Successful", eventMap);
                            }


                            String redirectTo = "";
                            try{
                                redirectTo = getIntent( ).getExtras( ).getString( "redirect_to" );
                            }catch (Exception e){
                                e.printStackTrace( );
                            }

                            // Same redirect rule as in loginCallback, but LandingActivity is
                            // started with CLEAR_TOP rather than CLEAR_TASK.
                            if( redirectTo != null && !redirectTo.equalsIgnoreCase( "" ) ) {
                                Intent intent = new Intent( );
                                intent.putExtra( "redirect_to", redirectTo );
                                setResult( RESULT_OK, intent );
                                finish( );
                            }else {

                                Intent intent = new Intent(Register.this, LandingActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish( );
                            }
                        }else{
                            // On a non-200 status, the response message is shown as a toast and
                            // the failure is reported under userData's login type.
                            Toast.makeText( Register.this, userDetails.getMessage( ), Toast.LENGTH_LONG ).show();

                            Register.trackFailedLogin( userData.getLogin_type( ) );
                        }
                    }
                }
            } );
        }

        @Override
        public void onError(final String error) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {
                    if( !isFinishing( ) && progressDialog != null && progressDialog.isShowing( ) ) {
                        progressDialog.dismiss( );
                    }

                    Register.trackFailedLogin( userData.getLogin_type( ) );

                    Toast.makeText( Register.this, error, Toast.LENGTH_LONG ).show( );
                }
            } );
        }
    };

    /**
     * Passed to AppUtils.createFullScreenDialog when a register tap finds no connection. Its
     * refresh body is empty.
     */
    RefreshCallback retryCallback = new RefreshCallback( ) {
        @Override
        public void refresh() {

        }
    };

    /**
     * Loads the terms content when no cached copy is flagged, stores it through the session, and
     * shows it with the same dialog and title that the cached branch uses.
     */
    ResponseCallback contentCallback = new ResponseCallback( ) {
        @Override
        public void onResponse(final String json, String status) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {

                    Log.d( "debug", "Response Data:: " + json );

                    // The loading dialog is closed first, before parsing, so it does not stay up
                    // on either branch.
                    if( loadingDialog != null ) {
                        loadingDialog.dismiss( );
                    }

                    if( json != null ) {

                        Gson g = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        GorbContent content = g.fromJson(json, GorbContent.class);

                        if( content != null ) {
                            // Saved through session.saveContent before the dialog is built from
                            // the same parsed object.
                            session.saveContent( content );
                            Dialog dialog = AppUtils.createContentDialog( Register.this, "Terms and Conditions", content );
                            dialog.show( );
                        }
                    }else {
                        Toast.makeText( Register.this, "Failed to get the GORB Content", Toast.LENGTH_LONG ).show( );
                    }
                }
            } );
        }

        @Override
        public void onError(final String erroe) {
            runOnUiThread( new Runnable( ) {
                @Override
                public void run() {
                    // The failure toast shows only when loadingDialog exists, and onCreate always
                    // sets it before any click can arrive.
                    if( loadingDialog != null ) {
                        loadingDialog.dismiss( );
                        Toast.makeText( Register.this, "Failed to get the GORB Content", Toast.LENGTH_LONG ).show( );
                    }
                }
            } );
        }
    };

    /**
     * Static, so callbacks can report without an instance. For types 0, 1 and 2 it sends a Failed
     * Login event and a Login Failed event, each tagged with the matching source. Any other value
     * sends nothing.
     */
    public static void trackFailedLogin( int loginType ){
        if( loginType == 0 ) {
            AnalyticsTracker.sendEvent( "Login", "Failed Login", "Phone Number" );

            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("Source", "Phone Number");

            Analytics.trackEvent("Login Failed", eventMap);

        }else if( loginType == 1 ){
            AnalyticsTracker.sendEvent( "Login", "Failed Login", "Facebook" );

            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("Source", "Facebook");

            Analytics.trackEvent("Login Failed", eventMap);
        } else if( loginType == 2 ) {
            AnalyticsTracker.sendEvent( "Login", "Failed Login", "Google" );

            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("Source", "Google");

            Analytics.trackEvent("Login Failed", eventMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        AppUtils.setStatusBarColor( this, ContextCompat.getColor( this, R.color.status_bar_login_color ) );

        // Built once here. The terms link shows it, and contentCallback dismisses it.
        loadingDialog = AppUtils.createProgressDialog( this, getResources( ).getString( R.string.please_wait ) );

        loginLink = (TextView ) findViewById(R.id.login);
        userNameInput = ( EditText )findViewById(R.id.user_name);
        emailInput = ( EditText ) findViewById(R.id.email_address);
        phoneInput = ( EditText ) findViewById(R.id.phone_number);
        registerButton = ( Button )findViewById(R.id.register_button);
        session = new SessionPreferences( this );

        String phoneNumber = "";

        // Extras are optional. With no bundle, getExtras() returns null and the caught exception
        // leaves phoneNumber as "" and userData as null. A missing phone_number key gives null,
        // which the check below skips.
        try{
            phoneNumber = getIntent( ).getExtras( ).getString( "phone_number" );
            userData = ( UserBody ) getIntent( ).getExtras( ).getSerializable( "userdata" );
        }catch (Exception e){
            e.printStackTrace( );
        }

        // Prefills and locks the email field from AppController.userMobile when that value is
        // non-empty. The name field likewise takes AppController.deviceToken but stays editable in
        // both cases.
        if (!StringUtils.isEmpty(AppController.getInstance().userMobile)) {
            emailInput.setText(AppController.getInstance().userMobile);
            emailInput.setEnabled(false);
        } else {
            emailInput.setText("");
            emailInput.setEnabled(true);
        }

        if (StringUtils.isEmpty(AppController.getInstance().deviceToken)) {
            userNameInput.setText("");
            userNameInput.setEnabled(true);
        } else {
            userNameInput.setText(AppController.getInstance().deviceToken);
            userNameInput.setEnabled(true);
        }

        // The button starts enabled whatever the inputs hold. The text watcher recomputes this
        // state only after the user edits a field.
        registerButton.setEnabled(true);
        registerButton.setAlpha((float) 1);
        registerButton.setTextColor(Color.parseColor("#ffffff"));

        if( phoneNumber != null ){
            phoneInput.setText( phoneNumber );
        }
        // With a userdata extra, its name is copied into the name field. If the name contains a
        // special character, the field is cleared for the user to type instead.
        if (userData != null){
            userId = userData.getUser_id();
            accessToken = userData.getAccess_token();
            cookie = userData.getCookie();
            registerButton.setText(getResources( ).getString( R.string.signup ) );

            if (!AppUtils.isEmpty(userData.getName())) {
                if (AppUtils.containsSpecialCharacter(userData.getName())) {
                    userNameInput.setText("");
                    userNameInput.setEnabled(true);
                } else {
                    userNameInput.setText(userData.getName());
                    userNameInput.setEnabled(true);
                }
            }
            // Repeats the email prefill rule from above for the userdata case.
            if (!AppController.getInstance().userMobile.isEmpty()) {
                emailInput.setText(AppController.getInstance().userMobile);
                emailInput.setEnabled(false);
            } else {
                emailInput.setText("");
                emailInput.setEnabled(true);
            }
        } else{
            registerButton.setText(getResources( ).getString( R.string.signup ));
        }

        // The terms link is looked up by id and is only styled and wired when found.
        TextView gorbTnc = (TextView) findViewById(R.id.register_terms_and_condition);
        if(gorbTnc != null) {
            // underline the terms and conditions link
            gorbTnc.setPaintFlags(gorbTnc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            gorbTnc.setOnClickListener(clickListener);
        }

        // Shared connectivity checker. Both the register and terms branches of the click listener
        // query it.
        networkChecker = ConnectivityChecker.getInstance( getApplicationContext( ) );

        loginLink.setOnClickListener( clickListener );
        registerButton.setOnClickListener( clickListener );
        // Watchers are attached only after all the setText calls above, so prefilling does not
        // trigger them and the button keeps the enabled state set earlier.
        userNameInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);

    }

}
