/*
 * Collects a feedback message, checks it and posts it as JSON, then reports the result. onCreate
 * binds the views and, for a logged-in session, fills and hides the email row. It also wires the
 * submit click, which checks the fields, builds a UserFeedBack, and either starts an
 * HttpRequestTask that answers through the callback field or shows the offline dialog. The
 * callback closes the progress dialog. On a non-200 code it shows the server message as a toast;
 * on 200 it logs analytics keyed by source and shows a dialog whose Ok button closes the screen.
 * The text watcher keeps the length counters and the button's opacity in step with what is typed.
 */
package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.user.UserFeedBack;
import com.telrirex.gorb.entities.user.UserFeedBackResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;
import com.telrirex.gorb.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends AppCompatActivity {
    EditText emailField;
    EditText phoneField;
    EditText nameField;
    // Where the screen was opened from: 0 settings, 1 my orders
    int source = -1;
    private LinearLayout emailLayout;
    EditText subjectField;
    EditText messageField;
    ProgressDialog progressDialog;
    Context context;
    Toolbar toolbar;
    ImageView backButton;
    SessionPreferences userSession;
    TextView submitButton;
    TextView titleView;
    TextView subjectCounter;
    TextView messageCounter;
    ConnectivityChecker networkChecker;
    String accessToken = null;
    String cookie = null;
    /**
     * The denominators are fixed text in the format, and the count is the raw length including
     * spaces, e.g. a subject of "Late order " shows 11/100.
     */
    private final String subjectCountFormat = "%s/100";
    private final String messageCountFormat = "%s/500";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        context = this;
        AppUtils.setStatusBarColor(FeedBackActivity.this, getResources().getColor(R.color.status_bar_red_color));
        networkChecker = ConnectivityChecker.getInstance(context);
        userSession = new SessionPreferences(context);
        try {
            Bundle bundle = getIntent().getExtras();
            // Bundle.getInt returns 0 when the key is absent, so extras without Source count as
            // settings. With no extras at all the bundle is null, the exception is caught and
            // source stays -1.
            source = bundle.getInt("Source");
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = (Toolbar) findViewById(R.id.content_toolbar);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        emailField = (EditText) findViewById(R.id.edit_user_mail);
        phoneField = (EditText) findViewById(R.id.edit_user_phone);
        nameField = (EditText) findViewById(R.id.edit_user_name);
        subjectField = (EditText) findViewById(R.id.edit_user_subject);
        messageField = (EditText) findViewById(R.id.edit_user_message);
        titleView = (TextView) toolbar.findViewById(R.id.txt_title);
        backButton = (ImageView) toolbar.findViewById(R.id.btn_back);
        submitButton = (TextView) findViewById(R.id.submit_feedback);
        titleView.setText("Feedback");
        subjectCounter = (TextView) findViewById(R.id.txt_subject_word_counter);
        messageCounter = (TextView) findViewById(R.id.txt_message_word_counter);
        // The button starts enabled but dimmed, and the watcher only ever changes its opacity, so
        // submitting is always possible and all checking happens in the click handler.
        submitButton.setEnabled(true);
        submitButton.setAlpha(0.75f);
        // One watcher serves three fields and re-reads all of them on each change, so which field
        // fired does not matter. Name and phone have no watcher and never affect the opacity.
        emailField.addTextChangedListener(textWatcher);
        subjectField.addTextChangedListener(textWatcher);
        messageField.addTextChangedListener(textWatcher);
        HashMap<String, String> user = userSession.getUserDetails();
        // A logged-in user's stored email goes into the hidden field, so the watcher's email test
        // can pass without the row being visible. Guests must type it.
        if (userSession.isLoggedIn()) {
            emailField.setText(user.get("email"));
            emailLayout.setVisibility(View.GONE);

        } else {
            emailLayout.setVisibility(View.VISIBLE);
        }
        progressDialog = new ProgressDialog(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check runs even after one fails, so each bad field gets its own error
                // mark. Each requestFocus replaces the previous one, so focus ends on the last
                // failing field in the order email, name, phone, subject, message: a bad email
                // plus an empty message leaves focus on the message.
                boolean errorCheck = false;
                // Contact fields are checked only for guests, because a logged-in submission is
                // identified by its session uid alone.
                if (!userSession.isLoggedIn()) {
                    if (!AppUtils.isValidEmailLoose(emailField.getText().toString())) {
                        errorCheck = true;
                        emailField.requestFocus();
                        emailField.setError(getString(R.string.txt_invalid_email1));
                    }

                    if (StringUtils.isEmpty(nameField.getText().toString())) {
                        errorCheck = true;
                        nameField.requestFocus();
                        nameField.setError(getString(R.string.txt_invalid_user_name));
                    }
                    // An empty phone or one of other than 10 characters is flagged.
                    if (phoneField.getText().toString().length() != 10) {
                        errorCheck = true;
                        phoneField.requestFocus();
                        phoneField.setError(getString(R.string.txt_invalid_phone));
                    }
                }
                // Subject and message are required whether or not the user is logged in.
                if (StringUtils.isEmpty(subjectField.getText().toString())) {
                    errorCheck = true;
                    subjectField.requestFocus();
                    subjectField.setError(getString(R.string.txt_invalid_subject));
                }

                if (StringUtils.isEmpty(messageField.getText().toString())) {
                    errorCheck = true;
                    messageField.requestFocus();
                    messageField.setError(getString(R.string.txt_invalid_desc));
                }

                if (!errorCheck) {

                    String userEmailVal = emailField.getText().toString();
                    String userPhoneVal = phoneField.getText().toString();
                    String userNameVal = nameField.getText().toString();
                    String subjectNameVal = subjectField.getText().toString();
                    String messageVal = messageField.getText().toString();
                    Log.d("debug", "sending message::" + messageVal);
                    progressDialog.setMessage(getResources().getString(R.string.msg_submit_feedback));
                    progressDialog.setCancelable(false);
                    // Not cancelable, so the user cannot leave it while the request runs. It is
                    // closed by onError, by onResponse when a body arrives, or at once when
                    // offline.
                    progressDialog.show();
                    UserFeedBack userFeedBack = new UserFeedBack();
                    // A guest is sent with uid "0" together with the typed email, name and phone;
                    // a logged-in user sends only the session uid.
                    if (!userSession.isLoggedIn()) {
                        userFeedBack.setU_id("0");
                        userFeedBack.setU_email(userEmailVal);
                        userFeedBack.setU_name(userNameVal);
                        userFeedBack.setU_phone(userPhoneVal);
                    } else {
                        userFeedBack.setU_id(userSession.getUid());
                    }
                    userFeedBack.setCo_title(subjectNameVal);
                    userFeedBack.setCo_desc(messageVal);
                    userFeedBack.setU_source("Android".toUpperCase());
                    // Session details are read again at click time, not taken from the map read in
                    // onCreate, so they are current as of the submit.
                    HashMap<String, String> tokens = userSession.getUserDetails();
                    accessToken = tokens.get("accessToken");
                    cookie = tokens.get("cookie");
                    // email is assigned for logged-in users but never read. accessToken and
                    // cookie are copied into fields here without further use in this class.
                    String email;
                    if (userSession.isLoggedIn()) {
                        email = tokens.get("email");
                    }
                    // Offline, the progress dialog is closed and the full-screen dialog is shown
                    // with dismissListener. Its refresh does nothing, so no resend happens and the
                    // user must tap submit again.
                    if (networkChecker.isConnected()) {
                        String jsonRequest = JsonUtils.toJson2(userFeedBack);
                        SessionPreferences requestSession = new SessionPreferences(context);
                        // The values from getXcrf and getUid come from a fresh SessionPreferences
                        // and are passed alongside the JSON body. The reply comes back through
                        // callback.
                        HttpRequestTask feedbackTask = new HttpRequestTask(context, jsonRequest, callback, "POST",
                                requestSession.getXcrf(), requestSession.getUid());
                        feedbackTask.execute("https://shop.example/web/api/createUserFeedback");
                    } else {
                        progressDialog.dismiss();
                        AppUtils.createFullScreenDialog(context, dismissListener).show();
                    }
                }
            }
        });

    }

    /**
     * Both handlers hop to the UI thread with runOnUiThread, so dialogs and toasts are touched
     * from the main thread whatever thread calls back.
     */
    ResponseCallback callback = new ResponseCallback() {

        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {

                        progressDialog.dismiss();
                    }

                    Toast.makeText(FeedBackActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(final String response, final String responseCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        progressDialog.dismiss();
                        final Gson customGson = new GsonBuilder()
                                .setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        // The body is parsed before the status is looked at, so the error toast
                        // and the success dialog can both show the server's own message. The date
                        // pattern affects only date fields of UserFeedBackResponse.
                        final UserFeedBackResponse feedbackResponse = customGson.fromJson(response, UserFeedBackResponse.class);
                        // The code is compared as text, so only exactly "200" counts as success;
                        // "201" would show the toast.
                        if (!responseCode.equalsIgnoreCase("200")) {
                            Toast.makeText(context, feedbackResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {

                            // source picks the analytics labels: 0 logs Settings and 1 logs My
                            // Orders. Any other value, such as -1, logs nothing but still shows
                            // the dialog.
                            if (source == 0) {
                                Log.d("debug", "Settings");
                                Map<String, String> analyticsProps = new HashMap<>();
                                analyticsProps.put("Source", "Settings");
                                Analytics.trackEvent("Feedback Sent", analyticsProps);
                                AnalyticsTracker.sendEvent("Settings", "Accessed Settings", "Sent Feedback");
                            } else if (source == 1) {
                                Log.d("debug", "MY Orders feedback");
                                Map<String, String> analyticsProps = new HashMap<>();
                                analyticsProps.put("Source", "My Orders");
                                Analytics.trackEvent("Feedback Sent", analyticsProps);
                                AnalyticsTracker.sendEvent("Settings", "Accessed Orders", "Sent Feedback");
                            }

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeedBackActivity.this);
                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                            // Not cancelable, so Ok is the only way out, and it dismisses the
                            // dialog and finishes the screen.
                            alertDialog.setCancelable(false);
                            // Setting Dialog Message
                            alertDialog.setMessage(feedbackResponse.getMessage());
                            // On pressing Ok
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }
                    }
                }
            });
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String subjectTxt = subjectField.getText().toString();
            String msgTxt = messageField.getText().toString();
            subjectCounter.setText(String.format(subjectCountFormat, subjectTxt.length()));
            messageCounter.setText(String.format(messageCountFormat, msgTxt.length()));
            // Full opacity needs email, subject and message to all hold non-blank text after
            // trimming. The email test also applies to logged-in users, whose hidden field was
            // filled in onCreate.
            if (emailField.getText().toString().trim().length() > 0
                    && subjectField.getText().toString().trim().length() > 0
                    && messageField.getText().toString().trim().length() > 0) {
                submitButton.setEnabled(true);
                submitButton.setAlpha(1.0f);
            } else {
                submitButton.setEnabled(true);
                submitButton.setAlpha(0.75f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Given to the offline dialog. Its refresh is empty, so the form stays as typed.
     */
    RefreshCallback dismissListener = new RefreshCallback() {
        @Override
        public void refresh() {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from another screen counts as a new view.
        Analytics.trackScreen("Send Feedback");
    }
}
