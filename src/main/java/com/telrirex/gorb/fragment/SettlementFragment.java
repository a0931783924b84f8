/*
 * Shows the user's settlements as swipeable tabs, one per settlement, and toggles between two
 * settlement types. onCreateView binds views from its own layout and from the shared
 * LandingActivity toolbar, resets settlementType to "0" and calls loadSettlements with it; the
 * toolbar toggle and the retry text call it again with the current type. loadSettlements posts
 * user_id and settlement_type with the session's token and cookie through HttpRequestTask. On a
 * 200 reply, responseCallback flips settlementType and the toggle icon, then either builds the
 * pager and its custom tabs or shows the empty layout. Failures go to showState's retry look.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.adapters.SettlementPagerAdapter;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.settlement.SettlementBody;
import com.telrirex.gorb.entities.settlement.SettlementResponse;
import com.telrirex.gorb.entities.settlement.Settlements;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SettlementFragment extends Fragment {
    Activity activity;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The type sent with the next request. After a 200 reply it holds the other type, so the next
     * toggle tap requests that one. After a failure it is unchanged, so retry repeats the same
     * type.
     */
    String settlementType = "0";
    Toolbar toolbar;
    View rootView;
    RelativeLayout emptyLayout;
    ImageView filterIcon, toggleIcon;
    TextView titleText;
    LinearLayout contentLayout;
    SessionPreferences session;
    private ConnectivityChecker connectivityChecker;
    /**
     * The settlements from the last 200 reply; tab i is filled from index i.
     */
    List<Settlements> settlements;
    View progressLayout;
    private ProgressBar progressBar;
    private TextView retryText;
    private TextView errorText;
    /**
     * Re-read from the session on each load that finds a userId.
     */
    String accessToken;
    String cookie;
    /**
     * Both callbacks post to the UI thread because they touch views; a null activity drops the
     * result, and so does a success that arrives once the fragment has left its activity.
     */
    ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public final void onError(final String message) {

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        showState(true, message);
                    }
                });
            }
        }

        @Override
        public final void onResponse(final String result, final String statusCode) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // A null result, or a fragment that is no longer added, changes nothing
                        // here, so the progress spinner stays.
                        if (result != null && isAdded()) {
                            // Parsed before the status check so that a non-200 reply's message can
                            // reach showState.
                            SettlementResponse response = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(result, SettlementResponse.class);
                            if (!statusCode.equalsIgnoreCase("200")) {
                                showState(true, response.getMessage());
                            } else {
                                SettlementBody body = response.getBody();
                                settlements = new ArrayList<>();
                                // A 200 reply without a body gives a null list, which shows the
                                // empty layout below.
                                settlements = body != null ? body.getSettlements() : null;
                                // the toggle flips between day-wise ("0") and week-wise ("1") settlements
                                if (settlementType.equals("0")) {
                                    settlementType = "1";
                                    // The icon changes together with the type, so both describe
                                    // the next request. An empty reply still flips them.
                                    toggleIcon.setImageResource(R.drawable.ic_week);
                                    Log.d("debug", "::::::::::Day wise data received::::::::::::");
                                } else {
                                    settlementType = "0";
                                    toggleIcon.setImageResource(R.drawable.ic_day);
                                    Log.d("debug", ":::::::::::::Week wise data received:::::::");
                                }
                                if (settlements != null && !settlements.isEmpty()) {
                                    emptyLayout.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    getActivity().getApplicationContext();
                                    // A new adapter, built on the child fragment manager, replaces
                                    // the previous one on every 200 reply.
                                    SettlementPagerAdapter adapter = new SettlementPagerAdapter(getChildFragmentManager(), settlements);
                                    viewPager.setAdapter(adapter);
                                    // setupWithViewPager creates the tabs from the adapter.
                                    // Reading settlements.get(i) below requires the tab count not
                                    // to exceed the list size.
                                    tabLayout.setupWithViewPager(viewPager);
                                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                        TabLayout.Tab tab1 = tabLayout.getTabAt(i);
                                        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.tab_layout, tabLayout, false);
                                        TextView tabTitle = (TextView) customView.findViewById(R.id.tab_title);
                                        TextView tabSubTitle = (TextView) customView.findViewById(R.id.tab_sub_title);
                                        // The separator is hidden on the first tab only, so
                                        // separators sit between tabs.
                                        View seperator = customView.findViewById(R.id.tab_seprator);
                                        if (i == 0) {
                                            seperator.setVisibility(View.GONE);
                                        }
                                        Settlements settlementsTemp = settlements.get(i);
                                        tabTitle.setText(settlementsTemp.getSettlement_title());
                                        tabSubTitle.setText(settlementsTemp.getSettlement_sub_title());
                                        if (tab1 != null) {
                                            tab1.setCustomView(customView);
                                            // Each tab is selected in turn, so the last one ends
                                            // up selected. With four settlements, tab 3 is
                                            // selected and the pager then goes to page 3.
                                            tab1.select();
                                        }
                                    }
                                    viewPager.setCurrentItem(tabLayout.getTabCount() - 1);
                                    // The listener is attached after the loop, so the selects made
                                    // while building the tabs do not run it.
                                    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public final void onTabSelected(TabLayout.Tab tab) {
                                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                                TabLayout.Tab t = tabLayout.getTabAt(i);
                                                RelativeLayout cView = t != null ? (RelativeLayout) t.getCustomView() : null;
                                                if (cView != null) {
                                                    TextView tabTitle = (TextView) cView.findViewById(R.id.tab_title);
                                                    TextView tabSubTitle = (TextView) cView.findViewById(R.id.tab_sub_title);
                                                    if (t == tab) {
                                                        tabTitle.setAlpha(1.0f);
                                                        tabSubTitle.setAlpha(1.0f);
                                                        viewPager.setCurrentItem(i);
                                                    } else {
                                                        tabTitle.setAlpha(0.8f);
                                                        tabSubTitle.setAlpha(0.8f);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public final void onTabUnselected(TabLayout.Tab tab) {
                                        }

                                        @Override
                                        public final void onTabReselected(TabLayout.Tab tab) {
                                        }
                                    });
                                } else {
                                    // An empty or null list hides the content and progress layouts
                                    // and shows the empty layout.
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.GONE);
                                    progressLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    RefreshCallback dialogListener = new RefreshCallback() {
        @Override
        public final void refresh() {

        }
    };

    /**
     * With no userId in the session, it does nothing. When offline, it shows the full-screen
     * dialog. Otherwise it shows the loading look and sends the request. connectivityChecker must
     * already have been set by onCreateView.
     */
    final void loadSettlements(String type) {
        HashMap<String, String> details = session.getUserDetails();
        String userId = details.get("userId");
        Log.d("debug", "user id " + userId);
        if (userId != null) {
            accessToken = details.get("accessToken");
            cookie = details.get("cookie");
            if (connectivityChecker.isConnected()) {
                showState(false, null);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("user_id", userId);
                jsonObject.addProperty("settlement_type", type);
                // JsonUtils.toJson2 serialises the body, and the reply arrives in
                // responseCallback.
                new HttpRequestTask(this.activity, JsonUtils.toJson2(jsonObject), this.responseCallback, "POST", accessToken, cookie).execute(new String[]{"https://backend.example/hc_settlement/my_settlement"});
            } else {
                AppUtils.createFullScreenDialog(this.activity, this.dialogListener).show();
            }
        }
    }

    /**
     * Always hides the empty and content layouts and shows the progress layout. With failed true,
     * it shows the retry text and errorText but sets the text only for a non-empty message, so an
     * empty message keeps the previous text. With failed false, it shows the spinner and hides
     * both texts.
     */
    final void showState(boolean failed, String message) {
        this.emptyLayout.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.VISIBLE);
        if (failed) {
            this.progressBar.setVisibility(View.GONE);
            this.retryText.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.VISIBLE);
            if (!AppUtils.isEmpty(message)) {
                this.errorText.setText(message);
                return;
            }
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.retryText.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_settlement, viewGroup, false);
        this.activity = getActivity();
        // The toolbar is LandingActivity's static one. This screen shows its toggle icon, hides
        // its filter icon and sets the title.
        this.toolbar = LandingActivity.toolbar;
        this.connectivityChecker = ConnectivityChecker.getInstance(this.activity);
        this.session = new SessionPreferences(this.activity);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.pager);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tabs);
        this.toggleIcon = (ImageView) this.toolbar.findViewById(R.id.settlement_toggle);
        this.titleText = (TextView) this.toolbar.findViewById(R.id.txt_tool_title);
        this.filterIcon = (ImageView) this.toolbar.findViewById(R.id.img_filters);
        this.emptyLayout = (RelativeLayout) this.rootView.findViewById(R.id.settlement_empty_list);
        this.progressLayout = this.rootView.findViewById(R.id.include_progress_layout);
        this.progressBar = (ProgressBar) this.progressLayout.findViewById(R.id.progress_bar);
        this.errorText = (TextView) this.progressLayout.findViewById(R.id.error_message_textview);
        this.retryText = (TextView) this.progressLayout.findViewById(R.id.tap_to_retry);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.settlement_content_layout);
        // Reset on every view creation, so a recreated view starts again from type "0".
        this.settlementType = "0";
        this.filterIcon.setVisibility(View.GONE);
        this.toggleIcon.setVisibility(View.VISIBLE);
        this.titleText.setText(getActivity().getResources().getString(R.string.my_settlements));
        // A tap requests settlementType, which the last 200 reply already switched, so it loads
        // the other type. Taps made while a request is still running send the same type again.
        this.toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Log.d("debug", "settlementType:::: " + settlementType);
                loadSettlements(settlementType);
            }
        });
        // Retry runs after a failure, when settlementType was not flipped, so it repeats the
        // failed type.
        this.retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadSettlements(settlementType);
            }
        });
        // The first load follows all the view binding, since showState and the callback use these
        // fields.
        loadSettlements(this.settlementType);
        return this.rootView;
    }

    @Override
    public final void onResume() {
        // The shared toolbar is made visible on every resume; it is null only before onCreateView.
        super.onResume();
        if (this.toolbar != null) {
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
