/*
 * Shows the signed-in user's notifications. onCreateView adjusts the shared LandingActivity
 * toolbar, binds the list, empty and progress views, and then calls loadNotifications. That method
 * either posts a for_chef request with the session's access token and cookie through
 * HttpRequestTask, or opens a full-screen offline dialog whose retry calls it again. The response
 * callback moves to the UI thread and switches among the list, the empty layout and the progress
 * layout, whose loading or retry look is set by showState. The views must be bound before
 * loadNotifications runs, since showState and the callback use them.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.adapters.NotificationAdapter;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.notification.NotificationResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public final class NotificationsFragment extends Fragment {
    private View rootView;
    Toolbar toolbar;
    ImageView cartIcon;
    TextView cartCountText, titleText, emptyLabel;
    Activity activity;
    ListView notificationList;
    RelativeLayout emptyLayout;
    View progressLayout;
    private ConnectivityChecker connectivityChecker;
    private SessionPreferences session;
    /**
     * Sent as for_chef, and replaced from the forChef argument when arguments exist.
     */
    private String forChef = "NO";
    private ProgressBar progressBar;
    private TextView retryText;
    private TextView errorText;
    /**
     * Both callbacks drop the result unless the fragment still has its activity and is added, so
     * no view is touched after it leaves. The work is posted to the UI thread because views are
     * changed.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public final void onError(final String message) {

            if (activity != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        showState(true, message);
                    }
                });
            }
        }

        @Override
        public final void onResponse(final String json, final String statusCode) {
            if (activity != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (json != null) {
                            // The body is parsed before the status check, so error replies are
                            // read with the same class to get their message.
                            NotificationResponse response = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(json, NotificationResponse.class);
                            // The status is compared as text. Any code other than "200" shows a
                            // toast and the empty layout, both with the server's message.
                            if (!statusCode.equalsIgnoreCase("200")) {
                                Toast.makeText(getActivity().getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                                emptyLayout.setVisibility(View.VISIBLE);
                                notificationList.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                emptyLabel.setText(response.getMessage());
                            } else {
                                // A 200 reply with no body falls through to the empty state.
                                List notifications = response.getBody() != null ? response.getBody().getNotifications() : null;
                                // Only a non-empty list fills the ListView, with a new adapter on
                                // each reply. A null or empty list shows the empty layout instead.
                                if (notifications != null && notifications.size() > 0) {
                                    Log.d("debug", "notification data::" + notifications.size());
                                    emptyLayout.setVisibility(View.GONE);
                                    notificationList.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    NotificationAdapter adapter = new NotificationAdapter(getActivity(), notifications);
                                    notificationList.setAdapter(adapter);
                                } else {
                                    Log.d("debug", "show empty layout");
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    notificationList.setVisibility(View.GONE);
                                    progressLayout.setVisibility(View.GONE);
                                    emptyLabel.setText(response.getMessage());
                                }
                            }
                        } else {
                            // A null body leaves the screen in the loading look: the progress
                            // layout with the spinner and no retry.
                            showState(false, null);
                        }
                    }
                });
            }
        }
    };

    /**
     * Handed to the offline dialog. Its refresh calls loadNotifications again, which reopens the
     * dialog if the device is still offline.
     */
    private RefreshCallback retryListener = new RefreshCallback() {
        @Override
        public final void refresh() {
            loadNotifications();
        }
    };

    /**
     * Without connectivity, or before connectivityChecker is set, it shows the offline dialog.
     * When connected but with no userId in the session, it sends nothing and leaves the views as
     * they are.
     */
    final void loadNotifications() {
        if (connectivityChecker != null && connectivityChecker.isConnected()) {
            HashMap<String, String> sessionDetails = session.getUserDetails();
            String userId = sessionDetails.get("userId");
            if (userId != null) {
                // The loading look is shown before the request, so the list and empty layouts stay
                // hidden while it runs.
                showState(false, null);
                String accessToken = sessionDetails.get("accessToken");
                String cookie = sessionDetails.get("cookie");
                // for_chef picks the customer's or the chef's notifications.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("for_chef", this.forChef);
                // The POST carries the JSON body along with the session's access token and cookie,
                // and the reply arrives in responseCallback.
                new HttpRequestTask(getContext(), jsonObject.toString(), this.responseCallback, "POST", accessToken, cookie).execute(new String[] { "https://backend.example/notifications/retrieve" });
            }
        } else {
            AppUtils.createFullScreenDialog(getActivity(), this.retryListener).show();
        }
    }

    /**
     * Always hides the list and empty layouts and shows the progress layout. With failed true, it
     * swaps the spinner for the retry text and shows errorText only for a non-empty message,
     * otherwise leaving errorText as it was. With failed false, it shows the spinner and hides
     * both the retry and error texts.
     */
    final void showState(boolean failed, String message) {
        this.emptyLayout.setVisibility(View.GONE);
        this.notificationList.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.VISIBLE);
        if (failed) {
            this.progressBar.setVisibility(View.GONE);
            this.retryText.setVisibility(View.VISIBLE);
            if (!AppUtils.isEmpty(message)) {
                this.errorText.setText(message);
                this.errorText.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.retryText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The activity is kept so the callbacks can test it before posting to the UI thread.
        this.activity = getActivity();
        this.rootView = layoutInflater.inflate(R.layout.fragment_notifications, viewGroup, false);
        AppUtils.setStatusBarColor(this.activity, ContextCompat.getColor(getActivity(), R.color.status_bar_red_color));
        // The toolbar is LandingActivity's static one, which other screens also use. This screen
        // hides the cart, the cart count and the search-filter container, and sets its own title
        // and red background.
        this.toolbar = LandingActivity.toolbar;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives "No", while the field's default is "NO".
            this.forChef = arguments.containsKey("forChef") ? arguments.getString("forChef") : "No";
        }
        this.connectivityChecker = ConnectivityChecker.getInstance(getActivity());
        this.session = new SessionPreferences(getContext());
        this.cartIcon = (ImageView) this.toolbar.findViewById(R.id.img_cart);
        this.cartCountText = (TextView) this.toolbar.findViewById(R.id.txt_cart_count);
        LinearLayout searchFilterContainer = (LinearLayout) this.toolbar.findViewById(R.id.map_search_filter_container);
        this.titleText = (TextView) this.toolbar.findViewById(R.id.txt_tool_title);
        this.titleText.setText(getActivity().getResources().getString(R.string.notifications));
        if (this.activity != null) {
            this.toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.red_color));
        }
        searchFilterContainer.setVisibility(View.GONE);
        this.cartCountText.setVisibility(View.GONE);
        this.cartIcon.setVisibility(View.GONE);
        this.notificationList = (ListView) this.rootView.findViewById(R.id.notification_list);
        this.emptyLayout = (RelativeLayout) this.rootView.findViewById(R.id.notification_empty_list);
        TextView retry = (TextView) this.rootView.findViewById(R.id.retry_list);
        this.emptyLabel = (TextView) this.rootView.findViewById(R.id.txtLabel);
        this.progressLayout = this.rootView.findViewById(R.id.include_progress_layout);
        this.progressBar = (ProgressBar) this.progressLayout.findViewById(R.id.progress_bar);
        this.errorText = (TextView) this.progressLayout.findViewById(R.id.error_message_textview);
        this.retryText = (TextView) this.progressLayout.findViewById(R.id.tap_to_retry);
        // Both this retry text in the progress layout and the retry_list view request the list
        // again.
        this.retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadNotifications();
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadNotifications();
            }
        });
        // The first load runs once the views are bound, and each recreation of the view loads
        // again.
        loadNotifications();
        return this.rootView;
    }

    @Override
    public final void onResume() {
        // The shared toolbar is made visible whenever this fragment resumes; it is null only
        // before onCreateView.
        super.onResume();
        if (this.toolbar != null) {
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
