/*
 * Shows the privacy policy as HTML in a WebView. onCreate sets up the view and the back button,
 * logs the visit to both analytics helpers, and asks ApiRequests.getAboutUs for the
 * "privacy_policy" content. The answer comes back through the callback field, whose methods move
 * onto the UI thread before touching views. A JSON reply has its "privacy_policy" string loaded
 * into the WebView, while an error or a null reply shows a toast.
 */
package com.telrirex.gorb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.utils.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PrivacyPolicy extends AppCompatActivity{

    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        final ImageView backBtn = (ImageView) findViewById(R.id.back_img);
        webView = (WebView) findViewById(R.id.privacy_policy_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Returning true consumes the long press, and turning off long-click and haptic feedback
        // below stops the WebView's default long-press handling, such as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // The visit is reported twice: once as a category, action and label event, and once as a
        // named event with a Source property.
        AnalyticsTracker.sendEvent("Settings","Accessed Settings","Privacy Policy");
        Map<String, String> props = new HashMap<>();
        props.put("Source", "Privacy Policy");
        Analytics.trackEvent("Accessed Settings", props);

        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            extras.getSerializable("gorbContentKey");
        } else {
            Log.d("debug","NO Privacy Policy Data");
        }

        // The request runs asynchronously and its result goes to callback. That field is already
        // set at this point because field initializers run before onCreate.
        ApiRequests.getAboutUs(this,"privacy_policy", callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen("Privacy Policy");
    }


    /**
     * Each branch wraps its view and toast work in runOnUiThread, so the callback can be invoked
     * from any thread.
     */
    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onError(String errorMessage) {

            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("debug", "Privacy Policy request failed: " + errorMessage);
                    Toast.makeText(PrivacyPolicy.this, "Failed to get the GORB Content", Toast.LENGTH_LONG).show();

                }
            });

        }

        @Override
        public void onResponse(final String response, final String tag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run () {
                    Log.d("debug", "Response Data:: "+response);
                    if(response != null){


                        try {
                            // The reply must be a JSON object whose "privacy_policy" key holds an
                            // HTML string. Malformed JSON or a missing key throws JSONException,
                            // which is only printed, so the WebView stays blank and no toast
                            // appears.
                            JSONObject result = new JSONObject(response);
                            String myResult= result.getString("privacy_policy");
                            webView.loadDataWithBaseURL(null, myResult, "text/html", "UTF-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        Toast.makeText(PrivacyPolicy.this, "Failed to get the GORB Content", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };
}
