/*
 * Shows the app's about-us screen. onCreate fills four build-info labels, hides three of them so
 * only the app version shows, logs analytics events, wires the back button and asks ApiRequests
 * for the "about_us" content. The callback field takes the answer and posts its work to the UI
 * thread. There it parses the JSON, renders the "about_us" field as HTML and puts it into
 * aboutUsTextView. The callback relies on aboutUsTextView being assigned in onCreate, which
 * happens before the request is started. onResume reports the screen to analytics each time it
 * becomes visible.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * about us Activity displays about us information
 */

public class AboutusActivity extends Activity {


    /**
     * Created with the activity but first used only when the request from onCreate answers, so
     * aboutUsTextView is already set by then.
     */
    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(final String data, String headers) {
            // Views may only be touched on the UI thread, so both callback methods hand their work
            // to runOnUiThread.
            AboutusActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d("debug", "Response Data:: " + data);
                    // Null data gets the same toast as onError. Bad JSON or a missing "about_us"
                    // key only prints the stack trace, and the text view keeps its layout content.
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Spanned spannedText = null;
                            String aboutusText = jsonObject.getString("about_us");
                            // From API 24 the one-argument fromHtml is deprecated, so the legacy
                            // mode flag gives the same rendering there; older devices use the
                            // one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                spannedText = Html.fromHtml(aboutusText, Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                spannedText = Html.fromHtml(aboutusText);
                            }
                            aboutUsTextView.setText(spannedText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AboutusActivity.this, "Failed to get the Kitchenette Content", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // An error leaves the text empty and shows a toast.
        @Override
        public void onError(String error) {
            AboutusActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AboutusActivity.this, "Failed to get the Kitchenette Content", Toast.LENGTH_LONG).show();
                }
            });
        }
    };
    TextView buildNumberView;
    TextView buildPointedServerView;
    TextView buildDateView;
    TextView buildInternalVersionView;
    TextView aboutUsTextView;
    /**
     * Each format has one %s slot; for example, version "2.3" becomes "App Version: 2.3".
     */
    final String appVersionFormat = "App Version: %s";
    final String internalBuildFormat = "Internal Build No: %s";
    final String pointedToFormat = "Pointed To: %s";
    final String dateFormat = "Date: %s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        AnalyticsTracker.sendEvent("Settings", "Accessed Settings", "About Us");

        Map<String, String> props = new HashMap<>();
        props.put("Source", "About Us");

        Analytics.trackEvent("Accessed Settings", props);

        /* Find Views */
        ImageView backImageView = (ImageView) findViewById(R.id.back_img); // Back Button
        buildNumberView = (TextView) findViewById(R.id.build_number);
        buildPointedServerView = (TextView) findViewById(R.id.build_pointed_server);
        buildDateView = (TextView) findViewById(R.id.build_date);
        buildInternalVersionView = (TextView) findViewById(R.id.build_internal_version);
        aboutUsTextView = (TextView) findViewById(R.id.txt_about_us);
        // The current time when the screen is created, formatted in the device locale's default
        // date-time style; it is not read from the build.
        String dateStr =
                DateFormat.getDateTimeInstance().format(new Date());
        buildNumberView.setText(String.format(appVersionFormat, AppUtils.getAppVersion(this)));
        buildPointedServerView.setText(String.format(pointedToFormat,
                "PRODUCTION ENVIRONMENT"));
        buildDateView.setText(String.format(dateFormat,
                dateStr));
        buildInternalVersionView.setText(String.format(internalBuildFormat,
                "01"));

        // These three labels still get their text above, so making them visible again needs no
        // other change.
        buildPointedServerView.setVisibility(View.GONE);
        buildInternalVersionView.setVisibility(View.GONE);
        buildDateView.setVisibility(View.GONE);


        // Back button click listener
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /* Get values from intent extras */
        Bundle extras = getIntent().getExtras();

        // The result arrives in the callback field, which fills aboutUsTextView or shows a toast.
        ApiRequests.getAboutUs(this, "about_us", callback);
    }

    /**
     * This method is used to change the Current Screen of the App
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the screen is counted
        // each time it is shown.
        Analytics.trackScreen("About Us");
    }

}
