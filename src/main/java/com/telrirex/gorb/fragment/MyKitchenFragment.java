/*
 * Shows the signed-in chef's kitchens as swipeable tabs, with separate progress, error and empty
 * screens. onCreateView binds views from its own layout and from the toolbar shared through
 * LandingActivity, sets that toolbar up for this screen, then starts loadKitchens. loadKitchens
 * reads the user id, token and cookie from session preferences and, when online, posts a chef_id
 * request whose result arrives at callback. The callback moves back to the UI thread, parses the
 * JSON with Gson and hands off to showState on failure or to showKitchens with the stored list.
 * Those two methods keep exactly one of the three areas visible.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.adapters.KitchenPagerAdapter;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.mykitchen.KitchenBody;
import com.telrirex.gorb.entities.mykitchen.KitchenDetails;
import com.telrirex.gorb.entities.mykitchen.KitchenResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyKitchenFragment extends Fragment {

    View rootView;
    Activity activity;
    View progressLayout;
    /**
     * Kitchen list from the last successful response; it may be null, and showKitchens reads it by
     * tab index.
     */
    List<KitchenDetails> kitchens;
    /**
     * The toolbar is a static shared with LandingActivity, so every visibility and text change
     * made here shows on that activity's toolbar.
     */
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout contentLayout;
    RelativeLayout emptyLayout;
    /**
     * Refreshed from session preferences on each load and passed with the request.
     */
    String accessToken;
    String cookie;
    ImageView settlementToggle;
    TextView titleText;
    ImageView filterIcon;
    private ConnectivityChecker connectivityChecker;
    SessionPreferences sessionPrefs;
    private ProgressBar progressBar;
    private TextView errorText;
    private TextView retryText;

    @Override
    public final void onResume() {
        super.onResume();

        // Shows the shared toolbar again each time the fragment resumes; the null check skips this
        // if the static toolbar was never set.
        if (toolbar != null)
            toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_kitchen, container, false);
        activity = getActivity();
        // The toolbar must already be set when the view is created, because the lookups below call
        // findViewById on it directly.
        toolbar = LandingActivity.toolbar;
        connectivityChecker = ConnectivityChecker.getInstance(activity);
        sessionPrefs = new SessionPreferences(activity);
        viewPager = (ViewPager) rootView.findViewById(R.id.kichen_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.my_kichen_tabs);
        settlementToggle = (ImageView) toolbar.findViewById(R.id.settlement_toggle);
        titleText = (TextView) toolbar.findViewById(R.id.txt_tool_title);
        filterIcon = (ImageView) toolbar.findViewById(R.id.img_filters);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.kitchen_empty_list);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.kitchen_content_layout);
        progressLayout = rootView.findViewById(R.id.include_progress_layout);
        progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
        errorText = (TextView) progressLayout.findViewById(R.id.error_message_textview);
        retryText = (TextView) progressLayout.findViewById(R.id.tap_to_retry);

        // These icons stay hidden on the shared toolbar until other code shows them again.
        filterIcon.setVisibility(View.GONE);
        settlementToggle.setVisibility(View.GONE);
        // The title is set only while the fragment is attached, since the string comes from the
        // activity's resources.
        if (activity != null && isAdded()) {
            titleText.setText(activity.getResources().getString(R.string.my_kitchen));
        }
        // Retry repeats the full load, which switches back to the spinner before the new request.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadKitchens();
            }
        });
        // The request runs each time the view is created, including when the fragment returns from
        // the back stack.
        loadKitchens();
        return rootView;
    }


    /**
     * Does nothing when no user id is stored, leaving the layouts as inflated. Otherwise it either
     * sends the request or shows the offline dialog.
     */
    final void loadKitchens() {
        HashMap<String, String> userDetails = sessionPrefs.getUserDetails();
        String userId = userDetails.get("userId");

        if (userId != null) {
            accessToken = userDetails.get("accessToken");
            cookie = userDetails.get("cookie");

            if (connectivityChecker.isConnected()) {
                // Shows the spinner and hides any earlier error and retry text before the request
                // goes out.
                showState(false, null);
                // Request the kitchen menu of the signed-in chef
                JsonObject requestJson = new JsonObject();
                // The request body is a JSON object with a single chef_id property holding the
                // stored user id.
                requestJson.addProperty("chef_id", userId);
                String requestBody = JsonUtils.toJson2(requestJson);
                new HttpRequestTask(activity, requestBody, callback, "POST", accessToken, cookie)
                        .execute(new String[]{"https://api.kitchen.example/hc_my_kitchen/get_menu"});
            } else {
                // When offline, a full-screen dialog is shown; its listener's refresh does
                // nothing, so the screen stays as it was.
                AppUtils.createFullScreenDialog(activity, dialogListener).show();

            }
        }
    }

    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onError(final String error) {

            // Views are touched only while the fragment is attached to the activity captured in
            // onCreateView, so a response arriving after detach is dropped.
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
                        // A null body is ignored, so the spinner stays until the user leaves or
                        // another load runs.
                        if (body != null) {
                            // The date pattern applies to any Date fields Gson fills in the
                            // response.
                            Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss")
                                    .create();
                            KitchenResponse response = gson.fromJson(body, KitchenResponse.class);

                            // The status is compared as text. Any value other than "200", for
                            // example "401", shows the server's message in the error state.
                            if (!status.equalsIgnoreCase("200")) {
                                showState(true, response.getMessage());
                            } else {

                                KitchenBody kitchenBody = response.getBody();
                                kitchens = new ArrayList<>();
                                // A missing body gives a null list, which showKitchens treats the
                                // same as an empty one.
                                kitchens = kitchenBody != null ? kitchenBody.getKitchen_details() : null;
                                showKitchens();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Hides content and empty layouts and shows the progress area in one of two modes: a spinner,
     * or an error with a tap-to-retry link. An empty or null message keeps whatever text errorText
     * already holds.
     */
    final void showState(boolean showError, String message) {

        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        if (showError) {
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
     * Builds the pager from kitchens when the list has entries; a null or empty list shows the
     * empty layout instead. It runs only while attached.
     */
    final void showKitchens() {

        if (activity != null && isAdded()) {
            if (kitchens != null && !kitchens.isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);


                activity.getApplicationContext();
                FragmentManager fragmentManager = getChildFragmentManager();

                // The child fragment manager makes the page fragments belong to this fragment
                // rather than to the activity.
                KitchenPagerAdapter pagerAdapter = new KitchenPagerAdapter(fragmentManager, kitchens);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);

                // Five or more tabs scroll horizontally; up to four share the width. For example,
                // 5 kitchens give a scrollable strip and 4 give fixed tabs.
                if (tabLayout.getTabCount() > 4) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
                //To create custom view for tab.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // Each tab's custom view is filled from kitchens.get(i), which relies on the
                    // adapter making one tab per kitchen in list order.
                    TabLayout.Tab tabPosition = tabLayout.getTabAt(i);

                    RelativeLayout tabLayout_item = (RelativeLayout) LayoutInflater.from(this.activity.getApplicationContext())
                            .inflate(R.layout.tab_layout, tabLayout, false);

                    TextView tabTitle = (TextView) tabLayout_item.findViewById(R.id.tab_title);
                    TextView subTitle = (TextView) tabLayout_item.findViewById(R.id.tab_sub_title);
                    View viewSeprator = tabLayout_item.findViewById(R.id.tab_seprator);

                    // Only the first tab hides its separator.
                    if (i == 0)
                        viewSeprator.setVisibility(View.GONE);

                    KitchenDetails details = kitchens.get(i);
                    tabTitle.setText(details.getKitchen_title().trim());
                    subTitle.setText(details.getKitchen_sub_title().trim());

                    if (tabPosition != null) {
                        tabPosition.setCustomView(tabLayout_item);
                        // Selecting each tab in turn leaves the last one selected. The listener
                        // below is attached afterwards, so these selections do not change alpha.
                        tabPosition.select();
                    }
                }

                // Returns the pager to the first page; setupWithViewPager keeps the tab selection
                // in step with the page.
                viewPager.setCurrentItem(0);

                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // On each selection, the chosen tab's texts go to full alpha and the pager
                        // moves to its index, while every other tab is dimmed to 0.8. For example,
                        // picking tab 2 of 3 dims tabs 0 and 1 and shows page 2.
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tabPosition = tabLayout.getTabAt(i);
                            RelativeLayout relativeLayout = null;

                            if (tabPosition != null)
                                relativeLayout = (RelativeLayout) tabPosition.getCustomView();

                            if (relativeLayout != null) {
                                TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
                                TextView subTitle = (TextView) relativeLayout.findViewById(R.id.tab_sub_title);

                                if (tabPosition == tab) {
                                    tabTextView.setAlpha(1);
                                    subTitle.setAlpha(1);
                                    viewPager.setCurrentItem(i);

                                } else {
                                    tabTextView.setAlpha((float) 0.8);
                                    subTitle.setAlpha((float) 0.8);
                                }
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passed to the offline dialog; its refresh is a no-op, so closing the dialog does not retry
     * the load.
     */
    RefreshCallback dialogListener = new RefreshCallback() {
        @Override
        public void refresh() {
            //Do Nothing
        }
    };
}
