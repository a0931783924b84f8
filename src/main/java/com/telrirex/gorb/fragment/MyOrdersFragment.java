/*
 * Lists the signed-in user's orders on two pager pages, split into active orders and the rest.
 * onCreateView restyles the shared toolbar for this screen, keeps the refresh icon disabled, then
 * calls loadOrders. There are two load paths that both call ApiRequests.getOrdersByUserId.
 * loadOrders shows the inline spinner and reports to callback. refreshOrders runs from the refresh
 * icon, shows a modal progress dialog and reports to refreshCallback, which updates an existing
 * adapter in place instead of rebuilding it. Both callbacks move to the UI thread, parse with
 * Gson, and end in showState, showNoOrders or showOrdersPager. splitOrders divides the orders by
 * comparing each order's master status with the status field.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.adapters.OrdersPagerAdapter;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.order.HCOrderDetailsBody;
import com.telrirex.gorb.entities.order.MyOrders;
import com.telrirex.gorb.entities.order.OrderResponse;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyOrdersFragment extends Fragment {

    View rootView;
    private ConnectivityChecker connectivityChecker;
    SessionPreferences sessionPrefs;
    LinearLayout noOrdersLayout;
    LinearLayout ordersLayout;
    /**
     * Replaced on every successful response and may become null; splitOrders reads it.
     */
    List<MyOrders> orders = new ArrayList<>();
    List<MyOrders> activeOrders;
    List<MyOrders> pastOrders;
    ViewPager viewPager;
    /**
     * Stays null until showOrdersPager first builds it. refreshCallback uses this to choose
     * between rebuilding the pager and updating it in place.
     */
    OrdersPagerAdapter orderAdapter;
    /**
     * An order whose master status equals this value counts as active in splitOrders; every other
     * order counts as past.
     */
    String status = "pending";
    View progressLayout;
    private ProgressBar progressBar;
    private TextView errorText;
    private TextView retryText;
    String accessToken;
    TextView toolTitle;
    TextView cartCount;
    ImageView cartIcon;
    ImageView searchIcon;
    Dialog loadingDialog;
    String cookie;
    Activity activity;
    ImageView refreshIcon;
    Toolbar toolbar;
    TabLayout tabLayout;
    ImageView filterIcon;

    @Override
    public final void onResume() {
        super.onResume();

        if (toolbar != null)
            toolbar.setVisibility(View.VISIBLE);
        // Records a screen view on every resume, not only on first creation.
        Analytics.trackScreen("MyOrders");
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_orders, container, false);

        activity = getActivity();
        toolbar = LandingActivity.toolbar;
        connectivityChecker = ConnectivityChecker.getInstance(activity);
        sessionPrefs = new SessionPreferences(activity);
        // The refresh dialog is built once per view and reused by refreshOrders and
        // refreshCallback.
        loadingDialog = AppUtils.createProgressDialog(getActivity(),getActivity().getResources().getString(R.string.msg_refreshing_orders));

        cartIcon = (ImageView) toolbar.findViewById(R.id.img_cart);
        cartCount = (TextView) toolbar.findViewById(R.id.txt_cart_count);
        toolTitle = (TextView) toolbar.findViewById(R.id.txt_tool_title);
        refreshIcon = (ImageView) toolbar.findViewById(R.id.img_refresh_icon);
        searchIcon = (ImageView) toolbar.findViewById(R.id.img_search_view);
        filterIcon = (ImageView) toolbar.findViewById(R.id.img_filters);

        searchIcon.setVisibility(View.GONE);
        filterIcon.setVisibility(View.GONE);
        // The toolbar and status bar colors are changed on the shared activity and stay that way
        // after this fragment is left.
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_color));
        AppUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_red_color));

        noOrdersLayout = (LinearLayout) rootView.findViewById(R.id.no_orders_layout);
        ordersLayout = (LinearLayout) rootView.findViewById(R.id.orders_screen);
        progressLayout = rootView.findViewById(R.id.include_progress_layout);
        progressLayout = rootView.findViewById(R.id.include_progress_layout);
        progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
        errorText = (TextView) progressLayout.findViewById(R.id.error_message_textview);
        retryText = (TextView) progressLayout.findViewById(R.id.tap_to_retry);
        viewPager = (ViewPager) rootView.findViewById(R.id.order_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.my_orders_tabs);

        /**
         * Disabling cart icon from the toolbar
         */

        cartCount.setVisibility(View.GONE);
        cartIcon.setVisibility(View.GONE);
        toolTitle.setText(getActivity().getResources().getString(R.string.my_orders));
        // Refresh stays disabled and at half alpha until a load ends in the pager or the empty
        // screen.
        refreshIcon.setEnabled(false);
        refreshIcon.setAlpha((float) 0.5);
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOrders();
            }
        });
        getActivity().getApplicationContext();

        // The analytics event is sent every time the view is created.
        AnalyticsTracker.sendEvent("My Orders", "Accessed Past Order Details", "");
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders();
            }
        });
        loadOrders();

        return rootView;
    }

    /**
     * Disables refresh for the length of the request. With no stored user id, it shows the
     * no-orders layout without making a request.
     */
    final void loadOrders() {
        refreshIcon.setEnabled(false);
        refreshIcon.setAlpha((float) 0.5);
        HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
        String userId = userDetails.get("userId");

        if (userId != null) {
            noOrdersLayout.setVisibility(View.GONE);
            ordersLayout.setVisibility(View.VISIBLE);
            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");

            if (connectivityChecker.isConnected()) {
                showState(false, null);
                ApiRequests.getOrdersByUserId(userId, activity, callback);

            } else {
                // When offline, the dialog's refresh callback switches this screen to the error
                // state with its retry link.
                AppUtils.createFullScreenDialog(activity, dialogListener).show();
            }
        } else {
            noOrdersLayout.setVisibility(View.VISIBLE);
            ordersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike loadOrders, this keeps the current content visible behind a progress dialog. It does
     * nothing when no user id is stored.
     */
    final void refreshOrders() {
        HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
        String userId = userDetails.get("userId");

        if (userId != null) {
            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");

            if (connectivityChecker.isConnected()) {
                if(loadingDialog != null)
                    loadingDialog.show();

                ApiRequests.getOrdersByUserId(userId, activity, refreshCallback);
            } else {
                AppUtils.createFullScreenDialog(activity, dialogListener).show();
            }
        }
    }

    /**
     * Handles responses from loadOrders; results from refreshOrders go to refreshCallback.
     */
    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onError(final String error) {

            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showState(true, error);
                    }
                });
            }

        }

        @Override
        public void onResponse(final String body, final String status) {

            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body is ignored, leaving the spinner shown.
                        if (body != null) {
                            Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss")
                                    .create();
                            OrderResponse response = gson.fromJson(body, OrderResponse.class);

                            // Any status text other than "200" shows the server message with a
                            // retry link.
                            if (!status.equalsIgnoreCase("200")) {
                                showState(true, response.getMessage());
                            } else {

                                HCOrderDetailsBody orderBody = response.getBody();
                                orders = new ArrayList<>();
                                orders = orderBody != null ? orderBody.getOrders() : null;
                                // A null or empty list shows the no-orders screen, which also
                                // enables refresh.
                                if (orders != null && !orders.isEmpty()) {
                                    showOrdersPager();
                                } else {
                                    showNoOrders();
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Same parsing as callback, but it dismisses the progress dialog and reuses orderAdapter when
     * one exists.
     */
    ResponseCallback refreshCallback = new ResponseCallback() {
        @Override
        public void onError(final String error) {
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(loadingDialog != null)
                            loadingDialog.dismiss();

                        showState(true, error);
                    }
                });
            }

        }

        @Override
        public void onResponse(final String body, final String status) {

            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss")
                                    .create();
                            OrderResponse response = gson.fromJson(body, OrderResponse.class);

                            if (!status.equalsIgnoreCase("200")) {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();

                                showState(true, response.getMessage());
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();

                                HCOrderDetailsBody orderBody = response.getBody();
                                orders = new ArrayList<>();
                                orders = orderBody != null ? orderBody.getOrders() : null;
                                // As in the initial load, a null order list from the server is
                                // treated as empty.
                                Log.d("debug", "order list size after refresh::" + (orders == null ? 0 : orders.size()));
                                // There are three outcomes. No orders shows the empty screen. No
                                // adapter yet, because the first load was empty or failed, builds
                                // the pager. Otherwise the existing adapter is updated. For
                                // example, an empty first load followed by a refresh that returns
                                // 3 orders builds the pager at that point.
                                if (orders == null || orders.isEmpty()) {
                                    showNoOrders();
                                } else if (orderAdapter == null) {
                                    showOrdersPager();
                                } else {
                                    splitOrders();
                                    // The adapter's two lists are replaced with the new split, and
                                    // notifyDataSetChanged asks the pager to redraw.
                                    orderAdapter.activeOrders = activeOrders;
                                    orderAdapter.pastOrders = pastOrders;
                                    orderAdapter.notifyDataSetChanged();
                                    // Restores the pager's visibility, since an earlier error or
                                    // empty state may have hidden it.
                                    noOrdersLayout.setVisibility(View.GONE);
                                    ordersLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Shows the error state with retry; a null message keeps the error text already shown.
     */
    RefreshCallback dialogListener = new RefreshCallback() {
        @Override
        public void refresh() {
            showState(true, null);
        }
    };

    /**
     * Hides both order layouts and shows the progress area either as a spinner or as an error with
     * retry. An empty message leaves errorText unchanged.
     */
    final void showState(boolean error, String message) {

        noOrdersLayout.setVisibility(View.GONE);
        ordersLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        if (error) {
            progressBar.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            if (!AppUtils.isEmpty(message)) {
                errorText.setText(message);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both lists from orders on each call. For example, statuses pending, delivered,
     * pending give 2 active and 1 past; a null status goes to past. orders must be non-null here,
     * and both callers check this first.
     */
    final void splitOrders() {
        activeOrders = new ArrayList<>();
        pastOrders = new ArrayList<>();

        for (int i = 0; i < orders.size(); i++) {
            MyOrders myOrders = orders.get(i);
            if (status.equals(myOrders.getMaster_order_current_status())) {
                activeOrders.add(myOrders);
            } else {
                pastOrders.add(myOrders);
            }
        }
        Log.d("debug", "Active Orders::" + activeOrders.size());
        Log.d("debug", "Past Orders::" + pastOrders.size());
    }

    final void showNoOrders() {
        refreshIcon.setEnabled(true);
        refreshIcon.setAlpha((float) 1.0);
        noOrdersLayout.setVisibility(View.VISIBLE);
        ordersLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Runs only while attached and with at least one order. It enables refresh, shows the pager,
     * and replaces any earlier adapter.
     */
    final void showOrdersPager() {
        if (activity != null && isAdded() && orders != null && !orders.isEmpty()) {
            refreshIcon.setEnabled(true);
            refreshIcon.setAlpha((float) 1.0);
            noOrdersLayout.setVisibility(View.GONE);
            ordersLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            splitOrders();
            // A new adapter is built on each call, using the application context and this
            // fragment's child fragment manager.
            orderAdapter = new OrdersPagerAdapter(getActivity().getApplicationContext(), getChildFragmentManager(), activeOrders, pastOrders);
            viewPager.setAdapter(orderAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // More than four tabs scroll; four or fewer are fixed.
            if (tabLayout.getTabCount() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            // Opens page 0 when there are active orders, otherwise page 1. For example, if every
            // order is delivered, the pager opens on page 1.
            if(activeOrders != null && activeOrders.size() > 0) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }
}
