package com.telrirex.gorb.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.AddressSuggestionAdapter;
import com.telrirex.gorb.adapters.RecentAddressAdapter;
import com.telrirex.gorb.database.RecentAddressDao;
import com.telrirex.gorb.entities.googleplacesapi.GoogleAutoCompletePlacesDetails;
import com.telrirex.gorb.location.LocationTracker;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Manual location search, opened when the location can't be detected. The recent addresses show
 * while the search is empty (RecentAddressAdapter stores a tapped one), and typed text brings place
 * suggestions; a picked suggestion is geocoded and stored by AddressSuggestionAdapter, which then
 * finishes this screen. With location off or not permitted, LocationDialog is shown over it first.
 * Opened with the extra action "address" (the address form's location option), the place picked is
 * handed back as the result's address extras instead of becoming the user's location.
 */
public class ChangeLocationActivity extends AppCompatActivity {
    ListView suggestionList;
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_location);
        action = getIntent().getStringExtra("action");
        suggestionList = (ListView) findViewById(R.id.change_location_list);
        EditText searchText = (EditText) findViewById(R.id.change_location_search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    showRecentAddresses();
                } else {
                    findPlaces(s.toString());
                }
            }
        });
        showRecentAddresses();
        if (!LocationTracker.isGpsEnabled(this) || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.createTitledActivityDialog(this, this, action).show();
        }
    }

    void showRecentAddresses() {
        RecentAddressDao recentAddressDao = new RecentAddressDao(this);
        recentAddressDao.open();
        suggestionList.setAdapter(new RecentAddressAdapter(this, recentAddressDao.getRecentAddresses(), action));
        recentAddressDao.close();
    }

    void findPlaces(String text) {
        try {
            String url = String.format("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=%s&key=%s",
                    URLEncoder.encode(text, "UTF-8"), getString(R.string.google_api_key));
            new HttpRequestTask(this, null, placesCallback, "GET", null, null).execute(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    ResponseCallback placesCallback = new ResponseCallback() {
        @Override
        public void onResponse(String json, String status) {
            final GoogleAutoCompletePlacesDetails places = new Gson().fromJson(json, GoogleAutoCompletePlacesDetails.class);
            if (places.getPredictions() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        suggestionList.setAdapter(new AddressSuggestionAdapter(ChangeLocationActivity.this, places.getPredictions(), action));
                    }
                });
            }
        }

        @Override
        public void onError(String message) {
        }
    };
}
