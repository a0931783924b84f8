/*
 * Runs a search screen for dishes and chefs. Text comes from a launch URI's query, a typed IME
 * search action or a picked autocomplete suggestion, and every path ends in search(). search()
 * hides the keyboard, checks connectivity, logs analytics and sends a GET request with the hub
 * code. searchCallback then fills two containers with at most two rows each, plus a "N more" link
 * that opens SearchResultsActivity. Tapping a dish row requests its details through
 * dishDetailsCallback, which opens DishDetailsActivity; tapping a chef row opens
 * ChefDetailsActivity. One ProgressDialog is shared by both requests: it is shown before each
 * request and cancelled in each callback.
 */
package com.telrirex.gorb.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.DishResponse;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.search.SearchChef;
import com.telrirex.gorb.entities.search.SearchDish;
import com.telrirex.gorb.entities.search.SearchResponse;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DishesSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Explicit outer reference for the anonymous listeners and callbacks below, where a bare
     * `this` would mean the inner class rather than the activity.
     */
    final DishesSearchActivity activity = DishesSearchActivity.this;
    LinearLayout dishesContainer;
    LinearLayout chefsContainer;
    ConnectivityChecker connectionDetector;
    // Session Manager Class
    SessionPreferences sessionManager;
    /**
     * Starts as an empty list and backs the autocomplete adapter built in onCreate. When the
     * screen is not launched from a URI, onCreate replaces it with the "SEARCH_SUGGESTIONS" extra.
     */
    ArrayList<String> searchSuggestions = new ArrayList<String>();
    AutoCompleteTextView searchInput;
    TextView dishesTitleView;
    TextView chefsTitleView;
    ProgressDialog progressDialog;
    /**
     * Built once in onCreate and passed to loadImage for each chef row; dishImageOptions below
     * does the same for dish rows.
     */
    public DisplayImageOptions chefImageOptions;
    public DisplayImageOptions dishImageOptions;
    /**
     * Fetched from the AppController singleton while the activity is constructed, so it is ready
     * before onCreate runs.
     */
    private ImageLoader imageLoader = AppController.getInstance()
            .getImageLoader();
    /**
     * Holds the "search" query parameter when the screen is opened from a URI; otherwise it stays
     * empty and no automatic search runs.
     */
    private String searchText = "";
    RelativeLayout emptyResultsLayout;
    TextView emptyLabel;
    private InputMethodManager inputMethodManager;
    /**
     * Signed-in user's id from the session. Chef rows compare it with the chef id to stop users
     * opening their own profile.
     */
    String userId = null;

    /**
     * No load listener is given, so the placeholders set in the options are the only feedback
     * for failures.
     */
    final void loadImage(ImageView imageView, String url, DisplayImageOptions options) {
        // Loading runs asynchronously, and the options decide the caching, the circular display
        // and the placeholder drawables.
        imageLoader.displayImage(url, imageView, options);
    }


    /**
     * Reacts only to IME_ACTION_SEARCH and searches the current input text. It returns false in
     * every case, so the action is never reported as consumed.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //close keyboard if it was visible
                search(searchInput.getText().toString());     //perform search
            }
            return false;
        }
    };

    /**
     * Hides the keyboard before the connectivity check, so it closes even when offline. When
     * offline, only the full-screen dialog appears: no progress dialog and no request.
     */
    final void search(String searchTxt) {
        //close keyboard if it was visible
        inputMethodManager.hideSoftInputFromWindow(
                searchInput.getWindowToken(),
                0
        );

        if (connectionDetector.isConnected()) {
            progressDialog.show();
            // Coordinates default to 0.0 when AddressState has no fix, so a missing location is
            // sent as latitude 0.0 and longitude 0.0 rather than left out.
            double lat = 0;
            double longLocation = 0;
            Location location = AddressState.getLocation();
            if (location != null) {
                lat = location.getLatitude();
                longLocation = location.getLongitude();
            }

            String zoneID = sessionManager.getZoneId();
            // The same search term is reported to both analytics systems before the request is
            // made.
            AnalyticsTracker.sendEvent("Searched Dish", "Searched Term", searchTxt);
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("Searched Term", searchTxt);
            Analytics.trackEvent("Searched Dish", properties);
            getSearchData(activity, searchTxt, lat, longLocation, zoneID, searchCallback);
        } else {

            AppUtils.createFullScreenDialog(activity, retryListener).show();

        }
    }

    /**
     * Sends the dish search request for the current hub.
     */
    private static void getSearchData(DishesSearchActivity context, String searchTxt, double lat, double lng,
                                      String zoneId, ResponseCallback callback) {
        // The method is static, so it reads preferences through a fresh SessionPreferences built
        // from the passed context rather than through the activity's sessionManager field.
        SessionPreferences preferences = new SessionPreferences(context);
        // The term is URI-encoded so spaces or '&' cannot break the query string. For example,
        // "paneer tikka" becomes "paneer%20tikka".
        String url = "https://food-hub.example/web/api/getDishList?hub_code=" + preferences.getHubCode()
                + "&search=" + Uri.encode(searchTxt);
        // the JSON payload is serialized but not sent with the GET request
        JsonObject object = new JsonObject();
        object.addProperty("search_params", searchTxt);
        object.addProperty("user_lat", lat);
        object.addProperty("user_long", lng);
        object.addProperty("zone_id", zoneId);
        JsonUtils.toJson2(object);
        // Sends the request with the stored token and user id as credentials. Both callbacks post
        // their work through runOnUiThread, so they never depend on the thread that delivers
        // results.
        new HttpRequestTask(context, null, callback, "GET", preferences.getXcrf(), preferences.getUid())
                .execute(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_search);
        emptyResultsLayout = (RelativeLayout) findViewById(R.id.empty_search_results);
        emptyLabel = (TextView) findViewById(R.id.txtLabel);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        connectionDetector = ConnectivityChecker.getInstance(activity);
        sessionManager = new SessionPreferences(activity);
        dishesTitleView = (TextView) findViewById(R.id.dish_search_dishes_title);
        chefsTitleView = (TextView) findViewById(R.id.dish_search_chefs_title);

        dishesContainer = (LinearLayout) findViewById(R.id.search_dishes_layout);
        chefsContainer = (LinearLayout) findViewById(R.id.search_chefs_layout);
        searchInput = (AutoCompleteTextView) findViewById(R.id.dishes_search_textview);
        TextView closeButton = (TextView) findViewById(R.id.dishes_search_close);

        // A null map here would throw right away. userId itself may be null when the map has no
        // "userId" key.
        HashMap<String, String> user = sessionManager.getUserDetails();

        userId = user.get("userId");

        // The dialog is not cancelable, so Back cannot dismiss it; only the response and error
        // callbacks close it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Searching..");
        progressDialog.setCancelable(false);

        Intent launchedIntent = getIntent();
        Uri data = launchedIntent.getData();
        Log.d("debug", "URI data:: " + data);
        // URI launch: the "search" parameter pre-fills the input and, further down, triggers an
        // immediate search. A URI ending "?search=biryani" shows "biryani" in the box and searches
        // for it.
        if (data != null) {
            searchText = data.getQueryParameter("search");
            Log.d("debug", "searchString:: " + searchText);
            searchInput.setText(searchText);
        } else {

            // Unchecked cast of the serialized extra. Any exception here, such as the size() call
            // when the extra is absent, is caught and printed so the screen still opens.
            try {
                searchSuggestions = (ArrayList<String>) getIntent().getSerializableExtra("SEARCH_SUGGESTIONS");

                System.out.println("SEARCH RESULTS COUNT:::" + searchSuggestions.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Chef avatars are cropped to circles, and the chef icon covers the loading, failed and
        // empty-URL states. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 100x100
        // image takes 20,000 bytes instead of 40,000. resetViewBeforeLoading clears the view
        // before each new load.
        this.chefImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.chef_big_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageOnLoading(R.drawable.chef_big_icon)
                .showImageForEmptyUri(R.drawable.chef_big_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // Same settings as the chef options, but with the default food image as placeholder for
        // dish pictures.
        this.dishImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageOnLoading(R.drawable.default_food_image)
                .showImageForEmptyUri(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // Focus goes to the input on open so the user can type at once.
        searchInput.requestFocus();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // A threshold of 1 starts filtering suggestions after one typed character. Picking a
        // suggestion calls onItemClick, which searches with the input's text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                activity, R.layout.search_spinner_row, R.id.search_dishes_text, searchSuggestions);
        searchInput.setThreshold(1);
        searchInput.setAdapter(adapter);
        searchInput.setOnItemClickListener(activity);

        searchInput.setOnEditorActionListener(editorActionListener);     //configure set on editor action listener


        // Auto-search happens only for a URI launch with a non-empty term. Launches that carry
        // suggestions just wait for input.
        if (data != null && !AppUtils.isEmpty(searchText)) {
            search(searchText);
        }

    }


    /**
     * Handed to the offline full-screen dialogs shown by search() and by dish-row taps.
     */
    RefreshCallback retryListener = new RefreshCallback() {
        @Override
        public void refresh() {
        }
    };

    /**
     * Callback used to get response from search request
     */

    private ResponseCallback searchCallback = new ResponseCallback() {
        @Override
        public void onError(final String error1) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    //show error message
                    Toast.makeText(activity, error1, Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        @Override
        public void onResponse(String responseString, final String statusCode) {

            final String response = responseString;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            if (status.equalsIgnoreCase("200")) {

                                // The date format tells Gson how to read date strings in the
                                // response entities; it is built fresh for each response.
                                Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss")
                                        .create();

                                SearchResponse searchResponse =
                                        gson.fromJson(response, SearchResponse.class);

                                if (statusCode.equalsIgnoreCase("200")) {

                                    //when search results is empty show the message in the view
                                    if (searchResponse.getBody().getDishes() != null && searchResponse.getBody().getDishes().size() == 0 &&
                                            searchResponse.getBody().getChefs() != null && searchResponse.getBody().getChefs().size() == 0) {
                                        AnalyticsTracker.sendEvent("Searched Dish", "Results", "Failure");
                                        Map<String, String> properties = new HashMap<String, String>();
                                        properties.put("Results", "Failure");
                                        Analytics.trackEvent("Searched Dish", properties);
                                        if (emptyResultsLayout != null)
                                            emptyResultsLayout.setVisibility(View.VISIBLE);

                                        // Shows the localized no-results message inside the empty
                                        // layout that was made visible above.
                                        emptyLabel.setText(getResources().getString(R.string.msg_no_search_results_found));
                                        // The previous rows and titles are cleared before
                                        // returning, so only the message remains visible.
                                        if (dishesContainer != null)
                                            dishesContainer.removeAllViews();
                                        if (chefsContainer != null)
                                            chefsContainer.removeAllViews();
                                        if (dishesTitleView != null)
                                            dishesTitleView.setVisibility(View.GONE);
                                        if (chefsTitleView != null)
                                            chefsTitleView.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        AnalyticsTracker.sendEvent("Searched Dish", "Results", "Success");
                                        Map<String, String> properties = new HashMap<String, String>();
                                        properties.put("Results", "Success");
                                        Analytics.trackEvent("Searched Dish", properties);

                                        // Hides a no-results message left from an earlier search
                                        // before the new rows are drawn.
                                        if (emptyResultsLayout != null)
                                            emptyResultsLayout.setVisibility(View.GONE);
                                    }

                                    final List<SearchDish> dishes = searchResponse.getBody().getDishes();

                                    if (dishesContainer != null) {

                                        // Cleared first so that repeated searches replace the rows
                                        // instead of stacking them.
                                        dishesContainer.removeAllViews();

                                        if (dishesTitleView != null) {
                                            // The section title shows only when there is at least
                                            // one dish.
                                            if (dishes.size() > 0) {
                                                dishesTitleView.setVisibility(View.VISIBLE);

                                            } else {
                                                dishesTitleView.setVisibility(View.GONE);
                                            }
                                        }

                                        // Indices 0 and 1 become rows. At index 2 a "more" label
                                        // is added and the loop stops, so 5 dishes give two rows
                                        // and "3 more dishes", while 2 or fewer give rows only.
                                        for (int i = 0; i < dishes.size(); i++) {

                                            if (i < 2) {
                                                final SearchDish dish = dishes.get(i);


                                                // Inflated against the container with attachToRoot
                                                // false, so the container's layout params apply
                                                // while the row is attached later by addView.
                                                final View dishRowView = LayoutInflater.from(activity)
                                                        .inflate(R.layout.row_search_dishes_layout, dishesContainer, false);

                                                if (dishRowView != null) {

                                                    ImageView dishImage = (ImageView) dishRowView.findViewById(R.id.row_search_dishes_image);
                                                    TextView dishName = (TextView) dishRowView.findViewById(R.id.row_search_dishes_name);
                                                    TextView dishPlace = (TextView) dishRowView.findViewById(R.id.row_search_dishes_place);
                                                    View listSeperator = dishRowView.findViewById(R.id.list_seperator);

                                                    loadImage(dishImage, dish.getDish_image(), dishImageOptions);

                                                    if (dishName != null)
                                                        dishName.setText(dish.getDish_title());

                                                    if (dishName != null)
                                                        dishPlace.setText(dish.getChef_name());

                                                    // The separator is hidden only for the last item of
                                                    // the full list. With 2 dishes, index 1 hides it;
                                                    // with 5, index 1 keeps it above the "more" label.
                                                    if (i == (dishes.size() - 1)) {
                                                        listSeperator.setVisibility(View.GONE);
                                                    } else {
                                                        listSeperator.setVisibility(View.VISIBLE);
                                                    }


                                                    // Builds a JSON body with dish_id and product_id and
                                                    // asks for the dish's details. The result arrives in
                                                    // dishDetailsCallback, which cancels the dialog
                                                    // shown here.
                                                    dishRowView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {

                                                            String dishId = "";
                                                            String productId = "";

                                                            dishId = dish.getDish_id();

                                                            productId = dish.getProduct_id();

                                                            // Changes the message on the shared dialog before it
                                                            // is shown for the details request.
                                                            progressDialog.setMessage("Please Wait..");


                                                            Location userLocation = AddressState.getLocation();

                                                            String lat = "";
                                                            String lng = "";
                                                            if (userLocation != null) {
                                                                lat = String.valueOf(userLocation.getLatitude());
                                                                lng = String.valueOf(userLocation.getLongitude());
                                                            }

                                                            String zoneId = sessionManager.getZoneId();


                                                            JsonObject object = new JsonObject();

                                                            object.addProperty("dish_id", dishId);
                                                            object.addProperty("product_id", productId);

                                                            String jsonData = JsonUtils.toJson2(object);

                                                            // Same connectivity gate as search(): online shows
                                                            // the dialog and sends the request, offline shows
                                                            // only the full-screen dialog.
                                                            if (connectionDetector.isConnected()) {
                                                                progressDialog.show();
                                                                ApiRequests.getDishById(activity, jsonData, dishDetailsCallback);

                                                            } else {
                                                                AppUtils.createFullScreenDialog(activity, retryListener).show();

                                                            }


                                                        }
                                                    });

                                                    dishesContainer.addView(dishRowView);
                                                }


                                            } else {
                                                TextView moreDishes = new TextView(activity);
                                                // Java evaluates left to right, so the subtraction
                                                // runs before the string join. With 7 dishes the
                                                // label reads "5 more dishes".
                                                moreDishes.setText(dishes.size() - 2 + " more dishes");
                                                moreDishes.setBackgroundColor(Color.WHITE);
                                                moreDishes.setPadding(0, 20, 0, 40);
                                                moreDishes.setGravity(Gravity.CENTER_HORIZONTAL);
                                                // setTextSize(float) uses scaled-pixel units, while
                                                // the padding values above are raw pixels.
                                                moreDishes.setTextSize(16);
                                                moreDishes.setTextColor(getResources().getColor(R.color.red_color));


                                                // Passes the whole dish list, including the two rows
                                                // already shown. The cast holds because Gson builds
                                                // List fields as ArrayList.
                                                moreDishes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(activity, SearchResultsActivity.class);
                                                        intent.putExtra("MySearchDishes", (ArrayList<SearchDish>) dishes);
                                                        startActivity(intent);
                                                    }
                                                });

                                                dishesContainer.addView(moreDishes);

                                                // Stops the loop after the label, so at most two
                                                // rows and one label are ever added.
                                                break;

                                            }

                                        }
                                    }
                                    // Chefs follow the same two-rows-plus-label scheme as dishes
                                    // and hand the full list to SearchResultsActivity under
                                    // "MySearchChefs".
                                    final List<SearchChef> chefs = searchResponse.getBody().getChefs();
                                    if (chefsContainer != null) {

                                        chefsContainer.removeAllViews();

                                        if (chefsTitleView != null) {
                                            if (chefs.size() > 0) {
                                                chefsTitleView.setVisibility(View.VISIBLE);

                                            } else {
                                                chefsTitleView.setVisibility(View.GONE);
                                            }
                                        }


                                        for (int j = 0; j < chefs.size(); j++) {
                                            if (j < 2) {
                                                final SearchChef chef = chefs.get(j);

                                                final View chefRowView = LayoutInflater.from(activity)
                                                        .inflate(R.layout.row_searches_chef_layout, dishesContainer, false);
                                                if (chefRowView != null) {

                                                    // The chef row layout uses the same view ids as the
                                                    // dish row, so name and address fill the dish row's
                                                    // name and place slots.
                                                    ImageView chefImage = (ImageView) chefRowView.findViewById(R.id.row_search_dishes_image);
                                                    TextView chefName = (TextView) chefRowView.findViewById(R.id.row_search_dishes_name);
                                                    TextView chefAddress = (TextView) chefRowView.findViewById(R.id.row_search_dishes_place);
                                                    View listSeperator = chefRowView.findViewById(R.id.list_seperator);

                                                    loadImage(chefImage, chef.getChef_image(), chefImageOptions);

                                                    if (chefName != null)
                                                        chefName.setText(chef.getChef_name());

                                                    if (chefName != null)
                                                        chefAddress.setText(chef.getChef_address());

                                                    // As for dishes, the separator hides only when this
                                                    // chef is last in the full list.
                                                    if (j == (chefs.size() - 1)) {
                                                        listSeperator.setVisibility(View.GONE);
                                                    } else {
                                                        listSeperator.setVisibility(View.VISIBLE);
                                                    }

                                                    chefRowView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Log.d("debug", "On CLick");
                                                            // Taps are ignored when the chef id is empty. The
                                                            // profile opens when no user id is stored or when
                                                            // the ids differ ignoring case; a match shows a
                                                            // toast instead.
                                                            if (!AppUtils.isEmpty(chef.getChef_id())) {

                                                                if (AppUtils.isEmpty(userId) || !userId.equalsIgnoreCase(chef.getChef_id())) {
                                                                    Intent intent = new Intent(activity, ChefDetailsActivity.class);
                                                                    // ChefDetailsActivity gets the chef id under
                                                                    // "chefdetails" and the name under "chefName".
                                                                    intent.putExtra("chefdetails", chef.getChef_id());
                                                                    intent.putExtra("chefName", chef.getChef_name());
                                                                    AnalyticsTracker.sendEvent("Chef Profile", "Accessed Chef Profile", "Search");
                                                                    Map<String, String> properties = new HashMap<String, String>();
                                                                    properties.put("Source", "Search");
                                                                    Analytics.trackEvent("Accessed Chef Profile", properties);
                                                                    startActivity(intent);
                                                                } else {
                                                                    Toast.makeText(activity, "Oh-ho!!  It's You!", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    });

                                                    chefsContainer.addView(chefRowView);
                                                }


                                            } else {
                                                TextView moreChefs = new TextView(activity);
                                                moreChefs.setText(chefs.size() - 2 + " more chefs");
                                                moreChefs.setBackgroundColor(Color.WHITE);
                                                moreChefs.setPadding(0, 20, 0, 40);
                                                moreChefs.setGravity(Gravity.CENTER_HORIZONTAL);
                                                moreChefs.setTextSize(16);
                                                moreChefs.setTextColor(getResources().getColor(R.color.red_color));


                                                moreChefs.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(activity, SearchResultsActivity.class);
                                                        intent.putExtra("MySearchChefs", (ArrayList<SearchChef>) chefs);
                                                        startActivity(intent);
                                                    }
                                                });

                                                chefsContainer.addView(moreChefs);
                                                break;

                                            }
                                        }
                                    }


                                } else if (statusCode.equalsIgnoreCase("106")) {


                                    if (emptyResultsLayout != null)
                                        emptyResultsLayout.setVisibility(View.VISIBLE);

                                    emptyLabel.setText(searchResponse.getMessage());

                                } else {

                                    if (emptyResultsLayout != null)
                                        emptyResultsLayout.setVisibility(View.VISIBLE);

                                    emptyLabel.setText(searchResponse.getMessage());

                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing "status" key ends up here. Only the
                            // stack trace is printed, and the dialog is already cancelled.
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    };

    /**
     * Callback used for dish details response
     */
    ResponseCallback dishDetailsCallback = new ResponseCallback() {
        @Override
        public void onError(String error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            });
        }

        @Override
        public void onResponse(String responseString, final String statusCode) {
            final String response = responseString;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    if (response != null) {
                        // The JSON is parsed straight into DishResponse, with no separate
                        // status-field check as in searchCallback.
                        Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss")
                                .create();

                        DishResponse dishDetailsResponse =
                                gson.fromJson(response, DishResponse.class);
                        if (!statusCode.equalsIgnoreCase("200")) {
                            Toast.makeText(activity, dishDetailsResponse.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        } else {

                            HCDishes hcDishDetails = dishDetailsResponse.getDish_details();

                            Intent intent = new Intent(activity, DishDetailsActivity.class);

                            if (hcDishDetails != null) {
                                Log.d("debug", "sending the dish details");
                                // These logs reach into the nested dish and chef details, so both
                                // must be non-null whenever hcDishDetails is.
                                Log.d("debug", "dish price in search::" + hcDishDetails.getDish_details().getDish_price());
                                Log.d("debug", "chef location in search::" + hcDishDetails.getChef_details().getChef_rating());
                                intent.putExtra("dishdetails", hcDishDetails);

                                // The false flag tells DishDetailsActivity that it was opened from
                                // search rather than from a chef profile.
                                intent.putExtra("chefProfileActivity", false);
                            }

                            // Create the analytic events for the accessed dish details
                            AnalyticsTracker.sendEvent("Dish Details", "Accessed Dish Details", "Search");
                            Map<String, String> properties = new HashMap<String, String>();
                            properties.put("Source", "Search");
                            Analytics.trackEvent("Accessed Dish Details", properties);

                            startActivity(intent);
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // By the time this runs the autocomplete has put the chosen suggestion into the input, so
        // reading the input text searches for the picked item.
        search(searchInput.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a details screen records another "Search"
        // screen view.
        Analytics.trackScreen("Search");
    }
}
