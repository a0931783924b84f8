/*
 * The process-wide Application holds shared session state, such as user details, order choices,
 * the cart, dishes and addresses, as public fields, and starts third-party SDKs once. On a start
 * where the "update_app" flag is not yet set, onCreate first wipes recent addresses and two
 * preference files, then sets that flag and a version string. It then registers WebEngage
 * lifecycle callbacks, builds a splash task stack, and initializes Facebook, the push logger and
 * the image loader. Only after that does it publish itself for getInstance. A paired start/stop
 * inactivity timer sets and clears the inactive flag.
 */
package com.telrirex.gorb.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.SplashActivity;
import com.telrirex.gorb.database.RecentAddressDao;
import com.telrirex.gorb.entities.Cart;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.user.Address;
import com.telrirex.gorb.gcm.PushNotificationLogger;
import com.telrirex.gorb.prefs.SessionPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class AppController.
 */
public class AppController extends Application {

    /**
     * The instance.
     */
    private static AppController instance;

    public static final String TAG = AppController.class
            .getSimpleName();

    public boolean debugMode = false;

    public boolean inactive;

    public boolean isLoggedIn;

    private Tracker analyticsTracker;

    public HashMap<String, HCDishes> hcDishes;

    private Timer inactivityTimer;

    private TimerTask inactivityTask;

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private final long inactivityTimeoutMs = 5 * 60 * 1000;

    public String restaurantId;

    public String couponCode;

    private Cart cart;

    public boolean paused = false;

    public String deviceToken;

    Intent splashIntent;
    TaskStackBuilder taskStackBuilder;

    public ArrayList<Address> userAddresses;

    public String orderId;

    public String accessToken;

    public String userCity;

    public String userName;

    public String userEmail;

    public String userMobile;

    public String deliveryPincode;

    public String userLocality;

    public String selectedCity;

    public String selectedTime;

    public String selectedDate;

    /** The chosen delivery slot as the server's "HH:mm". */
    public String orderedDate;

    /** Set when today's menu must load again on its next resume. */
    public boolean reloadPending;

    private boolean initialized = false;

    /**
     * Gets the single instance of AppController.
     *
     * @return single instance of AppController
     */
    public static synchronized AppController getInstance() {
        // This returns null until onCreate has assigned the instance.
        return instance;
    }

    /**
     * The image loader.
     */
    private ImageLoader imageLoader;

    ImageLoaderConfiguration imageLoaderConfig;

    private DisplayImageOptions displayImageOptions;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Application#onCreate()
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        /*
         * Clear the recent address database and the stored preferences when the update flag is not yet set.
		 */
        SessionPreferences sessionPreferences = new SessionPreferences(this);
        // The flag defaults to false when it is absent, so a fresh install or wiped storage enters
        // the cleanup block.
        boolean updateApp = sessionPreferences.context.getSharedPreferences("HomeChefPref", sessionPreferences.privateMode).getBoolean("update_app", false);
        // The cleanup runs only while the flag is false. The block ends by writing true, so later
        // starts skip it.
        if (!updateApp) {
            // clearing recent address
            try {
                RecentAddressDao recentAddressDao = new RecentAddressDao(this);
                // The DAO has to be opened before clearAll and is closed right after.
                recentAddressDao.open();
                recentAddressDao.clearAll();
                recentAddressDao.close();

                // Deleting all data stored in Shared Prefs
                SharedPreferences.Editor hcSharedPrefs = sessionPreferences.context.getSharedPreferences("HomeChefPref",
                        Context.MODE_PRIVATE).edit();
                hcSharedPrefs.clear();
                hcSharedPrefs.apply();
                // This clears a second file, named by prefsName, as well as "HomeChefPref".
                SharedPreferences.Editor sharedPrefs = sessionPreferences.context.getSharedPreferences(sessionPreferences.prefsName,
                        Context.MODE_PRIVATE).edit();
                sharedPrefs.clear();
                sharedPrefs.apply();

            } catch (Exception e) {
                // A failure during cleanup is only printed. The flag below is still written, so
                // the cleanup is not retried on the next start.
                e.printStackTrace();
            }
            SharedPreferences.Editor hcSharedPrefs = sessionPreferences.context.getSharedPreferences("HomeChefPref",
                    sessionPreferences.privateMode).edit();
            // These edits are applied after the clear, so the cleared "HomeChefPref" keeps only
            // the flag and the version.
            hcSharedPrefs.putBoolean("update_app", true);
            hcSharedPrefs.apply();

            SharedPreferences.Editor version = sessionPreferences.context.getSharedPreferences("HomeChefPref", Context.MODE_PRIVATE)
                    .edit();
            version.putString("app_version", "2.9.8");
            version.apply();
        }

        registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(this));
        splashIntent = new Intent(this, SplashActivity.class);

        // The stack holds SplashActivity's parent activities followed by the splash intent. It is
        // kept in a field.
        taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(SplashActivity.class);
        taskStackBuilder.addNextIntent(splashIntent);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        //WebEngage push notification logger
        WebEngage.registerPushNotificationCallback(new PushNotificationLogger());

        // This is the only assignment of the instance, made after SDK setup. Any getInstance call
        // before this point returns null.
        instance = this;

        // The image loader configuration with the library's defaults for every part.
        imageLoaderConfig = ImageLoaderConfiguration.createDefault(getApplicationContext());

        // One placeholder serves for both loading and failure. RGB_565 uses 2 bytes per pixel
        // instead of ARGB_8888's 4.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .showImageOnLoading(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(imageLoaderConfig);

        // Each process start begins with an empty dish map, an empty cart and an empty address
        // list.
        hcDishes = new HashMap<String, HCDishes>();

        cart = new Cart();

        userAddresses = new ArrayList<Address>();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext lets classes in secondary dex files load before
        // onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Gets the image loader.
     *
     * @return the image loader
     */
    public final ImageLoader getImageLoader() {
        // This lazily caches the library's shared singleton, the same object that was initialized
        // in onCreate.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker. The tracker is built
     * from R.xml.app_tracker with advertising ID collection turned on.
     */
    public final synchronized Tracker getTracker() {
        if (analyticsTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            analyticsTracker = analytics.newTracker(R.xml.app_tracker);
            analyticsTracker.enableAdvertisingIdCollection(true);
        }
        return analyticsTracker;
    }

    public final void startInactivityTimer() {
        inactivityTimer = new Timer();
        inactivityTask = new InactivityTimerTask(this);
        // The task runs once, on the Timer's own thread, 300000 ms later and sets inactive to
        // true.
        inactivityTimer.schedule(inactivityTask, inactivityTimeoutMs);
    }

    public final void stopInactivityTimer() {
        // The null check covers a stop call made before any start. Cancelling stops a pending run,
        // and inactive is reset either way.
        if (inactivityTask != null) {
            inactivityTask.cancel();
        }
        inactive = false;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d("debug", "on terminate");
    }
}
