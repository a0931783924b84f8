/*
 * Verifies a phone number by one-time password, then either logs the user in or sends them to
 * registration. The verify button leads to sendMobileLogin, which posts the number to the login
 * endpoint. otpSendListener switches the screen to OTP entry when the reply's status is "1". The
 * OTP check answers in otpVerifyListener, which stores the auth credentials and then opens
 * Register or calls handleVerificationSuccess. That method branches on the
 * verification_requested_for extra, and its profile fetches end in socialLoginListener, which
 * saves the session and either returns a redirect_to result or opens LandingActivity. Every
 * network callback hops to the UI thread before touching views or the one shared progressDialog.
 */
package com.telrirex.gorb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.CustomSlotAdapter;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.FindAccountByPhoneResponse;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the permission result callback so the outcome of the READ_SMS request made by the
 * verify button arrives in onRequestPermissionsResult.
 */
public class MobileNumberVerification extends BaseActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * Static, so it holds the helper built by the most recent onCreate and can be reached without
	 * a reference to this activity.
	 */
	public static SMSVerification smsVerificationHelper;
	TextView verificationTextView;
	private LinearLayout mobileVerificationLayout;
	EditText mobileNumberEdit;
	TextView verifyMobileNumView;
	private LinearLayout otpVerificationLayout;
	EditText otpEdit;
	TextView verifyOtpView, retrySmsView;
	private String sinchAppKey = "";
	/**
	 * One dialog shared by every request path: each path sets its message and shows it, and the
	 * response callbacks dismiss or cancel it. It is made non-cancelable in onCreate, so it only
	 * closes when code closes it.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Read from the "userdata" extra and stays null when that extra is missing. Its login type (1
	 * or 2) picks the analytics source label and the two session flags saved on login.
	 */
	UserBody userBody = null;
	Context context;
	SessionPreferences sessionManager;
	/**
	 * Read from the "login_param" extra. accountLookupListener replaces it with email-only params,
	 * and navigateToRegister reads it to decide whether a prefilled UserBody is passed on.
	 */
	LoginParams loginParams;
	/**
	 * Chooses the branch in handleVerificationSuccess: "sign_up", "mobile_login" or
	 * "social_login". Any other value, including the default "", only fires the success analytics.
	 */
	private String verificationRequestedFor = "";

	/**
	 * Format string for phone numbers including country code.
	 */
	final String countryCodeFormat = "+91%s";
	private ConnectivityChecker connectivityChecker;
	/**
	 * Taken from the "user_id" extra when present, otherwise null. It is sent with both the number
	 * request and the OTP check.
	 */
	String userId;
	private boolean otpRequested = false;
	private static final String logTag = MobileNumberVerification.class.getSimpleName();
	/**
	 * Set to 1 by the verify button once the number passes its length check.
	 */
	int verificationMode = 0;

	/**
	 * Resets the dialog message and sends the number. It is used after READ_SMS is granted and
	 * after the user picks the manual OTP route in the permission dialog.
	 */
	final void startVerification() {
		if (progressDialog != null) {

			progressDialog.setMessage(getResources().getString(
					R.string.mobile_verification_msg));
		}
		sendMobileLogin();
	}

	/**
	 * Sends the number to the login endpoint so the backend issues an OTP; the reply goes to
	 * otpSendListener. The body carries type "phone", phone_no, roles "other" and, only when set,
	 * user_id. For example, entering 9876543210 with no user id sends just the first three fields.
	 * Empty input flags the field, and no connection opens the full-screen offline dialog.
	 */
	final void sendMobileLogin() {
		String phoneNumber = mobileNumberEdit.getText().toString();

		// getText().toString() does not return null, so in practice this tests for an empty field.
		// The text is not trimmed, so a field of only spaces passes.
		if (!(phoneNumber == null || "".equals(phoneNumber))) {

			// A missing checker counts the same as being offline.
			if (connectivityChecker != null && connectivityChecker.isConnected()) {
				progressDialog.setMessage(getResources().getString(
						R.string.mobile_verification_msg));

				// Showing a dialog for an activity that is finishing can fail with a bad window
				// token, so nothing is shown or sent once the activity is closing.
				if (this != null && !(isFinishing())) {
					progressDialog.show();

					String user_id = userId;
					Context context = getApplicationContext();
					JsonObject jsonObject = new JsonObject();

					jsonObject.addProperty("type", "phone");
					jsonObject.addProperty("phone_no", phoneNumber);
					jsonObject.addProperty("roles", "other");
					// A first-time login has no user id, and the key is then left out of the body
					// rather than sent empty.
					if (!StringUtils.isEmpty(user_id)) {
						jsonObject.addProperty("user_id", user_id);
					}
					String json = JsonUtils.toJson2(jsonObject);

					// The number request is sent as POST, and otpSendListener handles both its
					// reply and its error.
					HttpRequestTask httpRequestTask = new HttpRequestTask(context, json, otpSendListener, "POST", null, null);
					httpRequestTask.execute("https://backend.example/web/api/userLogin");
				}
			} else {
				// retryCallback's refresh body is empty, so closing this dialog does not resend
				// anything; the user has to tap verify again.
				AppUtils.createFullScreenDialog(this,retryCallback).show();
			}
		} else {
			mobileNumberEdit.setError("Provide mobile number");
		}

	}

	private RefreshCallback retryCallback = new RefreshCallback() {
		@Override
		public void refresh() {

		}
	};

    /**
     * Enables the verify button only when the trimmed text is exactly 10 characters. For example,
     * 9 digits, or 10 digits with an inner space (11 characters), leave it disabled.
     */
    TextWatcher mobileTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (mobileNumberEdit.getText().toString().trim().length() == 10) {
				verifyMobileNumView.setEnabled(true);
			} else {
				verifyMobileNumView.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

    /**
     * Handles a login reply parsed as HCUser. On a non-200 status it shows the server message and
     * logs a failure under the source that matches the login type. On 200 it copies the phone and
     * verification flag into userBody, identifies the user to both analytics services and replaces
     * any stored session. It then either returns a redirect result or opens LandingActivity.
     */
    ResponseCallback loginListener = new ResponseCallback() {

        @Override
        public void onResponse(final String responseJson, final String statusCode) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (responseJson != null) {

                        progressDialog.cancel();

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Gson parses any date fields in the reply with this pattern, so a date in
                        // another shape fails the parse.
                        gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
                        Gson gson = gsonBuilder.create();
                        System.out.println("jsonMobileData::::::" + responseJson.toString());
                        HCUser user = gson.fromJson(responseJson, HCUser.class);

                        // The status arrives as a string, and only "200" counts as success; any
                        // other code takes the failure branch.
                        if (!statusCode.equalsIgnoreCase("200")) {

                            Toast.makeText(context, user.getMessage(), Toast.LENGTH_LONG).show();
                            // Only login types 1 and 2 have failure events, so other types log
                            // nothing here.
                            if (userBody.getLogin_type() == 1) {
                                AnalyticsTracker.sendEvent("Login", "Failed Login", "Facebook");
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("Source", "Facebook");
                                Analytics.trackEvent("Login Failed", props);
                            } else if (userBody.getLogin_type() == 2) {
                                AnalyticsTracker.sendEvent("Login", "Failed Login",
                                        "Google");
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("Source", "Google");
                                Analytics.trackEvent("Login Failed", props);
                            }
                        } else {

                            if (userBody != null) {
                                userBody.setPhone(user.getBody().getPhone());
                                userBody.setIs_mobile_verified(user.getBody().getIs_mobile_verified());
                            }

                            int login_type = userBody.getLogin_type();
                            String redirectTo = "";
                            if (userBody != null) {
                                Analytics.identifyUser(
                                        userBody.getUser_id(),
                                        userBody.getName(),
                                        userBody.getEmail(),
                                        userBody.getPhone()
                                );
                            }
                            AppsFlyerLib.getInstance().setCustomerUserId(userBody.getUser_id());
                            AppsFlyerLib.getInstance().trackEvent(MobileNumberVerification.this, "Login_Successful", null);

                            // The old session is logged out before the new one is saved, so no
                            // fields from a previous user stay behind. Type 1 saves with flags
                            // (true, false) and type 2 with (false, true).
                            if (login_type == 1) {
                                if (sessionManager.isLoggedIn())
                                    sessionManager.logout();

                                sessionManager.saveUserSession(userBody, true, false);
                                AnalyticsTracker.sendEvent("Login", "Logged in Successfully", "Facebook");
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("Source", "Facebook");
                                Analytics.trackEvent("Login Successful", props);

                            } else if (login_type == 2) {
                                if (sessionManager.isLoggedIn())
                                    sessionManager.logout();

                                sessionManager.saveUserSession(userBody, false, true);
                                AnalyticsTracker.sendEvent("Login", "Logged in Successfully", "Google");
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("Source", "Google");
                                Analytics.trackEvent("Login Successful", props);
                            }

                            // getExtras() returns null when the intent has no extras, and the
                            // resulting exception is caught here, leaving redirectTo as "".
                            try {
                                redirectTo = getIntent().getExtras().getString("redirect_to");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // With a redirect target, the caller receives RESULT_OK and the same
                            // redirect_to and decides where to go. Without one, the landing screen
                            // opens on top of a cleared back stack.
                            if (redirectTo != null && !redirectTo.equalsIgnoreCase("")) {

                                Intent i = new Intent();
                                i.putExtra("redirect_to", redirectTo);
                                setResult(Activity.RESULT_OK, i);
                                finish();

                            } else {

                                Intent intent = new Intent(MobileNumberVerification.this, LandingActivity.class);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();

                            }
                        }
                    } else {
                        // A null reply only closes the dialog, with no message to the user.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                }
            });
        }

        // On a transport error it closes the dialog, logs an event for login types 1 and 2 and
        // shows the error text.
        @Override
        public void onError(String errorMessage) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
					if(userBody.getLogin_type()== 1) {
						AnalyticsTracker.sendEvent("Login", "Logged in Successfully", "Facebook");
						Map<String, String> props = new HashMap<String, String>();
						props.put("Source", "Facebook");
						Analytics.trackEvent("Login Failed", props);
					}else if(userBody.getLogin_type()== 2){
						AnalyticsTracker.sendEvent("Login","Logged in Successfully","Google");
						Map<String, String> props = new HashMap<String, String>();
						props.put("Source", "Google");
						Analytics.trackEvent("Login Failed", props);
					}
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    RefreshCallback dialogCallback = new RefreshCallback() {

        @Override
        public void refresh() {

        }
    };

    /**
     * Reads the "status" field of the number reply. "1" means an OTP was sent, and showOtpScreen
     * swaps to the OTP layout. Any other value, or JSON that cannot be parsed, only closes the
     * dialog and leaves the number screen in place. getString also turns a numeric 1 into "1", so
     * {"status":1} and {"status":"1"} act the same.
     */
    ResponseCallback otpSendListener = new ResponseCallback() {
        @Override
        public void onResponse(final String responseJson, final String statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String jsonPrintData = responseJson.toString();
                    System.out.println("jsonPrintData:::::" + jsonPrintData);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseJson.toString());
                        if (responseJson.toString().equalsIgnoreCase("")) progressDialog.dismiss();
                        String mobileStatusData = jsonObject.getString("status");
                        if (mobileStatusData.equalsIgnoreCase("1")) {
                            showOtpScreen();

                        } else {
                            progressDialog.dismiss();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            });
        }

        // Closes the dialog and shows the error; the number screen stays so the user can try
        // again.
        @Override
        public void onError(String errorMessage) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * Expects result.data with X-Access-Token, X-Uid and is_email_exist. The credentials are saved
     * before branching, so later profile requests and Register can use them. A missing key throws
     * JSONException, which only closes the dialog and leaves the OTP screen up.
     */
    ResponseCallback otpVerifyListener = new ResponseCallback() {
        @Override
        public void onResponse(final String responseJson, final String statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseJson.toString());
                        JSONObject userData = jsonObject.getJSONObject("result").getJSONObject("data");

                        System.out.println("userData:::::>>>" + userData.getString("is_email_exist"));

                        sessionManager.saveAuthCredentials(userData.getString("X-Access-Token"),
                                userData.getString("X-Uid"));

                        String isEmailExist = userData.getString("is_email_exist");


                        // "no" (any case) means the number has no email on record, so the user
                        // must register. Any other value goes through handleVerificationSuccess.
                        if (isEmailExist.equalsIgnoreCase("no")) {

                            Intent intent = new Intent(MobileNumberVerification.this, Register.class);
                            intent.putExtra("phone_number", mobileNumberEdit.getText().toString());
                            // getStringExtra gives null when the key is absent, so Register then
                            // receives a null redirect_to.
                            intent.putExtra("redirect_to", getIntent().getStringExtra("redirect_to"));
                            // FLAG_ACTIVITY_FORWARD_RESULT hands Register's result to whichever
                            // activity started this one. This works because this activity finishes
                            // right after starting it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(intent);
                            finish();

                        } else {

                            sessionManager.saveAuthCredentials(userData.getString("X-Access-Token"),
                                    userData.getString("X-Uid"));
                            handleVerificationSuccess();
                            progressDialog.dismiss();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onError(String errorMessage) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    };


    /**
     * Hides the number layout rather than clearing it, so mobileNumberEdit keeps its value for the
     * OTP request and the Register extras. It also closes the dialog and moves focus to the OTP
     * field.
     */
    void showOtpScreen() {
		progressDialog.dismiss();
		mobileVerificationLayout.setVisibility(View.GONE);
		otpVerificationLayout.setVisibility(View.VISIBLE);
		verificationTextView.setText(getResources().getString(
				R.string.otp_verification_text));
		otpEdit.requestFocus();

	}

	/**
	 * Runs after a verified OTP and branches on verificationRequestedFor. "sign_up" opens Register
	 * with the phone. "mobile_login" fetches the profile with empty params. "social_login" fetches
	 * the profile with loginParams, or goes to registration when userBody is null or the username
	 * is empty or has special characters. With userBody set but loginParams null, the
	 * "social_login" branch does nothing further.
	 */
	final void handleVerificationSuccess() {

		String phoneNumber = mobileNumberEdit.getText().toString();

		Log.d("debug", "verificationRequestedFor: " + verificationRequestedFor);

		// Both success events fire before the branch, so they are recorded even when the mode
		// matches no branch.
		AnalyticsTracker.sendEvent("Mobile Verification",
				"Successful Verification", "");

		Analytics.trackEvent("Mobile Verification Success");

		if (verificationRequestedFor.equals("sign_up")) {

			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			String redirectTO = "";
			try {
				redirectTO = getIntent().getExtras().getString("redirect_to");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With a redirect, FORWARD_RESULT passes Register's result back to the caller. Without
			// one, Register starts with the back stack above it cleared.
			if (redirectTO != null && !redirectTO.equalsIgnoreCase("")) {
				Intent intent = new Intent(
						MobileNumberVerification.this,
						Register.class);
				intent.putExtra("phone_number", phoneNumber);
				intent.putExtra("redirect_to", redirectTO);
				intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			} else {

				Intent intent = new Intent(
						MobileNumberVerification.this,
						Register.class);
				intent.putExtra("phone_number", phoneNumber);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		} else if (verificationRequestedFor.equals("mobile_login")) {

			progressDialog.setMessage(getResources().getString(
					R.string.verifying_user));
			progressDialog.show();

			// Offline, the dialog is closed and the offline dialog shown instead; its callback's
			// refresh body is empty.
			if (connectivityChecker.isConnected()) {

				// The profile request uses a fresh LoginParams with no fields set, and its reply
				// goes to socialLoginListener.
				ApiRequests.getUserProfile(new LoginParams(),
						MobileNumberVerification.this, socialLoginListener);
			} else {

				progressDialog.dismiss();
				AppUtils.createFullScreenDialog(context, dialogCallback)
						.show();
			}
		} else if (verificationRequestedFor.equals("social_login")) {
			if (userBody != null) {

				if (loginParams != null) {

					Log.d("debug", "username::" + loginParams.getUsername());

					// A username that is empty or contains special characters cannot be used for
					// login here, so the user finishes by registering instead.
					if (AppUtils.isEmpty(loginParams.getUsername())
							|| AppUtils.containsSpecialCharacter(loginParams.getUsername())) {

						navigateToRegister();
					} else {
						if (progressDialog != null) {
							if (!progressDialog.isShowing()) {

								// Once the activity is finishing, the method stops before showing
								// the dialog or sending the profile request.
								if (this != null && isFinishing()) {
									return;
								}
								progressDialog.show();
							}
							progressDialog
									.setMessage("Updating Your Mobile Number");
						}

						if (connectivityChecker.isConnected()) {
							if (loginParams != null) {
								ApiRequests.getUserProfile(loginParams,
										this, socialLoginListener);
							}
						} else {

							progressDialog.dismiss();
							AppUtils.createFullScreenDialog(context,
									dialogCallback).show();
						}
					}
				}

			} else {
				navigateToRegister();
			}

		}
	}

    /**
     * Handles a find-account-by-phone reply. Status "106" sends the user to registration, and any
     * other non-200 status shows the server message. On 200, a null account list goes to
     * registration, a single entry logs in with that email, and two or more open a picker. An
     * empty, non-null list matches no case and does nothing.
     */
    ResponseCallback accountLookupListener = new ResponseCallback() {

        @Override
        public void onResponse(final String responseJson, final String statusCode) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (responseJson != null) {

                        progressDialog.dismiss();
                        Gson gson = new GsonBuilder()
                                .setDateFormat("MM/dd/yyyy HH:mm:ss").create();

                        FindAccountByPhoneResponse user = gson.fromJson(
                                responseJson, FindAccountByPhoneResponse.class);

                        if (!statusCode
                                .equalsIgnoreCase("200")) {

                            if (statusCode.equals("106"))
                                navigateToRegister();
                            else {
                                Toast.makeText(context, user.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Each entry is an email; the one chosen becomes the login email.
                            ArrayList<String> user_accounts = user.getBody().getUser_accounts();
                            if (user_accounts == null) {
                                navigateToRegister();
                            } else if (user_accounts != null && user_accounts.size() == 1) {
                                final String email = user_accounts.get(0);
                                progressDialog.setMessage("Please wait.. Login");
                                progressDialog.show();
                                // Replacing loginParams with an email-only object means that if
                                // the profile call later returns "106", navigateToRegister sees an
                                // empty username and passes a prefilled UserBody.
                                loginParams = new LoginParams();
                                loginParams.setEmail(email);
                                ApiRequests.getUserProfile(loginParams, MobileNumberVerification.this, socialLoginListener);
                            } else {
                                if (user_accounts != null && user_accounts.size() > 0) {
                                    final Dialog dialog = new Dialog(MobileNumberVerification.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View convertView = inflater.inflate(R.layout.account_selection_view, null, false);
                                    dialog.setContentView(convertView);
                                    ListView lv = (ListView) convertView.findViewById(R.id.listView1);

                                    // The picker lists the emails in order; tapping position 1 of
                                    // two entries logs in with the second email.
                                    CustomSlotAdapter adapter = new CustomSlotAdapter(MobileNumberVerification.this, user_accounts);
                                    lv.setAdapter(adapter);
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            dialog.dismiss();
                                            // Guards the position against the list size before
                                            // reading from it.
                                            if (user_accounts.size() > 0 && position < user_accounts.size()) {
                                                progressDialog.setMessage("Please wait.. Login");
                                                progressDialog.show();
                                                String email = user_accounts.get(position);
                                                loginParams = new LoginParams();
                                                loginParams.setEmail(email);
                                                ApiRequests.getUserProfile(loginParams, MobileNumberVerification.this, socialLoginListener);
                                            }
                                            dialog.cancel();
                                        }
                                    });
                                    dialog.show();

                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onError(String errorMessage) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // Shows the transport error after closing the dialog.
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG)
                            .show();
                }
            });
        }
    };


    /**
     * Opens Register with the phone number. When loginParams exists but lacks an email or
     * username, or the username has special characters, a UserBody built from its name, email,
     * gender and identifier plus the phone is added as "userdata". For example, params with an
     * email but an empty username take the first branch. Null params, or params that pass every
     * check, send the phone alone.
     */
    final void navigateToRegister() {
        if (loginParams != null && (AppUtils.isEmpty(loginParams.getEmail()) || AppUtils.isEmpty(loginParams.getUsername())
                || AppUtils.containsSpecialCharacter(loginParams.getUsername()))) {
            Log.d("debug", "No Email and It have login params ");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            UserBody body = new UserBody();
            body.setName(loginParams.getUsername());
            body.setEmail(loginParams.getEmail());
            body.setPhone(mobileNumberEdit.getText().toString());
            body.setGender(loginParams.getGender());
            body.setIdentifier(loginParams.getIdentifier());
            String redirectTo = "";

            try {
                redirectTo = getIntent().getExtras().getString("redirect_to");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a redirect, Register's result is forwarded to the caller. Without one, Register
            // starts over a cleared stack as a new task.
            if (redirectTo != null && !redirectTo.equalsIgnoreCase("")) {
                Intent intent = new Intent(MobileNumberVerification.this, Register.class);
                intent.putExtra("phone_number", mobileNumberEdit.getText().toString());
                intent.putExtra("userdata", body);
                intent.putExtra("redirect_to", redirectTo);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();

            } else {
                Intent intent = new Intent(MobileNumberVerification.this, Register.class);
                intent.putExtra("phone_number", mobileNumberEdit.getText().toString());
                intent.putExtra("userdata", body);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }

        } else {
            String redirectTo = "";

            try {
                redirectTo = getIntent().getExtras().getString("redirect_to");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (redirectTo != null && !redirectTo.equalsIgnoreCase("")) {
                Intent intent = new Intent(MobileNumberVerification.this, Register.class);
                intent.putExtra("phone_number", mobileNumberEdit.getText().toString());
                intent.putExtra("redirect_to", redirectTo);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();

            } else {
                Intent intent = new Intent(MobileNumberVerification.this, Register.class);
                intent.putExtra("phone_number", mobileNumberEdit.getText().toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Handles the profile reply that completes a login. A non-200 status either goes to
     * registration ("106") or shows an alert built from the reply's error and message. A 200
     * status saves the user as the new session, reports the login to both analytics services and
     * then returns a redirect result or opens LandingActivity. All of this runs only when the
     * reply is not null.
     */
    ResponseCallback socialLoginListener = new ResponseCallback() {
        @Override
        public void onResponse(final String responseJson, final String statusCode) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.d("debug", "Json Data:: " + responseJson);
                    Log.d("debug", "Status Code::  " + statusCode);
                    if (responseJson != null) {

                        progressDialog.cancel();

                        Gson gson = new GsonBuilder()
                                .setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        HCUser loginResponse = gson.fromJson(responseJson,
                                HCUser.class);
                        // With status 200 the body is expected to be non-null; the log line that
                        // follows reads it only when present.
                        UserBody hcUser = loginResponse.getBody();
                        Log.d("debug", "user data :: user_id" + (hcUser != null ? hcUser.getUser_id() : null));
                        Log.d("debug", "error" + loginResponse.getError());
                        Log.d("debug", "message::" + loginResponse.getMessage());


                        if (!statusCode.equalsIgnoreCase("200")) {

                            // "106" is the one non-200 status that leads to registration instead
                            // of an error alert.
                            if (statusCode.equalsIgnoreCase("106"))
                                navigateToRegister();
                            else {
                                // The alert's only button just closes it; nothing is retried.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MobileNumberVerification.this, AlertDialog.THEME_HOLO_LIGHT);

                                alertDialog.setIcon(R.drawable.ic_alert);

                                alertDialog.setTitle(loginResponse.getError());
                                alertDialog.setMessage(loginResponse.getMessage());

                                alertDialog.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface
                                                                        dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                                Log.d("debug", "error data:: " + responseJson);

                                AnalyticsTracker.sendEvent("Login", "Failed Login", "Phone Number");
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("Source", "Phone Number");
                                Analytics.trackEvent("Login Failed", props);

                                progressDialog.cancel();
                            }

                        } else {
                            // Login type 0 marks a phone-number login, as opposed to 1 (Facebook)
                            // and 2 (Google), which a social login's userdata carries.
                            int login_type = userBody != null ? userBody.getLogin_type() : 0;

                            String redirectTo = "";

                            // The login type is stamped on the response body, so the saved session
                            // records how the user came in.
                            hcUser.setLogin_type(login_type);

                            Toast.makeText(MobileNumberVerification.this, getResources().getString(R.string.msg_logged_in), Toast.LENGTH_SHORT).show();
                            try {
                                redirectTo = getIntent().getExtras()
                                        .getString("redirect_to");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Any existing session is logged out first, so the new user's data
                            // replaces it completely.
                            if (sessionManager.isLoggedIn())
                                sessionManager.logout();

                            // The booleans follow the login type: 1 gives (true, false), 2 gives
                            // (false, true), and phone login 0 gives (false, false).
                            sessionManager.saveUserSession(hcUser, login_type == 1,
                                    login_type == 2);

                            AnalyticsTracker.sendEvent("Login", "Logged in Successfully", "Phone Number");
                            if (hcUser != null) {
                                Analytics.identifyUser(
                                        hcUser.getUser_id(),
                                        hcUser.getName(),
                                        hcUser.getEmail(),
                                        hcUser.getPhone()
                                );
                            }

                            // AppsFlyer gets the server's user id as the customer id before the
                            // success event, so the event is tied to that user.
                            AppsFlyerLib.getInstance().setCustomerUserId(hcUser.getUser_id());
                            AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "Login_Successful", null);
                            Map<String, String> props = new HashMap<String, String>();
                            props.put("Source", "Phone Number");
                            Analytics.trackEvent("Login Successful", props);
                            if (redirectTo != null && !redirectTo.equalsIgnoreCase("")) {

                                Intent i = new Intent();
                                i.putExtra("redirect_to", redirectTo);
                                setResult(Activity.RESULT_OK, i);
                                finish();

                            } else {

                                Intent intent = new Intent(MobileNumberVerification.this,
                                        LandingActivity.class);
                                // CLEAR_TASK empties the whole task, not just the activities above
                                // the target, so back from the landing screen does not return to
                                // the login flow.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }

                            // A Toast is not tied to the activity's window, so it still appears
                            // after finish().
                            Toast.makeText(MobileNumberVerification.this, getResources().getString(R.string.msgsuccesslogin),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        // Closes the dialog, logs the failure under the phone source and shows the error text.
        @Override
        public void onError(String errorMessage) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    AnalyticsTracker.sendEvent("Login", "Failed Login", "Phone Number");
                    Map<String, String> props = new HashMap<String, String>();
                    props.put("Source", "Phone Number");
                    Analytics.trackEvent("Login Failed", props);
                    Toast.makeText(MobileNumberVerification.this, errorMessage,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * With a redirect_to extra, back reopens Login with that target over a cleared stack. Without
     * one, back just finishes, which leaves the result as RESULT_CANCELED for any caller. super is
     * not called; finish() covers both cases.
     */
    @Override
    public void onBackPressed() {
        String redirectTo = "";

        try {
            redirectTo = getIntent().getExtras()
                    .getString("redirect_to");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (redirectTo != null && !redirectTo.equalsIgnoreCase("")) {

            Intent intent = new Intent(MobileNumberVerification.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("redirect_to", redirectTo);
            startActivity(intent);
        }
        finish();
    }

	/**
	 * Binds the views, prepares the shared dialog, reads the intent extras and wires the three
	 * buttons. The extras are read before the listeners are set, so every click sees userId,
	 * userBody, loginParams and the mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_verification);

		// Replaced on each onCreate, so the static field always points at the newest instance of
		// this screen.
		smsVerificationHelper = new SMSVerification(this);
		this.sinchAppKey = getResources().getString(
				R.string.sinch_application_key);

		AppUtils.setStatusBarColor(this,
				ContextCompat.getColor(this, R.color.status_bar_white_color));

		// Toasts and dialogs in the callbacks use this field, and the connectivity checker and
		// session preferences below are built from it, so it is set before any of them.
		context = this;

		AnalyticsTracker.sendEvent("Accessed Mobile Verification Screen",
				"User accesses mobile verification screen", "");

		com.telrirex.gorb.utils.Analytics.trackEvent("Accessed Mobile Verification Screen");
		verificationTextView = (TextView) findViewById(R.id.mobile_verification_text);

		mobileVerificationLayout = (LinearLayout) findViewById(R.id.mobile_verification_layout);

		mobileNumberEdit = (EditText) findViewById(R.id.mobile_num_edittext);

		verifyMobileNumView = (TextView) findViewById(R.id.verify_mobile_num);

		otpVerificationLayout = (LinearLayout) findViewById(R.id.otp_verification_layout);

		otpEdit = (EditText) findViewById(R.id.otp_edittext);
		verifyOtpView = (TextView) findViewById(R.id.verify_otp);
		retrySmsView = (TextView) findViewById(R.id.retry_sms);
		// Underlines the retry link so it reads as tappable.
		if (retrySmsView != null)
			retrySmsView.setPaintFlags(retrySmsView.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

		// Starts enabled whatever the field holds; the click handler does its own length check.
		verifyMobileNumView.setEnabled(true);

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {

			progressDialog = new ProgressDialog(this);
		}

		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("user_id")) {
			userId = getIntent().getExtras().getString("user_id");
		}

		// Without extras, getExtras() is null and the exception is caught; a value of the wrong
		// type also lands here. Either way userBody stays null.
		try {
			userBody = (UserBody) getIntent().getExtras().getSerializable(
					"userdata");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same pattern as above: loginParams stays null when the extra is missing or has the wrong
		// type.
		try {
			loginParams = (LoginParams) getIntent().getExtras()
					.getSerializable("login_param");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// getString with a default returns "" when the key is missing but extras exist; the
			// equals calls in handleVerificationSuccess rely on a non-null value.
			this.verificationRequestedFor = getIntent().getExtras().getString(
					"verification_requested_for", "");
		} catch (Exception e) {
			// Falls back to "" when there are no extras at all, so handleVerificationSuccess still
			// has a non-null mode.
			this.verificationRequestedFor = "";
			e.printStackTrace();
		}

		connectivityChecker = ConnectivityChecker.getInstance(context);

		sessionManager = new SessionPreferences(context);

		progressDialog.setMessage(getResources().getString(
				R.string.mobile_verification_msg));
		// Because the dialog cannot be cancelled by the user, every request path must close it
		// itself on success, failure and parse errors.
		progressDialog.setCancelable(false);

		verifyMobileNumView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Accepts 10 or more characters, so 9876543210 passes, while 987654321 shows the
				// invalid-number toast.
				if (!mobileNumberEdit.getText().toString().equals("") && mobileNumberEdit.getText().toString().length() >= 10) {
					verificationMode = 1;
					// With READ_SMS already granted, the number is sent at once. When denied and
					// the system wants a rationale, it is sent anyway. Otherwise the permission is
					// requested with code 23, and the answer arrives in
					// onRequestPermissionsResult.
					int permissionCheck = ContextCompat.checkSelfPermission(MobileNumberVerification.this, Manifest.permission.READ_SMS);
					if (permissionCheck == PackageManager.PERMISSION_DENIED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(MobileNumberVerification.this,
								Manifest.permission.READ_SMS)) {
							if(verificationMode==1)
								sendMobileLogin();
							else
								handleVerificationSuccess();
						} else {
							ActivityCompat.requestPermissions(MobileNumberVerification.this,
									new String[]{Manifest.permission.READ_SMS},
									23);
						}
					} else {
						sendMobileLogin();
					}
				} else {
					Toast.makeText(MobileNumberVerification.this, getResources().getString(R.string.valid_mobile_num_msg), Toast.LENGTH_LONG).show();
				}
			}
		});

		// An empty OTP only shows a toast. Otherwise the dialog opens and the user id, the number
		// still in the hidden field and the OTP go to loginWithPhone, whose reply reaches
		// otpVerifyListener.
		verifyOtpView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progressDialog != null) {

					progressDialog.setMessage(getResources().getString(
							R.string.mobile_verification_msg));
				}

                String otp = otpEdit.getText().toString();

                if (!otp.isEmpty()){
                    progressDialog.show();
                    ApiRequests.loginWithPhone(userId,mobileNumberEdit.getText().toString(),otp,getApplicationContext(),otpVerifyListener);
                }
				else{
                    Toast.makeText(MobileNumberVerification.this, "OTP should not be empty", Toast.LENGTH_SHORT).show();
                }
			}
		});

		// Resends the number through the same request, so otpSendListener handles the reply as
		// before.
		retrySmsView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (progressDialog != null) {

					progressDialog.setMessage(getResources().getString(
							R.string.otp_resend_msg));
				}

				sendMobileLogin();
			}
		});

	}

	/**
	 * The request code is not checked, so the results of code 23 from the button and code 0 from
	 * this dialog are handled the same way. A grant starts verification. A denial shows a dialog
	 * that either asks again or switches to manual OTP entry and sends the number.
	 */
	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// An empty grant array, as when the request is interrupted, counts as a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startVerification();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MobileNumberVerification.this);
			alertDialogBuilder
					.setMessage("This application needs permission to read your SMS to automatically " +
							"verify your phone by doing the fly verification, If you want you can use " +
							"the manual verification by SEND OTP.");
			alertDialogBuilder.setTitle("Tessera");
			alertDialogBuilder.setPositiveButton("Use FLY", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					ActivityCompat.requestPermissions(MobileNumberVerification.this,
							new String[]{Manifest.permission.READ_SMS},
							0);
				}
			});
			alertDialogBuilder.setNegativeButton("SEND OTP", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// showOtpScreen closes the dialog first, and startVerification then shows it
					// again while the number request runs.
					showOtpScreen();
					startVerification();
				}
			});
			alertDialogBuilder.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen view on every resume, including each return from another activity.
		Analytics.trackScreen("Mobile Verification");
	}
}
