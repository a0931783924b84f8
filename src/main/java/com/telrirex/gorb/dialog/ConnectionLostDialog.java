/*
 * Full-screen notice shown while the device has no connection. Each time it is created, and on
 * each retry, it sends an event through AnalyticsTracker and Analytics, tagged with the host
 * context's class name. Tapping retry starts a spinning indicator. Once the checker reports a
 * connection, it closes itself and calls the caller's refresh callback. A back press does not
 * close it while offline but sends the user to the home screen. networkMonitor is only set in
 * onCreate, so back and click handling assume the dialog has been shown.
 */
package com.telrirex.gorb.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.utils.Analytics;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public final class ConnectionLostDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the simple class name of the context passed in, such as an activity's name, and is
     * sent as the label on every analytics event. It stays null if the name could not be read.
     */
    String source = null;
    private Context context;
    private ConnectivityChecker networkMonitor;
    private RefreshCallback retryListener;
    private final ConnectionLostDialog self = this;
    private Animation refreshAnimation;
    private ImageView progressView;

    public ConnectionLostDialog(Context context, RefreshCallback retryListener) {
        // raw theme id 3
        super(context, 3);
        this.retryListener = retryListener;
        this.context = context;
    }

    @Override
    public final void onBackPressed() {
        // While offline the dialog stays up and the home screen is launched in its place, so back
        // never returns to the screen below without a connection.
        if (networkMonitor.isConnected()) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tap_refresh:
                if (progressView != null) {
                    progressView.startAnimation(refreshAnimation);
                }
                AnalyticsTracker.sendEvent("Connection Lost", "Retry Attempted", source);
                Map<String, String> eventDetails = new HashMap<>();
                eventDetails.put("Source", source);
                Analytics.trackEvent("Retry Connection", eventDetails);
                // If the device is still offline, the animation keeps running and the dialog stays
                // open for another tap.
                if (networkMonitor.isConnected()) {
                    progressView.setAnimation(null);
                    self.dismiss();
                    retryListener.refresh();
                }
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connection_lost);
        networkMonitor = ConnectivityChecker.getInstance(getContext());
        // The red status bar colour needs API 21; any failure while setting it is ignored and the
        // default bar stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getContext() != null) {
                try {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_red_color));
                } catch (Exception ex) {
                }
            }
        }
        try {
            source = context.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.sendEvent("Connection Lost", "Connection Lost", source);
        Map<String, String> eventDetails = new HashMap<>();
        eventDetails.put("Source", source);
        Analytics.trackEvent("Connection Lost", eventDetails);

        final LinearLayout tapRefresh = (LinearLayout) findViewById(R.id.tap_refresh);
        progressView = (ImageView) findViewById(R.id.tap_progress);
        tapRefresh.setOnClickListener(self);
        // The animation is loaded here but only started when retry is tapped.
        refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.connection_indeterminate);

    }
}
