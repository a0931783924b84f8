package com.telrirex.gorb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.HCUserProfile;
import com.telrirex.gorb.entities.HCUserProfileBody;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;

import java.util.HashMap;

/**
 * Edits the signed-in user's name and description, opened from the profile's edit button. The
 * saved profile goes into the session, where the profile screen reads its header when it resumes.
 */
public class EditProfileActivity extends AppCompatActivity {
    EditText nameInput;
    EditText descInput;
    SessionPreferences session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        session = new SessionPreferences(this);
        nameInput = (EditText) findViewById(R.id.edit_user_name);
        descInput = (EditText) findViewById(R.id.edit_user_desc);
        HashMap<String, String> user = session.getUserDetails();
        nameInput.setText(user.get("name"));
        descInput.setText(user.get("userdisc"));
        findViewById(R.id.btn_save_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> user = session.getUserDetails();
                JsonObject body = new JsonObject();
                body.addProperty("user_id", user.get("userId"));
                body.addProperty("user_name", nameInput.getText().toString().trim());
                body.addProperty("user_desc", descInput.getText().toString().trim());
                new HttpRequestTask(EditProfileActivity.this, body.toString(), saveCallback, "POST", user.get("accessToken"),
                        user.get("userId")).execute("https://api.example/web/api/updateUserDetails");
            }
        });
    }

    ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onResponse(final String json, final String status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HCUserProfile reply = new Gson().fromJson(json, HCUserProfile.class);
                    if ("200".equals(status)) {
                        HCUserProfileBody profile = reply.getBody();
                        session.saveUserProfile(profile.getUser_name(), profile.getUser_profile_pic(), profile.getUser_desc());
                        finish();
                    } else {
                        Toast.makeText(EditProfileActivity.this, reply.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    };
}
