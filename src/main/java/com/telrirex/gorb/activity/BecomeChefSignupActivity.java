/*
 * Collects a become-a-chef registration, optionally with a referred person picked from the device
 * contacts, checks it and posts it to the backend. onCreate prefills name, email and mobile from
 * SessionPreferences and locks email and mobile. It requests READ_CONTACTS when needed. Once the
 * permission is granted, either at start or in onRequestPermissionsResult, it starts
 * ContactsLoadTask to feed the referral-name autocomplete. The refer switch shows or hides the
 * referral fields. onClick checks the fields in a fixed order and stops at the first problem.
 * submitRegistration then builds a JSON body and runs HttpRequestTask, and responseCallback either
 * opens BecomeChefSignupSuccessActivity or shows the server's message.
 */
package com.telrirex.gorb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.contacts.ContactListener;
import com.telrirex.gorb.contacts.ContactsLoadTask;
import com.telrirex.gorb.entities.becomeachef.BecomeaChefRegistrationResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.HashMap;

/*Java class involved in becoming a chef and signing up*/

public class BecomeChefSignupActivity extends AppCompatActivity implements View.OnClickListener,ContactListener {

    /**
     * Read in submitRegistration to choose between sending the request and showing the full-screen
     * retry dialog.
     */
    private ConnectivityChecker connectivityChecker;
    private SessionPreferences sessionManager;
    ScrollView scrollView;
    /**
     * Lets the anonymous listeners and callbacks below reach the activity, where a bare this would
     * mean the inner object.
     */
    final BecomeChefSignupActivity activity=this;
    /**
     * Not cancelable. It is shown before the request and dismissed in both responseCallback
     * methods, so the user cannot tap submit again while a request is in flight.
     */
    ProgressDialog progressDialog;
    /**
     * Filled with the phone from the response body; for example, "9876543210" gives "We will soon
     * connect with you on 9876543210 for more details".
     */
    private final String signupMessageFormat="We will soon connect with you on %s for more details";


