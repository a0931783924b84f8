/*
 * Runs the settings screen. onCreate hides rows by login and chef state and hands every row to one
 * shared click listener. Most taps start another activity. Become-chef and sign-out instead send a
 * POST through HttpRequestTask, and the reply arrives in becomeChefCallback or logoutCallback.
 * Each callback moves to the UI thread, closes the shared progressDialog and navigates. A
 * successful logout wipes the session, recent addresses and WebView cookies, signs out of the
 * matching provider, and restarts LandingActivity in a fresh task.
 */
package com.telrirex.gorb.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.database.RecentAddressDao;
import com.telrirex.gorb.entities.GorbContent;
import com.telrirex.gorb.entities.becomeachef.BecomeaChefStatusResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Setting extends AppCompatActivity
{
	private LinearLayout signOutLayout;
	private LinearLayout becomeChefLayout;
	private LinearLayout referralLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout rateLayout;
	private LinearLayout relaunchLayout;
	private LinearLayout aboutUsLayout;
	private LinearLayout callUsLayout;
	private LinearLayout termsLayout;
	private LinearLayout privacyLayout;
	private ImageView backImage;
	/**
	 * Both are built in onCreate, and every click path uses them.
	 */
	SessionPreferences userSession;
	ConnectivityChecker networkChecker;

	/**
	 * These fields are filled only when sign-out is confirmed, and they are passed to the logout
	 * request. The become-chef path reads its own local copies instead.
	 */
	String accessToken;
	String cookie;
	/**
	 * Created in onCreate, shown before each POST and closed by the callbacks. The sign-out path
	 * rebuilds it if it is null, but become-chef relies on onCreate having created it.
	 */
	ProgressDialog progressDialog;
	/**
	 * onCreate first copies Login's static client here, then replaces it with one built for this
	 * activity before any click can arrive.
	 */
	GoogleApiClient googleApiClient;
	/**
	 * Only contentCallback dismisses this dialog.
	 */
	Dialog loadingDialog;


	/**
	 * contentCallback compares these three codes with selectedPage to pick which content screen to
	 * open.
	 */
	int aboutPage = 0;
	int privacyPage = 1;
	int termsPage = 2;

	/**
	 * The value -1 matches none of 0, 1 or 2. While it stays -1, a content response is saved but
	 * no screen opens.
	 */
	int selectedPage = -1;

	/**
	 * Picks between showing the number and opening the dialer. A device whose phone type is NONE,
	 * or one with no SIM, gets an alert quoting the number. Any other device gets ACTION_DIAL with
	 * the number prefilled, so the user still places the call. If the TelephonyManager is null,
	 * nothing happens.
	 */
	void callCustomerCare()
	{
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String customerCareNumber;

		// The number comes from the session store, and both alert texts and the tel: URI use it
		// unchanged.
		customerCareNumber = userSession.getCustomerCareNumber();
		Log.d("debug", "Customer Care Num: " +customerCareNumber);

		if (manager != null)
		{
			if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			{
				AlertDialog alertDialog = AppUtils.createAlertDialog(this, "Contact us", String.format("Your device is not supporting to make a call. You can reach us to use this number: %s", customerCareNumber));
				// createAlertDialog's result is null-checked, so show() only runs when a dialog
				// was built.
				if (alertDialog != null)
					alertDialog.show();
			}
			else if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
			{
				AlertDialog alertDialog = AppUtils.createAlertDialog(this, "Contact us", String.format("Your device don't have an sim to make a call. You can reach us to use this number: %s", customerCareNumber));
				if(alertDialog != null)
					alertDialog.show();
			}
			else
			{
				Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
				phoneIntent.setData(Uri.parse("tel:" + customerCareNumber));
				startActivity(phoneIntent);
			}
		}

	}

	public static void rateApp(Context context)
	{
	Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + context.getPackageName()));

	boolean marketFound = false;

	//find all applications able to handle our rateIntent
	final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent,0);
	for (ResolveInfo otherApp: otherApps)
	{
		//look for the Play Store's handler
		if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
		{

			ActivityInfo otherAppActivity = otherApp.activityInfo;
			ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName,
			otherAppActivity.name);

			// startActivity from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
			// and this static method may receive such a Context.
			rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			rateIntent.setComponent(componentName);
			context.startActivity(rateIntent);
			marketFound = true;
			// The loop stops at the first Play Store handler, so at most one store activity is
			// started.
			break;
		}
	}

	//if no matching handler was found, open the store page in a browser
		if (!marketFound)
		{
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
			context.startActivity(webIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting);
		// Built here so contentCallback always has a dialog to dismiss.
		loadingDialog = AppUtils.createProgressDialog(Setting.this, getResources().getString(R.string.please_wait));

		userSession = new SessionPreferences(this);

		networkChecker = ConnectivityChecker.getInstance(this);
		AppUtils.setStatusBarColor(Setting.this,getResources().getColor(R.color.status_bar_red_color));

		googleApiClient = Login.googleApiClient;

		backImage = (ImageView) findViewById(R.id.back_img);
		signOutLayout = (LinearLayout) findViewById(R.id.sign_out);
		becomeChefLayout = (LinearLayout) findViewById(R.id.become_chef);
		referralLayout = (LinearLayout) findViewById(R.id.referral_frd);
		feedbackLayout = (LinearLayout) findViewById(R.id.send_feedback);
		rateLayout = (LinearLayout) findViewById(R.id.rate_on_pplaystore);
		relaunchLayout = (LinearLayout) findViewById(R.id.relaunch_walkthrough);
		aboutUsLayout = (LinearLayout) findViewById(R.id.about_us);
		callUsLayout = (LinearLayout) findViewById(R.id.call_us);
		termsLayout = (LinearLayout) findViewById(R.id.terms_conditions);
		privacyLayout = (LinearLayout) findViewById(R.id.privacy_policy);

		progressDialog = new ProgressDialog(this);


		// Guests lose the sign-out, become-chef and referral rows. Logged-in chefs lose only
		// become-chef. Logged-in non-chefs see every row.
		if(!userSession.isLoggedIn())
		{
			signOutLayout.setVisibility(View.GONE);
			becomeChefLayout.setVisibility(View.GONE);
			referralLayout.setVisibility(View.GONE);
		}
		else
		{
			if(userSession.isChefIn())
			{
				becomeChefLayout.setVisibility(View.GONE);
			}
			else
			{
				becomeChefLayout.setVisibility(View.VISIBLE);
			}


		}



		// Each of these rows is null-checked before use. signOutLayout and backImage are used
		// without a check, both here and at the visibility step above.
		if (becomeChefLayout != null)
		{
			becomeChefLayout.setOnClickListener(clickListener);
		}
		if (referralLayout != null)
		{
			referralLayout.setOnClickListener(clickListener);
		}
		if (feedbackLayout != null)
		{
			feedbackLayout.setOnClickListener(clickListener);
		}
		if (rateLayout != null)
		{
			rateLayout.setOnClickListener(clickListener);
		}
		if (relaunchLayout != null)
		{
			relaunchLayout.setOnClickListener(clickListener);
		}
		if (aboutUsLayout != null)
		{
			aboutUsLayout.setOnClickListener(clickListener);
		}
		if (callUsLayout != null)
		{
			callUsLayout.setOnClickListener(clickListener);
		}
		if (termsLayout != null)
		{
			termsLayout.setOnClickListener(clickListener);
		}
		if (privacyLayout != null)
		{
			privacyLayout.setOnClickListener(clickListener);
		}

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

		// enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
		// That is why the isConnected() checks in the sign-out paths depend on the activity being
		// started.
		googleApiClient = new GoogleApiClient.Builder(Setting.this).enableAutoManage(Setting.this, null).addApi(Auth.GOOGLE_SIGN_IN_API,gso).build();

		signOutLayout.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
	}

	/**
	 * A field initializer, so it already exists when onCreate assigns it to the rows. It
	 * dispatches on view id, and any id not listed falls to default and does nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{

				case R.id.sign_out:
					// The sign-out dialog cannot be cancelled, so only its two buttons close it.
					AlertDialog.Builder alertBox = new AlertDialog.Builder(Setting.this, AlertDialog.THEME_HOLO_LIGHT);
					alertBox.setTitle(Setting.this.getResources().getString(R.string.signout));
					alertBox.setMessage(Setting.this.getResources().getString(R.string.logout_message));
					alertBox.setCancelable(false);
					alertBox.setPositiveButton(Setting.this.getResources().getString(R.string.signout),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface arg0, int arg1) {
									// When offline, no request is sent; a full-screen dialog
									// carrying retryCallback appears instead.
									if (networkChecker.isConnected())
									{
										if (progressDialog == null) {
											progressDialog = new ProgressDialog(Setting.this);
										}
										progressDialog.setMessage(Setting.this.getResources().getString(R.string.msgLOGGING_OUT));
										progressDialog.setCancelable(false);

										// Google sign-out is requested here, before the server
										// call, and its result is ignored. logoutCallback asks
										// again for sessions flagged IsTWILoggedIn.
										if(Setting.this.googleApiClient.isConnected())
										{
											Auth.GoogleSignInApi.signOut(Setting.this.googleApiClient).setResultCallback(new ResultCallback() {
												@Override
												public void onResult(Result result)
												{

												}
											});
										}

										HashMap<String, String> hashmap = userSession.getUserDetails();
										accessToken = hashmap.get("accessToken");
										cookie = hashmap.get("cookie");
										// The progress dialog is shown before the confirmation is
										// closed, so the screen is not left without a dialog in
										// between.
										progressDialog.show();
										arg0.cancel();

										// The device token defaults to an empty string if it was
										// never stored. Both values go into the JSON logout body.
										String deviceToken = PreferenceManager.getDefaultSharedPreferences(Setting.this).getString("gcm_registration_token", "");
										String deviceId = AppUtils.getDeviceId(Setting.this);
										JsonObject logoutBody = new JsonObject();
										logoutBody.addProperty("device_token", deviceToken);
										logoutBody.addProperty("device_id", deviceId);
										String requestBody = JsonUtils.toJson2(logoutBody);
										// Sends a POST with the session token and cookie. The
										// reply goes to logoutCallback.
										new HttpRequestTask(Setting.this, requestBody, logoutCallback, "POST", accessToken, cookie).execute(new String[]{"https://app.example/web/api/logout"});
									}
									else
									{
										AppUtils.createFullScreenDialog(Setting.this, retryCallback).show();
									}
								}
							});

					alertBox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});

					alertBox.show();
					break;

				case R.id.become_chef:
					// Sends a POST with no body. The status inside the reply decides which screen
					// opens.
					if(networkChecker.isConnected())
					{
						HashMap<String, String> userDetails = userSession.getUserDetails();
						progressDialog.setMessage("Please wait...");
						// While the activity is finishing, neither the dialog nor the request is
						// started.
						if (Setting.this != null && !Setting.this.isFinishing())
						{

							progressDialog.show();
							String accessToken = userDetails.get("accessToken");
							String cookie = userDetails.get("cookie");
							new HttpRequestTask(Setting.this, null, becomeChefCallback, "POST", accessToken, cookie).execute(new String[]{"https://app.example/hc_user/become_a_chef_status"});
						}
					}
					else
					{
						AppUtils.createFullScreenDialog(Setting.this, retryCallback).show();
					}

					break;

				case R.id.referral_frd:
					// Opens LandingActivity with "referrals" set to true.
					Intent referralIntent = new Intent(Setting.this,LandingActivity.class).putExtra("referrals", true);
					startActivity(referralIntent);


					break;

				case R.id.send_feedback:
					Intent feedback = new Intent(Setting.this,FeedBackActivity.class);
					// Source is 0 for feedback sent from settings.
					feedback.putExtra("Source",0);
					startActivity(feedback);
					break;

				case R.id.rate_on_pplaystore:
					rateApp(Setting.this);
					break;
				case R.id.relaunch_walkthrough:

					Intent walkthroughActivity = new Intent(Setting.this, UserOnboardingActivity.class);
					// The "Settings" extra is true when the walkthrough is opened from this
					// screen.
					walkthroughActivity.putExtra("Settings",true);
					startActivity(walkthroughActivity);
					break;

				case R.id.about_us:
					Intent aboutusIntetn = new Intent(Setting.this, AboutusActivity.class);
					startActivity(aboutusIntetn);
					break;

				case R.id.call_us:
					// callCustomerCare runs in both branches. In the denied branch it runs before
					// the permission request (code 23), so the answer to that request does not
					// change this tap.
					if (ContextCompat.checkSelfPermission(Setting.this,
							Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {

						ActivityCompat.shouldShowRequestPermissionRationale(Setting.this,
								Manifest.permission.READ_PHONE_STATE);

						callCustomerCare();
						ActivityCompat.requestPermissions(Setting.this,
								new String[]{Manifest.permission.READ_PHONE_STATE},
								23);

					} else {
						callCustomerCare();

					}

					//analytics
					AnalyticsTracker.sendEvent("Settings", "Accessed Settings", "Contact Us");
					Map<String, String> properties = new HashMap<String, String>();
					properties.put("Source", "Contact Us");
					Analytics.trackEvent("Accessed Settings", properties);

					break;

				case R.id.privacy_policy:
					Intent privacyIntent = new Intent(Setting.this,PrivacyPolicy.class);
					startActivity(privacyIntent);
					break;
				case R.id.terms_conditions:
					Intent termsIntent = new Intent(Setting.this,TermsAndConditions.class);
					startActivity(termsIntent);
					break;

				case R.id.back_img:
					finish();
					break;

				default:
					break;

			}
		}
	};

	/**
	 * Both methods post to the UI thread because they touch the dialog, start activities or show
	 * toasts.
	 */
	ResponseCallback becomeChefCallback = new ResponseCallback() {
		@Override
		public void onError(final String errorData) {
			runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							// On error the dialog just closes; no message is shown.
							progressDialog.dismiss();

						}
					}
			);

		}

		@Override
		public void onResponse(final String data, String status) {
			runOnUiThread(new Runnable() {
				public void run() {

					progressDialog.dismiss();

					// If data is null, the dialog closes and nothing else happens.
					if (data!=null)
					{


						Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
						BecomeaChefStatusResponse becomeaChefStatusResponse = gson.fromJson(data,BecomeaChefStatusResponse.class);
						// Branches on the status string in the JSON, ignoring case. "200" opens
						// the success screen with the body and its text. "404" opens the signup
						// form. Any other status, for example "500", toasts the server's message.
						if (becomeaChefStatusResponse.getStatus().equalsIgnoreCase("200"))
						{
							Intent intent = new Intent(Setting.this,BecomeChefSignupSuccessActivity.class);
							intent.putExtra("body",becomeaChefStatusResponse.getBody());
							intent.putExtra("message",becomeaChefStatusResponse.getBody().getText());
							startActivity(intent);

						}
						else if(becomeaChefStatusResponse.getStatus().equalsIgnoreCase("404"))
						{
							Intent intent = new Intent(Setting.this,BecomeChefSignupActivity.class);

							startActivity(intent);
						}
						else
						{

							Toast.makeText(Setting.this, becomeaChefStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
						}


					}



				}
			});
		}
	};

	RefreshCallback retryCallback = new RefreshCallback() {
		@Override
		public void refresh()
		{

		}
	};

	/**
	 * Closes loadingDialog, parses the reply into GorbContent and saves it to the session. It then
	 * opens the screen chosen by selectedPage, handing it the parsed content.
	 */
	ResponseCallback contentCallback = new ResponseCallback() {
		@Override
		public void onError(final String errorData) {
			runOnUiThread(new Runnable() {
				public void run() {

					if (loadingDialog != null) {
						loadingDialog.dismiss();
						// The failure toast only appears when loadingDialog exists.
						Toast.makeText(Setting.this,"Failed to get the ACME Content", Toast.LENGTH_LONG).show();

					}

				}
			});
		}

		@Override
		public void onResponse(final String data, String status) {
			runOnUiThread(new Runnable() {
				public void run() {

					Log.d("debug", "Response Data:: " + data);

					if (loadingDialog != null)
					{
						loadingDialog.dismiss();
					}


					if (data!=null)
					{
						Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
						GorbContent gorbContent = gson.fromJson(data,GorbContent.class);
						if (gorbContent!=null)
						{
							// The content is saved before any navigation, even when selectedPage
							// matches no page.
							userSession.saveContent(gorbContent);
							if (selectedPage == aboutPage)
							{
								final Intent i = new Intent(Setting.this, AboutusActivity.class);
								i.putExtra("gorbContentKey",gorbContent);
								startActivity(i);
							}
							else if (selectedPage == privacyPage)
							{
								final Intent i = new Intent(Setting.this, PrivacyPolicy.class);
								i.putExtra("gorbContentKey",gorbContent);
								startActivity(i);
							}
							else if (selectedPage == termsPage)
							{
								final Intent i = new Intent(Setting.this, TermsAndConditions.class);
								i.putExtra("gorbContentKey",gorbContent);
								startActivity(i);
							}

						}

					}
					else
					{
						// A null reply gets the failure toast; a reply that parses to null gets no
						// message.
						Toast.makeText(Setting.this,"Failed to get the ACME Content", Toast.LENGTH_LONG).show();
					}




				}
			});
		}
	};

	@Override
	protected void onResume() {
		// Each return to the foreground records screen views and stops the application's
		// inactivity timer.
		super.onResume();

		Analytics.trackScreen("Settings");
		Analytics.trackScreen("Cart Summary");
		((AppController)getApplication()).stopInactivityTimer();
	}

	ResponseCallback logoutCallback = new ResponseCallback()
	{

		@Override
		public void onError(final String message) {
			runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							// The error message is toasted only when the progress dialog exists.
							if (progressDialog != null) {

								progressDialog.cancel();
								Toast.makeText(Setting.this,message,Toast.LENGTH_LONG).show();
							}

						}
					}
			);

		}

		@Override
		public void onResponse(final String data, final String status)
		{
			runOnUiThread(
					new Runnable() {
						public void run()
					{
								Log.d("debug", "Responce Data:: " + data);

								// Any status other than "200" shows a failure toast and leaves the
								// session untouched. A "200" with null data matches neither
								// branch, so nothing runs.
								if (!status.equalsIgnoreCase("200")) {
									Toast.makeText(Setting.this, "failed to logout", Toast.LENGTH_LONG).show();
									Log.d("debug", "error data:: " + data);
									progressDialog.cancel();


								}
								else if (data != null && status.equalsIgnoreCase("200"))
								{
									// Clears in order: the app session, analytics events, stored
									// recent addresses and WebView cookies. The provider-specific
									// sign-out comes last.
									AppUtils.clearSession();

									AnalyticsTracker.sendEvent("Settings","Accessed Settings", "Signed Out");
									Map<String, String> properties = new HashMap<String, String>();
									properties.put("Source","Signed Out");
									Analytics.trackEvent("Accessed Settings", properties);

									RecentAddressDao db = new RecentAddressDao(Setting.this);
									// The DAO is opened, cleared and closed within this step.
									db.open();
									db.clearAll();
									db.close();

									CookieSyncManager.createInstance(Setting.this);
									CookieManager cookieManager=CookieManager.getInstance();
									// Clears every cookie the WebView CookieManager holds,
									// including any set by web pages.
									cookieManager.removeAllCookie();


									// The session flags are checked in order: IsFBLoggedIn first,
									// then IsTWILoggedIn, otherwise a plain logout. Every branch
									// ends the same way: userSession.logout(), cancel the dialog,
									// then start LandingActivity with NEW_TASK|CLEAR_TASK, which
									// removes the existing back stack, and finish.
									if (userSession.prefs.getBoolean("IsFBLoggedIn", false))
									{
										Log.d("debug","Login with Facebook");
										LoginManager.getInstance().logOut();
										userSession.logout();
										progressDialog.cancel();
										Intent intent = new Intent(Setting.this, LandingActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										startActivity(intent);
										finish();
									} else if (userSession.prefs.getBoolean("IsTWILoggedIn", false))
									{
										Log.d("debug","Login with Google");

										userSession.logout();
										// Google sign-out is sent only while the client is
										// connected, and its result is ignored.
										if(googleApiClient.isConnected())
										{
											Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback() {
												@Override
												public void onResult(Result result)
												{

												}
											});
										}


										progressDialog.cancel();
										Intent intent = new Intent(Setting.this, LandingActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										startActivity(intent);
										finish();
									}
									else {

										userSession.logout();
										progressDialog.cancel();
										Intent intent = new Intent(Setting.this, LandingActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										startActivity(intent);
										finish();
									}


								}

							}
					});
		}
	};
}
