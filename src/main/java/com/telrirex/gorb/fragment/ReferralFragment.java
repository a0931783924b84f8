/*
 * Shows the user's referral code and lets them share an invitation through an app chosen from a
 * bottom dialog grid. onCreateView wires the views, restyles the toolbar held by LandingActivity
 * and calls loadReferral. loadReferral posts to the referral endpoint when a user id is stored and
 * the device is online, and shows a full-screen retry dialog when offline. apiCallback switches to
 * the UI thread and, on a "200" status, fills the text views and builds shareMessage,
 * shortMessage, shareUrl and shareText, which onClick reads later. showState switches between the
 * content layout and the progress/error layout.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.adapters.ShareTargetAdapter;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.ReferralDetails;
import com.telrirex.gorb.entities.ReferralDetailsResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReferralFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    TextView shareButton, titleText, contentText;
    private ProgressBar progressBar;
    private TextView errorText, retryText;
    LinearLayout contentLayout;
    View progressLayout;
    /**
     * messageTemplate has three %s slots, filled in order by user name, referral code and server
     * message. shortTemplate has two, filled by code and message. shareMessage, shortMessage and
     * shareText stay null until a 200 response with a body fills them.
     */
    String messageTemplate = "Hi! %s has just gifted you a Free Meal via Mealio app. Use code %s to %s. TnC apply. Download - ",
            shareMessage, shortMessage, shortTemplate= "Use this %s to %s. Download - ",
            shareUrl = "https://mealio.onelink.example/ONELINK_ID?pid=QR&af_dp=mealio%3A%2F%2F&af_force_dp=true", shareText;
    SessionPreferences session;
    private ConnectivityChecker connectivityChecker;
    /**
     * Null until a successful response carries a body. onClick reads only the derived strings, not
     * this object.
     */
    ReferralDetails referralDetails = null;
    String shareTitle = null;
    Activity activity;
    /**
     * Used only to ask the PackageManager which activities accept a plain-text send. Its extras
     * are put again on every share click. The chosen app gets a separate intent built in the grid
     * listener.
     */
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_referral, container, false);
        activity = getActivity();
        // Initialises the Facebook SDK with the application context so that the ShareDialog built
        // in onClick can be created.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_red_color));
        session = new SessionPreferences(activity);
        connectivityChecker = ConnectivityChecker.getInstance(activity);

        // The progress bar, error text and retry text are looked up inside the included progress
        // layout, so that include must contain those ids.
        if (rootView != null) {
            shareButton = (TextView) rootView.findViewById(R.id.share_friends_button);
            titleText = (TextView) rootView.findViewById(R.id.referral_title);
            contentText = (TextView) rootView.findViewById(R.id.referral_content);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.referral_screen);
            progressLayout = rootView.findViewById(R.id.include_progress_layout);
            progressLayout = rootView.findViewById(R.id.include_progress_layout);
            progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
            errorText = (TextView) progressLayout.findViewById(R.id.error_message_textview);
            retryText = (TextView) progressLayout.findViewById(R.id.tap_to_retry);
            // The toolbar is a static field of LandingActivity, so the cart icon, cart count,
            // background colour and title changes made here apply to that single shared instance.
            toolbar = LandingActivity.toolbar;
            ImageView cart_image = (ImageView) toolbar.findViewById(R.id.img_cart);
            TextView cartCount = (TextView) toolbar.findViewById(R.id.txt_cart_count);

            TextView toolbar_title = (TextView) toolbar.findViewById(R.id.txt_tool_title);
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            cartCount.setVisibility(View.GONE);
            cart_image.setVisibility(View.GONE);
            toolbar_title.setText(getActivity().getResources().getString(R.string.nav_free_mean));

            // The first load starts as soon as the view is built. The retry text calls the same
            // method again, so each tap issues a new request.
            shareButton.setOnClickListener(this);
            loadReferral();
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadReferral();
                }
            });
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // toolbar is assigned only when onCreateView got a root view, hence the null check before
        // showing it.
        if (toolbar != null){
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * HttpRequestTask delivers results here. A result is dropped once the fragment is no longer
     * added. Otherwise it is handled on the UI thread, because every branch touches views.
     */
    ResponseCallback apiCallback = new ResponseCallback() {
        @Override
        public void onResponse(final String response, final String statuscode) {
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            // The body is parsed before the status check so that a non-200 reply
                            // can still show the server's own message. Date fields in the response
                            // are read in the MM/dd/yyyy HH:mm:ss format.
                            Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                            ReferralDetailsResponse referralResponse = gson.fromJson(response, ReferralDetailsResponse.class);
                            // The status is compared as a string, and only "200" counts as
                            // success. Any other code switches to the error state with the parsed
                            // message.
                            if(statuscode.equalsIgnoreCase("200")){
                                contentLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                                referralDetails = referralResponse.getBody();
                                // A 200 reply with no body still shows the content layout, but
                                // leaves the texts and share strings unchanged.
                                if(referralDetails != null){
                                    HashMap<String, String> userDetails = session.getUserDetails();
                                    String name = userDetails.get("name");
                                    String referralCode = referralDetails.getReferral_code();
                                    // With name N, code C and message M, the long text reads "...N
                                    // has just gifted you ... Use code C to M...", and the short
                                    // one reads "Use this C to M. Download - ".
                                    shareMessage = String.format(messageTemplate, name, referralCode, referralDetails.getMessage());
                                    shortMessage = String.format(shortTemplate, referralCode, referralDetails.getMessage());
                                    Log.d("debug", "mReferralMessage" + shareMessage);
                                    // The referral code is appended to the current shareUrl as a
                                    // query parameter. shareText is the long message followed by
                                    // that URL, which is what most share targets receive.
                                    shareUrl = shareUrl + "&af_sub1="+ referralCode;
                                    shareText = shareMessage + shareUrl;
                                    shareTitle = referralDetails.getTitle();
                                    titleText.setText(referralDetails.getTitle());
                                    contentText.setText(referralDetails.getContent());
                                    // The share button's label becomes the code itself. Tapping it
                                    // opens the share chooser in onClick.
                                    shareButton.setText(referralCode);
                                }
                            } else {
                                showState(true, referralResponse.getMessage());
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String errorMessage) {
            // Network failures go to the same error-and-retry state as a non-200 reply, using the
            // error message text.
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showState(true, errorMessage);
                    }
                });
            }
        }
    };

    /**
     * Passed to the offline dialog, so that its refresh action retries the whole load.
     */
    RefreshCallback retryListener = new RefreshCallback() {
        @Override
        public void refresh() {
            loadReferral();
        }
    };

    /**
     * Does nothing when no user id is stored, so a logged-out user keeps whatever layout is
     * showing. The access token and cookie from the session go with the POST, whose body is null.
     */
    void loadReferral() {
        HashMap<String, String> userDetails = session.getUserDetails();
        String customerId = userDetails.get("userId");
        String token = userDetails.get("accessToken");
        String cookie = userDetails.get("cookie");

        if (!AppUtils.isEmpty(customerId)) {
            if (connectivityChecker.isConnected()) {
                // The spinner is shown before the request starts, which also hides any earlier
                // error and retry text.
                showState(false, null);
                new HttpRequestTask(activity, null, apiCallback, "POST", token, cookie)
                        .execute("https://api.mealio.example/hc_user/referral_details");
            } else {
                Dialog networkDialog = AppUtils.createFullScreenDialog(activity, retryListener);
                networkDialog.show();
            }
        }
    }

    /**
     * Always hides the content. isError chooses between the error text with retry and the spinner.
     * An empty message keeps whatever error text was shown before.
     */
    void showState(final boolean isError, String errorMessage) {
        contentLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        if (isError) {
            progressBar.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            if (!AppUtils.isEmpty(errorMessage)) {
                errorText.setText(errorMessage);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.share_friends_button:
                // Disabled so repeated taps cannot open several chooser dialogs. The timer below
                // turns the button back on after 2000 ms, whatever the user does with the dialog.
                shareButton.setEnabled(false);
                LayoutInflater factory = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View choose_viewdialog =factory.inflate(R.layout.choose_share_dialog,null);
                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(choose_viewdialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // The current window attributes are copied first, so only width and height change.
                // This makes the dialog full width and as tall as its grid at the bottom of the
                // screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                GridView shareGrid = (GridView)choose_viewdialog.findViewById(R.id.opt_grid);

                dialog.show();
                final ShareTargetAdapter adapter;

                // Lists every installed activity that handles a plain-text ACTION_SEND. The list
                // is sorted by visible label before the adapter shows it, so grid position i
                // matches adapter entry i.
                PackageManager packageManager = getActivity().getPackageManager();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation from Mealio");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setType("text/plain");
                List<ResolveInfo> resInfos = packageManager.queryIntentActivities(shareIntent, 0);
                /***Sort intents by display name.*/
                Collections.sort(resInfos, new ResolveInfo.DisplayNameComparator(packageManager));

                adapter = new ShareTargetAdapter(getActivity(), packageManager, resInfos);

                shareGrid.setAdapter(adapter);
                shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Routes on substrings of the chosen package name, tested in order. The
                        // email package is checked first, then the grouped messaging and social
                        // packages, then facebook, then everything else.
                        dialog.dismiss();
                        /***Call the intent with the package name and activity name of the application
                         * selected from the adapter.*/
                        ResolveInfo launchable = adapter.getResolveInfo(i);
                        String packageName = launchable.activityInfo.packageName;


                        Intent shareIntent = new Intent();
                        shareIntent.setComponent(new ComponentName(packageName, launchable.activityInfo.name));
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation from Mealio");
                        // For the email match, the intent already has an explicit component, and
                        // the package is set as well.
                        if (packageName.contains("android.email")) {
                            shareIntent.setPackage(packageName);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            startActivity(shareIntent);
                        } else if (packageName.contains("twitter")
                                || packageName.contains("linkedin") || packageName.contains("whatsapp")
                                || packageName.contains("mms")
                                || packageName.contains("android.gm")) {
                            if (packageName.contains("linkedin")) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            } else if (packageName.contains("twitter")) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shortMessage + shareUrl);
                            } else if (packageName.contains("mms")) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            }
                            else if (packageName.contains("android.gm")) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                // For packages containing android.gm, the MIME type changes to
                                // message/rfc822 while the text stays the full shareText.
                                shareIntent.setType("message/rfc822");
                            }
                            else {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation from Mealio");
                            }

                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation from Mealio");
                            String className = launchable.activityInfo.name;
                            ComponentName name = new ComponentName(packageName, className);
                            // Each app in this group is started with the launcher category and the
                            // new-task and reset-task flags, aimed at the exact activity that was
                            // picked.
                            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            shareIntent.setComponent(name);
                            startActivity(shareIntent);
                        } else if (packageName.contains("facebook")) {
                            // The Facebook target does not get an intent. The SDK's ShareDialog
                            // receives link content built from the title, the long message and
                            // shareUrl.
                            ShareDialog shareDialog = new ShareDialog(getActivity());
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentTitle(shareTitle)
                                    .setQuote(shareMessage)
                                    .setContentDescription(shareMessage)
                                    .setContentUrl(Uri.parse(shareUrl))
                                    .build();
                            shareDialog.show(linkContent);
                        } else {
                            // Any other app gets the full text and subject, and is launched the
                            // same way as the grouped apps.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation from Mealio");
                            String className = launchable.activityInfo.name;
                            ComponentName name = new ComponentName(packageName, className);
                            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            shareIntent.setComponent(name);
                            startActivity(shareIntent);
                        }
                    }
                });





                // Re-enable the share button after two seconds.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on a Timer thread after 2 s; getActivity() is null if the fragment
                        // was detached by then, in which case there is nothing to re-enable.
                        Activity current = getActivity();
                        if (current == null) {
                            return;
                        }
                        current.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views may only be changed on the UI thread, so the re-enable is
                                // posted there rather than run on the Timer thread.
                                shareButton.setEnabled(true);
                            }
                        });
                    }
                }, 2000);
                // Only the share button's id is handled. Clicks from any other view that uses this
                // listener are ignored.
                break;
        }
    }
}