    //EditText fields and Switch in the signup form
    private EditText nameEditText,mobileEditText,emailEditText,cityEditText;
    private AutoCompleteTextView referNameEditText;
    EditText referMobileEditText,referEmailEditText;
    private Switch referSwitch;
    LinearLayout referDetailsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_chef_signup);
        AppUtils.setStatusBarColor(this,getResources().getColor(R.color.status_bar_red_color));
        connectivityChecker = ConnectivityChecker.getInstance(activity);
        sessionManager = new SessionPreferences(activity);
        progressDialog=new ProgressDialog(activity);
        progressDialog.setCancelable(false);

        // Starts as granted because before API 23 permissions are granted at install, so no
        // runtime check is made there.
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS);
        }

        // The answer comes back in onRequestPermissionsResult with request code 192.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 192);
        }

        scrollView = (ScrollView)findViewById(R.id.become_chef_scrollview);
        ImageView img1=(ImageView)findViewById(R.id.become_chef_animimg1);
        // Each image gets its own loaded Animation instance, so the three swings run
        // independently.
        Animation swing = AnimationUtils.loadAnimation(this, R.anim.swinging);
        img1.startAnimation(swing);
        img1 = (ImageView)findViewById(R.id.become_chef_animimg2);
        swing = AnimationUtils.loadAnimation(this, R.anim.swinging);
        img1.startAnimation(swing);
        img1 = (ImageView)findViewById(R.id.become_chef_animimg3);
        swing = AnimationUtils.loadAnimation(this, R.anim.swinging);
        img1.startAnimation(swing);
        ImageView closeImageView=(ImageView)findViewById(R.id.close_img);
        TextView submitButton=(TextView)findViewById(R.id.become_chef_submit);
        TextView termsTextView=(TextView)findViewById(R.id.become_chef_terms_conditions);
        referSwitch = (Switch) findViewById(R.id.become_chef_refer_switch);
        referDetailsLayout = (LinearLayout) findViewById(R.id.become_chef_refer_details_layout);
        referNameEditText = (AutoCompleteTextView) findViewById(R.id.become_chef_referrel_name);
        referMobileEditText = (EditText) findViewById(R.id.become_chef_referrel_mobile_number);
        referEmailEditText = (EditText) findViewById(R.id.become_chef_referrel_email);
        nameEditText = (EditText) findViewById(R.id.become_chef_name);
        emailEditText = (EditText) findViewById(R.id.become_chef_email);
        mobileEditText = (EditText) findViewById(R.id.become_chef_mobile_number);
        cityEditText = (EditText) findViewById(R.id.become_chef_city);


        //Get the user details from the session
        HashMap<String, String> userDetails = new SessionPreferences(
                BecomeChefSignupActivity.this).getUserDetails();

        if(nameEditText!=null) {
            // The cursor is placed after the prefilled name so typing continues at its end.
            nameEditText.setText(userDetails.get("name"));
            nameEditText.setSelection(userDetails.get("name").length());
        }
        if(emailEditText!=null) {
            emailEditText.setText(userDetails.get("email"));
            // Email and mobile come from the session and cannot be edited. The request body does
            // not carry them; they are used for validation and the self-referral check only.
            emailEditText.setEnabled(false);
        }

        if(mobileEditText!=null) {
            mobileEditText.setText(userDetails.get("userphone"));
            mobileEditText.setEnabled(false);
        }
        // Checked again here. If the permission is still missing, contacts are loaded later in
        // onRequestPermissionsResult once the user grants it.
        int result = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS);
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            // From Honeycomb, plain execute() runs AsyncTasks one at a time, so the thread pool
            // executor lets the contact load run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ContactsLoadTask(activity, referNameEditText,activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                new ContactsLoadTask(activity, referNameEditText,activity).execute("");
            }
            // The pick listener is attached only where contacts are loaded, so without the
            // permission the referral fields are filled by hand.
            referNameEditText.setOnItemClickListener(autoCompleteItemListener);
        }
        if(termsTextView!=null){
            // OR keeps the existing paint flags and only adds the underline.
            termsTextView.setPaintFlags(termsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if(closeImageView!=null){
            closeImageView.setOnClickListener(activity);
        }

        if(submitButton!=null){
            submitButton.setOnClickListener(activity);
        }

        if (referSwitch != null) {
            referSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if(referDetailsLayout!=null){
                        if (isChecked) {
                            referDetailsLayout.setVisibility(View.VISIBLE);
                            // Posted so the scroll runs after the newly visible referral fields
                            // are laid out; scrolling at once would use the old content height.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        } else {
                            referDetailsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * The picked position is used as an index into the static ContactsLoadTask.contacts list.
     * Phone and email are copied only when the contact has them, and the cursor is put at the end.
     * Any exception, such as a position beyond the list, is caught and leaves the fields as they
     * were.
     */
    public AdapterView.OnItemClickListener autoCompleteItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            try {
            if (ContactsLoadTask.contacts != null) {
                if (ContactsLoadTask.contacts.get(position).phone != null && referMobileEditText != null) {
                    referMobileEditText.setText(ContactsLoadTask.contacts.get(position).phone);
                    referMobileEditText.setSelection(ContactsLoadTask.contacts.get(position).phone.length());
                }

                if (ContactsLoadTask.contacts.get(position).email != null && referEmailEditText != null) {
                    referEmailEditText.setText(ContactsLoadTask.contacts.get(position).email);
                    referEmailEditText.setSelection(ContactsLoadTask.contacts.get(position).email.length());
                }
            }
            }catch (Exception e){

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Both the close image and the submit text route here, dispatched by view id.
        switch (v.getId()) {
            case R.id.close_img:
                onBackPressed();
                break;
            case R.id.become_chef_submit:
                // Submission needs all these views; if any is missing, the tap does nothing.
                if(nameEditText!=null&&mobileEditText!=null&&emailEditText!=null&&cityEditText!=null&&referSwitch!=null){
                    // The order of checks decides which error shows: emptiness first, then mobile
                    // length, then email format, then the referral fields. Only the first failing
                    // check marks a field.
                    if(!AppUtils.isEmpty(nameEditText.getText().toString())&&!AppUtils.isEmpty(mobileEditText.getText().toString())&&!AppUtils.isEmpty(emailEditText.getText().toString())&&!AppUtils.isEmpty(cityEditText.getText().toString())) {
                        // Requires exactly 10 characters; for example, 9 or 11 characters get the
                        // error below.
                        if (mobileEditText.getText().toString().length() == 10) {
                            if (AppUtils.isValidEmailLoose(emailEditText.getText().toString())) {
                                if (referSwitch.isChecked()) {
                                    if(referMobileEditText!=null&&referEmailEditText!=null&&referNameEditText!=null) {
                                        if (!AppUtils.isEmpty(referNameEditText.getText().toString()) && !AppUtils.isEmpty(referMobileEditText.getText().toString()) && !AppUtils.isEmpty(referEmailEditText.getText().toString())) {
                                            if (referMobileEditText.getText().toString().length() == 10) {
                                                if (AppUtils.isValidEmailLoose(referEmailEditText.getText().toString())) {
                                                    // A self-referral is rejected only when both email
                                                    // and mobile match, after trimming and ignoring
                                                    // case. Matching just one of them, for example the
                                                    // same email with a different mobile, still submits.
                                                    if(emailEditText.getText().toString().trim().equalsIgnoreCase(referEmailEditText.getText().toString().trim()) && mobileEditText.getText().toString().trim().equalsIgnoreCase(referMobileEditText.getText().toString().trim())){
                                                        Toast.makeText(this, "You can't refer your self!!", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                    String nameStr = nameEditText.getText().toString();
                                                    String emailStr = emailEditText.getText().toString();
                                                    String phoneStr = mobileEditText.getText().toString();
                                                    String cityStr = cityEditText.getText().toString();
                                                    String referNameStr = referNameEditText.getText().toString();
                                                    String referEmailStr = referEmailEditText.getText().toString();
                                                    String referMobileStr = referMobileEditText.getText().toString();

                                                    // The flag is sent as "YES"; submitRegistration
                                                    // compares it without case, so the referral fields
                                                    // are added to the body.
                                                    submitRegistration(nameStr,cityStr,"YES",referNameStr,referEmailStr,referMobileStr);
                                                } else {
                                                    referEmailEditText.setError("Please enter valid email id");
                                                }
                                            } else {
                                                referMobileEditText.setError("Please enter valid mobile number");
                                            }
                                        } else {
                                            // As with the main form, only the first empty referral
                                            // field gets an error.
                                            if(AppUtils.isEmpty(referNameEditText.getText().toString())){
                                                referNameEditText.setError("Please enter name");
                                            }else if(AppUtils.isEmpty(referMobileEditText.getText().toString())){
                                                referMobileEditText.setError("Please enter mobile number");
                                            }else if(AppUtils.isEmpty(referEmailEditText.getText().toString())){
                                                referEmailEditText.setError("Please enter email id");
                                            }
                                        }
                                    }
                                } else {
                                    String nameStr = nameEditText.getText().toString();
                                    String emailStr = emailEditText.getText().toString();
                                    String phoneStr = mobileEditText.getText().toString();
                                    String cityStr = cityEditText.getText().toString();

                                    // With the switch off, the referral arguments are null and
                                    // submitRegistration leaves them out of the body.
                                    submitRegistration(nameStr,cityStr,"NO",null,null,null);
                                }
                            } else {
                                emailEditText.setError("Please enter valid email id");
                            }
                        } else {
                            mobileEditText.setError("Please enter valid mobile number");
                        }
                    }else{
                        if(AppUtils.isEmpty(nameEditText.getText().toString())){
                            nameEditText.setError("Please enter name");
                        }else if(AppUtils.isEmpty(mobileEditText.getText().toString())){
                            mobileEditText.setError("Please enter mobile number");
                        }else if(AppUtils.isEmpty(emailEditText.getText().toString())){
                            emailEditText.setError("Please enter email id");
                        }else if(AppUtils.isEmpty(cityEditText.getText().toString())){
                            cityEditText.setError("Please enter city");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects input already checked by onClick. The body carries name, city, the refer flag and,
     * only for a referral, the three refer_chef fields.
     */
    private void submitRegistration(String name, String city, String isReferAvailable, String referName, String referEmail, String referPhone){
        // When offline, no request is made and no progress dialog is shown; the retry dialog is
        // created with retryListener.
        if(connectivityChecker.isConnected()) {
            HashMap<String,String> userDetails = sessionManager.getUserDetails();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The access token and cookie from the session go to HttpRequestTask with the request.
            String accessToken = userDetails.get("accessToken");
            String cookie = userDetails.get("cookie");
            String registrationRequestUrl="https://backend.example/hc_user/become_a_chef_registration";
            Context context=activity;
            String method = "POST";


            JsonObject registrationRequest = new JsonObject();
            registrationRequest.addProperty("name",name);
            registrationRequest.addProperty("city",city);
            registrationRequest.addProperty("isReferAvailable",isReferAvailable);
            // Compared without case, so the "YES" sent from onClick matches. A "NO" body has just
            // three properties.
            if("yes".equalsIgnoreCase(isReferAvailable)) {
                registrationRequest.addProperty("refer_chef_name",referName);
                registrationRequest.addProperty("refer_chef_phone",referPhone);
                registrationRequest.addProperty("refer_chef_email",referEmail);
            }

            String body = JsonUtils.toJson2(registrationRequest);

            HttpRequestTask httpRequestTask = new HttpRequestTask(context, body, responseCallback, method,accessToken,cookie);
            // HttpRequestTask receives the URL as its single execute argument.
            String[] registrationRequestUrlArgs=new String[1];
            registrationRequestUrlArgs[0]=registrationRequestUrl;
            httpRequestTask.execute(registrationRequestUrlArgs);
        }else{
            Dialog retryDialog = AppUtils.createFullScreenDialog(activity, retryListener);
            retryDialog.show();
        }
    }

    private RefreshCallback retryListener = new RefreshCallback() {


        @Override
        public void refresh() {
        }
    };


    private ResponseCallback responseCallback= new ResponseCallback() {

        @Override
        public void onResponse(final String data, String headers) {
            // The request answers through this callback, and the dialog and views are touched only
            // on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed first, so it closes whatever the outcome.
                    progressDialog.dismiss();
                    // Null data only closes the dialog; no message is shown.
                    if (data != null) {
                        // The date pattern tells Gson how to parse date strings into Date fields
                        // of the response entity.
                        final Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        BecomeaChefRegistrationResponse becomeaChefRegistrationResponse = gson.fromJson(data,BecomeaChefRegistrationResponse.class);
                        // The status is compared as the text "200". On success, the body and the
                        // formatted message are passed on, and finish() removes the form from the
                        // back stack.
                        if(becomeaChefRegistrationResponse.getStatus().equalsIgnoreCase("200")) {
                            Intent intent = new Intent(BecomeChefSignupActivity.this, BecomeChefSignupSuccessActivity.class);
                            intent.putExtra("body",becomeaChefRegistrationResponse.getBody());
                            intent.putExtra("message",String.format(signupMessageFormat,becomeaChefRegistrationResponse.getBody().getPhone()));
                            startActivity(intent);
                            finish();
                        }else{
                            // Any other status shows the server's own message.
                            Toast.makeText(BecomeChefSignupActivity.this, becomeaChefRegistrationResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error only closes the dialog, leaving the form as entered so the user can
                    // submit again.
                    progressDialog.dismiss();
                }
            });
        }
    };

    @Override
    @SuppressLint("Override")
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 192, the contacts request from onCreate, is handled.
        switch (requestCode) {
            case 192:
                // An empty result array means the request was cancelled and contacts are not
                // loaded.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the same contact load and pick listener that onCreate starts when the
                    // permission was already granted.
                    if (referNameEditText != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new ContactsLoadTask(activity, referNameEditText,activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        } else {
                            new ContactsLoadTask(activity, referNameEditText,activity).execute("");
                        }
                        referNameEditText.setOnItemClickListener(autoCompleteItemListener);
                    }
                }
                break;
        }
    }
}
