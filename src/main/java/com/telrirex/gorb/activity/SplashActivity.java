/*
 * Runs the launch screen. onCreate checks Google Play services and starts the registration service
 * only when they are available. It then records the app open with the analytics trackers and
 * AppsFlyer, and plays a scale animation on the splash image. When that animation ends,
 * onAnimationEnd waits delayMillis and then opens the onboarding, location or landing screen based
 * on session preferences, finishing itself each time. A conversion listener registered in onCreate
 * may post a notification when the app is opened with a referral code that differs from the stored
 * one. onStart and onStop bracket an App Indexing view action on a client that onStart creates.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.gcm.RegistrationIntentService;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener {

    /**
     * Pause in milliseconds between the end of the scale animation and the screen switch, so 100
     * gives a tenth of a second.
     */
    private int delayMillis = 100;
    /**
     * A new client is built in every onStart, and onStop ends the view action on it, so onStop
     * relies on onStart having run first.
     */
    private GoogleApiClient apiClient;
    /**
     * Deep link that buildViewAction attaches to the App Indexing view action.
     */
    private Uri deepLinkUri = Uri.parse("android-app://com.telrirex.gorb/gorb/www.app-site.example/gorb");

    /**
     * Loaded in onCreate; onAnimationEnd compares animations by identity with this field, so only
     * this animation's end triggers routing.
     */
    Animation scaleAnimation;
    ImageView logoView;
    ImageView splashView;
    public static boolean splashEnabled = true;

    /** Set once today's menu has asked for the orders awaiting a rating in this run. */
    public static boolean ratingChecked;
    /**
     * Preferences wrapper created in onCreate and read again in onResume and when routing after
     * the animation.
     */
    SessionPreferences userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        userSession = new SessionPreferences(this);

        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // The status code leads to one of three outcomes: on success the registration service
        // starts, a user-resolvable error shows Google's error dialog and keeps the activity, and
        // any other code finishes it.
        int code = api.isGooglePlayServicesAvailable(this);
        boolean status = false;
        if (code == ConnectionResult.SUCCESS) {
            status = true;
        } else if (api.isUserResolvableError(code)) {
            status = false;
            api.getErrorDialog(this, code, 9000).show();
        } else {
            status = false;
            Log.i("debug", "This device is not supported.");
            // finish() does not return early, so the rest of onCreate still runs even on an
            // unsupported device.
            finish();
        }
        // Check whether the device is ready with Google Play services or not
        if (status) {
            Intent intent = new Intent(SplashActivity.this, RegistrationIntentService.class);
            startService(intent);
        }
        // Logs the SHA-1 hash of each signing certificate of this package.
        getKeyHash(this);
        // The IMEI and Android ID are handed to AppsFlyer before tracking starts with the
        // developer key from resources.
        AppsFlyerLib.getInstance().setImeiData(AppUtils.getDeviceImei(this));
        AppsFlyerLib.getInstance().setAndroidIdData(AppUtils.getAndroidId(this));
        AppsFlyerLib.getInstance().startTracking(getApplication(), getString(R.string.appsflyer_dev_key));
        AppsFlyerLib.getInstance().setGCMProjectNumber(this, getString(R.string.gcm_project_number));
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        AppUtils.setStatusBarColor(SplashActivity.this, getResources().getColor(R.color.status_bar_login_color));

        logoView = (ImageView) findViewById(R.id.img_logo);
        splashView = (ImageView) findViewById(R.id.img_splash);

        Log.d("debug", "User Login Status: " + userSession.isLoggedIn());

        // Every launch stores loading-first and onboarding-done as true and IsContentAvailable as
        // false; commit() writes the editor's changes synchronously.
        userSession.setLoadingFirst(true);
        userSession.setOnBoardingDone(true);
        userSession.editor.putBoolean("IsContentAvailable", false);
        userSession.editor.commit();


        // Analytics
        AnalyticsTracker.sendEvent("Opened App", "Opened App", "New Session");
        // The same open event goes to three trackers: AnalyticsTracker with category, action and
        // label, Analytics with a session-type map, and AppsFlyer with no values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Session Type", "New Session");
        Analytics.trackEvent("Opened App", params);
        AppsFlyerLib.getInstance().trackEvent(this, "Opened App", null);


        // Of the four callbacks, only onAppOpenAttribution does more than log.
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                Log.d("debug", ":::::::::Install Conversion Data Loaded::::::");
                Log.d("debug", "Attribution MAP:::::: " + conversionData);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.d("debug", ":::::::::Install Failure::::::");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.d("debug", ":::::::::App open Attribution::::::");
                Log.d("debug", "ATTRIBUTION MAP:::: " + attributionData);
                // af_sub1 is compared case-insensitively with the stored refferal_code. If the
                // stored code is empty, af_sub1 is empty, or the two differ, af_sub1 is stored as
                // referry_code and a notification is posted. For example, stored "ABC" and af_sub1
                // "abc" count as the same, so the callback only logs.
                if (attributionData.get("af_sub1") != null) {

                    String referryCode = attributionData.get("af_sub1");
                    String refCOde = userSession.prefs.getString("refferal_code", "");
                    if (AppUtils.isEmpty(refCOde) || AppUtils.isEmpty(referryCode) || !refCOde.equalsIgnoreCase(referryCode)) {

                        Log.d("debug", "Opened App from  referral Code");
                        userSession.editor.putString("referry_code", attributionData.get("af_sub1"));
                        userSession.editor.commit();

                        Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        String message = getString(R.string.referral_launch_message);
                        Notification.Builder notificationBuilder = new Notification.Builder(SplashActivity.this);
                        Intent targetIntent = new Intent(SplashActivity.this, SplashActivity.class);
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(SplashActivity.this);
                        stackBuilder.addParentStack(SplashActivity.class);
                        stackBuilder.addNextIntent(targetIntent);
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                        // On Lollipop and later the notification gets the red accent color with
                        // splash_logo as its small icon; older versions use app_icon.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            notificationBuilder.setColor(getResources().getColor(R.color.red_color)).setSmallIcon(R.drawable.splash_logo);
                        } else {
                            notificationBuilder.setSmallIcon(R.drawable.app_icon);
                        }

                        // Auto-cancel removes the notification when it is tapped, BigTextStyle
                        // lets the message expand, and it plays the default notification sound
                        // with the current time as its timestamp.
                        Notification notification = notificationBuilder
                                .setContentTitle("Gorb")
                                .setAutoCancel(true)
                                .setStyle(new Notification.BigTextStyle().bigText(message))
                                .setSound(alertSound)
                                .setWhen(System.currentTimeMillis())
                                .setContentText(message).build();
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // the same id replaces an earlier notification instead of stacking them
                        notificationManager.notify(0, notification);

                    } else {
                        Log.d("debug", "Opened App from same referral Code");
                    }

                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("debug", ":::::::::Attribution Failure::::::");
            }

        });

        // This activity is the listener, and its onAnimationEnd does the routing, so without
        // setAnimationListener the splash would never move on.
        scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_transition);
        scaleAnimation.setAnimationListener(this);
        splashView.startAnimation(scaleAnimation);
    }

    /**
     * For each signing certificate of the package, hashes its bytes with SHA-1, Base64-encodes the
     * digest and logs it. Returns the encoding of the last certificate, or null when there are no
     * signatures or the lookup or digest throws. Each exception is logged rather than rethrown.
     */
    private static String getKeyHash(final Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());
            for (Signature signature : packageInfo.signatures) {
                // A fresh digest per signature keeps one certificate's bytes from mixing into the
                // next one's hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a trailing newline to the result.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }

    @Override
    protected void onStart() {
        super.onStart();

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        apiClient.connect();
        // The view action starts right after connect() is called, on the client just built.
        AppIndex.AppIndexApi.start(apiClient, buildViewAction());
    }

    @Override
    protected void onStop() {
        // Ends the view action started in onStart; buildViewAction builds an equal action each
        // time from fixed values.
        AppIndex.AppIndexApi.end(apiClient, buildViewAction());
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Describes the screen for App Indexing as a completed view of a Thing named Gorb that carries
     * deepLinkUri.
     */
    private Action buildViewAction() {
        Thing object = new Thing.Builder()
                .setName("Gorb")
                .setDescription("Gorb")
                .setUrl(deepLinkUri)
                .build();

        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userSession != null && userSession.isLoggedIn()) {
            HashMap<String, String> user = userSession.getUserDetails();
            // get user phone_number
            String phoneNumber = user.get("userphone");
        }
        // Records the splash screen view on every resume, not only the first.
        Analytics.trackScreen("Splash");
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The identity check ignores any other animation that reports its end to this listener.
        if (animation == scaleAnimation) {
            Log.d("debug", "Animation is completed");
            // The Handler is created on the main thread, so the runnable runs there after
            // delayMillis.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Routing: onboarding not done opens UserOnboardingActivity; done with no
                    // location opens WebViewLocationActivity; done with a location opens
                    // LandingActivity. onCreate set onboarding done before the animation started,
                    // and each branch finishes the splash.
                    if (userSession.isOnBoardingDone()) {
                        if (!userSession.isLocationAvailable()) {
                            Log.d("debug", "User Dont have any location.. Going to GetLocation Screen");
                            Intent i = new Intent(SplashActivity.this, WebViewLocationActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(SplashActivity.this, LandingActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        Intent i = new Intent(SplashActivity.this, UserOnboardingActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                }
            }, delayMillis);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
