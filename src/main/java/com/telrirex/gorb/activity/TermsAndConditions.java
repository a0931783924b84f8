/*
 * Shows the terms and conditions page. onCreate sets up a WebView with JavaScript on and long
 * press off, logs the settings access, and asks ApiRequests.getAboutUs for the "terms_conditions"
 * content. contentListener receives the reply and, on the main thread, either loads the returned
 * HTML into the WebView or shows a failure toast. The back arrow simply finishes the activity.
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

public class TermsAndConditions extends AppCompatActivity {

    /**
     * Assigned in onCreate and filled only by contentListener once the content request answers.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_conditions);
        ImageView back_arrow = (ImageView) findViewById(R.id.back_img);
        webView = (WebView) findViewById(R.id.terms_conitions_webview);
        // JavaScript is enabled so that scripts inside the returned HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Returning true marks the long press as handled, so the WebView's own long-press
        // handling, such as text selection, does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //use for disable long press
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        back_arrow.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              finish();
                                          }
                                      }
        );
        // The access is logged with TnC as its source to both analytics trackers.
        AnalyticsTracker.sendEvent("Settings", "Accessed Settings",
                "TnC");
        Map<String, String> params = new HashMap<String, String>();
        params.put("Source", "TnC");
        Analytics.trackEvent("Accessed Settings", params);
        getIntent().getExtras();
        // The request is sent after webView is assigned, since contentListener writes into it.
        ApiRequests.getAboutUs(this, "terms_conditions", contentListener);
    }

    /**
     * As a field initializer, this runs before onCreate, so the listener already exists when it is
     * passed to getAboutUs.
     */
    ResponseCallback contentListener = new ResponseCallback() {
        @Override
        public void onResponse(final String result, String code) {
            // Work is posted with runOnUiThread so the WebView and Toast are touched on the main
            // thread whatever thread delivers the callback.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.d("debug", "Response Data:: " + result);
                            if (result != null) {
                                try {
                                    JSONObject profileObject = new JSONObject(result);
                                    // The reply must be a JSON object whose "terms_conditions"
                                    // string holds HTML. A missing key or bad JSON throws
                                    // JSONException, which only prints a stack trace and leaves
                                    // the page blank without a toast.
                                    String htmldata = profileObject.getString("terms_conditions");
                                    // With a null base URL, the WebView uses about:blank as the
                                    // base, so relative links in the HTML have no site to resolve
                                    // against.
                                    webView.loadDataWithBaseURL(null, htmldata, "text/html", "UTF-8", null);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A null result gets the same toast as onError.
                                Toast.makeText(TermsAndConditions.this, "Failed to get the GORB Content", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        }

        @Override
        public void onError(String errorType) {
            // An error leaves the page empty and shows a toast.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TermsAndConditions.this, "Failed to get the GORB Content", Toast.LENGTH_LONG).show();
                        }
                    });

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen("Terms and Conditions");
    }

}
