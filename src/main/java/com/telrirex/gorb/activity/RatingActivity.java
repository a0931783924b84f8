/*
 * Lets a signed-in user give each dish of a delivered order a one-to-five star rating, pick a
 * reason for low ratings, add a comment and post it all to the server. onCreate reads a
 * GetOrderRating from the launching intent and populateDishList inflates one row per dish, each
 * row's star and reason listeners writing into a RatingDishesDetails held by the shared
 * orderDetails. The submit listener serializes orderDetails and posts it with feedbackCallback,
 * which shows the success dialog on HTTP 200. Pressing OK on that dialog fetches the next order to
 * rate through ratingFetchCallback and rebuilds the list, until the static dialogShowCount reaches
 * three. populateRateOrders fills the same list from a RateOrder list and relies on the views and
 * image options set up by populateDishList.
 */
package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.rating.GetOrderRaingData;
import com.telrirex.gorb.entities.rating.GetOrderRating;
import com.telrirex.gorb.entities.rating.MasterOrderDetails;
import com.telrirex.gorb.entities.rating.OrderdDish;
import com.telrirex.gorb.entities.rating.RateOrder;
import com.telrirex.gorb.entities.rating.RatingResponse;
import com.telrirex.gorb.entities.rating.RatingText;
import com.telrirex.gorb.entities.ratingdishes.RatingDishesDetails;
import com.telrirex.gorb.entities.ratingdishes.RatingOrderDetails;
import com.telrirex.gorb.entities.ratingdishes.UpdateRatingResponse;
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

/**
 * Order Rating Activity
 */
public class RatingActivity extends AppCompatActivity {

    /**
     * Pattern for the chef line of each dish row; a chef name of "Ravi" shows as "Chef Ravi", and
     * a null name shows as "Chef null" because String.format prints null that way.
     */
    private final String chefNameFormat = "Chef %s";
    TextView submitButton;
    TextView deliveryDateText;
    LinearLayout dishListLayout;

    /**
     * Orders still to rate, as parsed by submitCallback; populateRateOrders only ever reads the
     * first entry.
     */
    List<RateOrder> rateOrders = new ArrayList<>();
    /**
     * Kept so showSuccessDialog can dismiss the previous success dialog before it builds a new
     * one.
     */
    private AlertDialog successDialog;
    Context context;
    /**
     * Request body for the submit call; each row's RatingDishesDetails is added to it, and its
     * comment, user id and source are filled in just before serialization.
     */
    RatingOrderDetails orderDetails;
    /**
     * Taken from the application singleton when the activity is created; loadImage fetches it
     * again if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Progress dialog created in onCreate, shown while the feedback request runs and dismissed by
     * submitCallback and feedbackCallback.
     */
    Dialog loadingDialog;
    ConnectivityChecker connectionManager;
    SessionPreferences sessionManager;
    /**
     * User details map read from SessionPreferences on each submit; the submit path needs its
     * "userId" entry.
     */
    HashMap<String, String> sessionData;
    /**
     * Built in populateDishList and reused by populateRateOrders, so populateDishList has to run
     * first.
     */
    public DisplayImageOptions imageOptions;
    EditText reviewComments;
    /**
     * Reason labels from the server; rows fall back to built-in labels for any position this list
     * does not cover.
     */
    List<String> feedbackOptions = new ArrayList<>();
    /**
     * Labels for star ratings one to five; populateDishList resets them to its defaults, while
     * submitCallback replaces them with the server's rating text.
     */
    RatingText ratingText = null;
    /**
     * Static, so the count survives this activity being finished and created again within the same
     * process; showSuccessDialog compares it with 3 to decide between fetching more orders and
     * finishing.
     */
    static int dialogShowCount = 0;
    /**
     * Progress dialog shown while the next order to rate is fetched after the success dialog;
     * ratingFetchCallback dismisses it.
     */
    Dialog progressDialog;
    /**
     * Order data the dish list is built from; it comes from the "orderRatingData" intent extra and
     * is replaced by each successful fetch in ratingFetchCallback.
     */
    GetOrderRating orderRating;

    /**
     * Loads a dish image into its row asynchronously; placeholder and failure images come from
     * imageOptions, not from the listener.
     */
    final void loadImage(ImageView imageView, String imageUrl, DisplayImageOptions
            imageOptions) {
        // Covers the field having been null when the activity was created, so displayImage is
        // never called on null.
        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }
        // Both listener methods are empty, so a failed load only shows the fallback drawable
        // configured in the options.
        imageLoader.displayImage(imageUrl, imageView, imageOptions, new
                SimpleImageLoadingListener() {
                    @Override
                    public final void onLoadingComplete(String imageUri, View view, Bitmap b) {

                    }

                    @Override
                    public final void onLoadingFailed(String imageUri, View view, FailReason fail) {

                    }
                });
    }

    /**
     * Dialog refresh callback handler
     */
    RefreshCallback dialogCallback = new RefreshCallback() {
        // refresh() has an empty body, so the offline dialog built from this callback in the
        // submit listener leaves this screen as it is.
        @Override
        public final void refresh() {

        }
    };

    /**
     * Handles a response carrying a list of orders to rate: on success it stores the list, rating
     * labels and reason labels and shows the first order through populateRateOrders.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onError(final String message) {
            // runOnUiThread keeps the dialog, navigation and toast on the main thread whichever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (RatingActivity.this.loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // On error the user is sent to LandingActivity and this screen is finished
                    // before the toast with the error message appears.
                    Intent callHomeScreen = new Intent(RatingActivity.this,
                            LandingActivity.class);
                    startActivity(callHomeScreen);
                    finish();
                    Toast.makeText(RatingActivity.this, message, Toast
                            .LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(final String response, final String
                responseCode) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // A null response is ignored, so the loading dialog stays as it was.
                    if (response != null) {
                        // Parse
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // The server's dates use this pattern; without it Gson could not parse
                        // date fields in RatingResponse.
                        gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
                        Gson gson = gsonBuilder.create();
                        RatingResponse ratingResponse = gson.fromJson
                                (response, RatingResponse.class);
                        // The HTTP status arrives as a string and is compared case-insensitively
                        // with "200".
                        if (responseCode.equalsIgnoreCase("200")) {
                            // All three fields are replaced from the response body, so the reason
                            // labels and star labels of the rows built next come from the server.
                            rateOrders = ratingResponse.getBody()
                                    .getOrdersList();
                            ratingText = ratingResponse.getBody()
                                    .getRating_text();
                            feedbackOptions = ratingResponse.getBody()
                                    .getFeedback_text();
                            Log.d("debug", "ratings::" + rateOrders.size());
                            // A non-empty list shows its first order; an empty list means nothing
                            // is left to rate and the user goes back to LandingActivity.
                            if (rateOrders != null && rateOrders.size() > 0) {
                                if (RatingActivity.this.loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                populateRateOrders();
                            } else {
                                if (RatingActivity.this.loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                Intent callHomeScreen = new Intent
                                        (RatingActivity.this, LandingActivity
                                                .class);
                                startActivity(callHomeScreen);
                                finish();
                            }

                        } else {
                            if (RatingActivity.this.loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Any other status keeps the user on this screen and shows the
                            // server's message.
                            Toast.makeText(RatingActivity.this, ratingResponse
                                    .getMessage(), Toast
                                    .LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles the reply to the dish feedback POST made by the submit listener.
     */
    ResponseCallback feedbackCallback = new ResponseCallback() {
        @Override
        public void onError(final String message) {
            // As in submitCallback, an error dismisses the loading dialog, shows the message and
            // leaves for LandingActivity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (RatingActivity.this.loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(RatingActivity.this, message, Toast
                            .LENGTH_LONG).show();
                    Intent callHomeScreen = new Intent(RatingActivity.this,
                            LandingActivity.class);
                    startActivity(callHomeScreen);
                    finish();
                }
            });
        }

        @Override
        public void onResponse(final String response, final String
                responseCode) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (response != null) {
                        // Parse
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Same date pattern as the other parsers, used when reading
                        // UpdateRatingResponse.
                        gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
                        Gson gson = gsonBuilder.create();
                        UpdateRatingResponse ratingResponse = gson.fromJson
                                (response, UpdateRatingResponse.class);
                        // On HTTP 200 both analytics trackers record the rating before the success
                        // dialog appears.
                        if (responseCode.equalsIgnoreCase("200")) {
                            AnalyticsTracker.sendEvent("Dish Rating", "Added Dish Rating", "Rating Screen");
                            Analytics.trackEvent("Rated");
                            // The success dialog is shown first and the loading dialog dismissed
                            // after it; the success dialog's OK button decides whether another
                            // order is fetched.
                            showSuccessDialog();
                            if (RatingActivity.this.loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } else {
                            if (RatingActivity.this.loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // On a failed save the server's message is shown and the activity
                            // finishes, so the ratings entered are not kept.
                            Toast.makeText(RatingActivity.this, ratingResponse
                                    .getMessage(), Toast
                                    .LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            });
        }
    };

    /**
     * Click handler bound to the submit button; it validates the ratings, fills in the request
     * fields and posts them.
     */
    View.OnClickListener submitClickListener = new View
            .OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Only the view with id rating_submit is handled; clicks from any other view fall
            // through and do nothing.
            switch (v.getId()) {
                case R.id.rating_submit:
                    // The button's enabled state is only updated when a star or reason is tapped,
                    // so completeness is checked again here before anything is sent.
                    if (isFeedbackComplete()) {
                        // The comment, user id and the fixed source "android" are written into
                        // orderDetails just before serializing, so the JSON holds the latest
                        // comment text.
                        orderDetails.setOrder_comment(reviewComments.getText().toString());
                        orderDetails.setU_id(RatingActivity.this.sessionManager.getUid());
                        orderDetails.setSource("android");

                        // orderDetails, with every dish's rating and reason, becomes the JSON body
                        // of the POST.
                        String jsonInputString = JsonUtils.toJson2(orderDetails);
                        // With no connectivity checker or no connection, the full-screen offline
                        // dialog is shown instead of sending.
                        if (connectionManager != null &&
                                connectionManager.isConnected()) // connected
                        {
                            sessionData = sessionManager.getUserDetails();
                            // Without a stored "userId" nothing is sent and no message is shown;
                            // the click has no effect.
                            if (sessionData != null &&
                                    sessionData.get("userId") != null) {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                String token = sessionData.get("accessToken");
                                String cookie = sessionData.get("cookie");
                                // A fresh SessionPreferences supplies the Xcrf value and user id
                                // passed to the request task along with the body.
                                SessionPreferences requestSession = new SessionPreferences(context);
                                // The request is posted with feedbackCallback as its handler,
                                // which dismisses the loading dialog shown just above.
                                new HttpRequestTask(context, jsonInputString, feedbackCallback,
                                        "POST", requestSession.getXcrf(), requestSession
                                        .getUid()).execute
                                        ("https://foodorders.example/web/api/saveDishFeedbackApi");

                            }
                        } else // not connected
                        {
                            // The dialog is built with dialogCallback, whose refresh does nothing.
                            Dialog dialog = AppUtils
                                    .createFullScreenDialog(context,
                                            dialogCallback);
                            dialog.show();
                        }
                    } else {
                        // Shown when some dish lacks a star rating or a rating of three or less
                        // lacks a reason.
                        Toast.makeText(RatingActivity.this, getResources().getString(R.string
                                .rating_please_select_reason), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Returns true only when orderDetails has an order id and every dish has a rating, with
     * ratings "1", "2" and "3" also needing a reason. Example: dishes rated "5" and "2" with no
     * reason give false; choosing "Tasted bad" on the second dish gives true. With an order id and
     * no dishes the loop does not run and the result is true.
     */
    final boolean isFeedbackComplete() {
        boolean feedback = false;
        // A missing orderDetails or an empty order id leaves the result false without looking at
        // the dishes.
        if (orderDetails != null && !AppUtils.isEmpty(orderDetails.getOrder_id())) {
            feedback = true;
            // The first dish that fails either test ends the loop with false.
            for (RatingDishesDetails details : orderDetails.getRatings()) {
                if (AppUtils.isEmpty(details.getRating())) {
                    feedback = false;
                    break;
                }
                // Ratings are stored as the strings "1" to "5" by the star listeners, so these
                // literal comparisons pick out the low ratings that need a reason.
                if (("1".equals(details.getRating()) || "2".equals(details.getRating()) ||
                        "3".equals(details.getRating()))
                        && AppUtils.isEmpty(details.getFeedback())) {
                    feedback = false;
                    break;
                }
            }
        }
        return feedback;
    }

    /**
     * Enables the submit button only when every dish has a complete rating
     */
    private void updateSubmitButton() {
        // Called by the rows built in populateRateOrders; the rows in populateDishList repeat the
        // same enable and dim logic inline.
        if (isFeedbackComplete()) {
            submitButton.setAlpha(1f);
            submitButton.setEnabled(true);
        } else {
            // Half alpha together with setEnabled(false) shows the button as unavailable.
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }
    }

    /**
     * Binds the screen's views, resets the rating state and builds one rating row for each entry
     * of orderRating. Called from onCreate and again each time ratingFetchCallback receives a new
     * order, so everything it sets is rebuilt on each call.
     */
    final void populateDishList() {

        // Views are looked up again on each call; populateRateOrders depends on deliveryDateText
        // and dishListLayout being bound here.
        submitButton = (TextView) findViewById(R.id.rating_submit);
        deliveryDateText = (TextView) findViewById(R.id
                .txt_order_deliverd_date);
        dishListLayout = (LinearLayout) findViewById(R.id.order_dish_list);

        reviewComments = (EditText) findViewById(R.id.review_comments);
        // Memory and disk caching with the default food image for loading, failure and empty URLs;
        // RGB_565 uses two bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.default_food_image)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.default_food_image)
                .showImageForEmptyUri(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        submitButton.setOnClickListener(submitClickListener);

        // The "Rating" event is tracked on each call, so every new order fetched also counts as an
        // event.
        Analytics.trackEvent("Rating");
        // Resets the star labels to the built-in texts, replacing any labels that submitCallback
        // stored.
        ratingText = new RatingText();
        ratingText.setOne("Poor");
        ratingText.setTwo("Bad");
        ratingText.setThree("Average");
        ratingText.setFour("Good");
        ratingText.setFive("Awesome");

        // A fresh orderDetails drops the ratings of the previous order before the new rows add
        // theirs.
        orderDetails = new RatingOrderDetails();

        // Clears the comment left from the previous order.
        if (reviewComments != null) {
            reviewComments.setText("");
        }
        // The first data entry supplies the order id and the date shown; every entry still gets
        // its own row below.
        if (orderRating != null && orderRating.getResult() != null &&
                orderRating.getResult().getData().size() > 0) {
            GetOrderRaingData details = orderRating.getResult().getData().get(0);
            orderDetails.setOrder_id(details.getOrder_id());
            deliveryDateText.setText(details.getUpdated_at());
            // Repeats the size check from the outer condition; rows are built only when there is
            // at least one entry.
            if (orderRating != null && orderRating.getResult().getData().size() > 0) {

                // Old rows are removed first so a repeated call does not append a second set of
                // rows.
                if (dishListLayout != null) {
                    dishListLayout.removeAllViews();
                }
                // If the earlier lookup returned null, the layout is looked up once more before
                // giving up on building rows.
                if (dishListLayout == null) {
                    dishListLayout = (LinearLayout) findViewById(R.id.order_dish_list);
                }

                if (dishListLayout != null) {
                    // One row per data entry, in the order the server sent them.
                    for (int i = 0; i < orderRating.getResult().getData().size(); i++) {
                        final GetOrderRaingData orderedDish = orderRating.getResult().getData()
                                .get(i);
                        // Each row has its own RatingDishesDetails, captured by that row's
                        // listeners so a tap changes only that dish's rating and reason.
                        final RatingDishesDetails dishDetails = new RatingDishesDetails();
                        dishDetails.setDish_id(orderedDish.getDish_id());
                        dishDetails.setChef_id(orderedDish.getChef_id());
                        dishDetails.setChef_name(orderedDish.getChef_name());
                        dishDetails.setDish_title(orderedDish.getDish_title());
                        dishDetails.setMenu_unit_price(orderedDish.getMenu_unit_price());

                        // Inflated with the list as parent for layout params but not attached; the
                        // row is added at the end of the loop body.
                        View ratingDish = LayoutInflater.from(context).inflate(R.layout
                                .rating_dish_item, dishListLayout, false);
                        final ImageView imageView = (ImageView) ratingDish.findViewById(R.id
                                .dish_image);
                        final TextView dishTitle = (TextView) ratingDish.findViewById(R.id
                                .dish_name);
                        final TextView chefName = (TextView) ratingDish.findViewById(R.id
                                .chef_name);
                        final TextView orderCost = (TextView) ratingDish.findViewById(R.id
                                .txt_item_cost);
                        final TextView startStatus = (TextView) ratingDish.findViewById(R.id
                                .rating_status);

                        final TextView one = (TextView) ratingDish.findViewById(R.id.one);
                        final TextView two = (TextView) ratingDish.findViewById(R.id.two);
                        final TextView three = (TextView) ratingDish.findViewById(R.id.three);
                        final TextView four = (TextView) ratingDish.findViewById(R.id.four);
                        final TextView five = (TextView) ratingDish.findViewById(R.id.five);

                        // The three reason options of the row; they are only visible after a
                        // rating of three or less.
                        final TextView oneStat = (TextView) ratingDish.findViewById(R.id
                                .rating_option_one);

                        final TextView twoStat = (TextView) ratingDish.findViewById(R.id
                                .rating_option_two);

                        final TextView threeStat = (TextView) ratingDish.findViewById(R.id
                                .rating_option_three);

                        // Each reason label takes the matching server text if feedbackOptions is
                        // long enough; with two server texts the first two come from the server
                        // and the third is "Less quantity".
                        if (feedbackOptions != null && feedbackOptions.size() > 0) {
                            oneStat.setText(feedbackOptions.get(0));
                        } else {
                            oneStat.setText("Wasn't warm");
                        }

                        if (feedbackOptions != null && feedbackOptions.size() > 1) {
                            twoStat.setText(feedbackOptions.get(1));
                        } else {
                            twoStat.setText("Tasted bad");
                        }

                        if (feedbackOptions != null && feedbackOptions.size() > 2) {
                            threeStat.setText(feedbackOptions.get(2));
                        } else {
                            threeStat.setText("Less quantity");
                        }

                        // Container of the reason options; ratings one to three show it and
                        // ratings four and five hide it.
                        final LinearLayout additionalFeedback = (LinearLayout) ratingDish
                                .findViewById(R.id
                                        .additional_feedback);

                        String chefNameText = orderedDish.getChef_name();
                        dishTitle.setText(orderedDish.getDish_title());
                        chefName.setText(String.format(chefNameFormat, (chefNameText)));
                        // The currency string resource is joined directly with the price as given,
                        // with no formatting of the number.
                        orderCost.setText(getResources().getString(R.string.rs)
                                + orderedDish.getMenu_unit_price());
                        loadImage(imageView, orderedDish.getDish_image(), imageOptions);
                        // The details object is added to orderDetails now and filled in later by
                        // the listeners, so the request sees whatever the user last tapped.
                        orderDetails.addRating(dishDetails);

                        // Choosing a reason stores its label text as the dish's feedback and
                        // highlights it while the other two are reset, so only one reason is
                        // active per dish.
                        oneStat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishDetails.setFeedback(oneStat.getText().toString());
                                oneStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_active_style);

                                twoStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);

                                threeStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);


                                oneStat.setBackgroundResource(R.drawable.orrange_bg);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                // Each tap re-evaluates the whole order, so finishing the last
                                // missing reason or rating enables submit.
                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        twoStat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishDetails.setFeedback(twoStat.getText().toString());
                                twoStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_active_style);
                                oneStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable.orrange_bg);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        threeStat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishDetails.setFeedback(threeStat.getText().toString());

                                oneStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                twoStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_active_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable.orrange_bg);
                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        // One star marks only the first star active, shows the first label in red
                        // and reveals the reason options.
                        one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_normal);
                                three.setBackgroundResource(R.drawable.ic_star_normal);
                                four.setBackgroundResource(R.drawable.ic_star_normal);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                startStatus.setText(ratingText.getOne());
                                // The rating is kept as a string; isFeedbackComplete compares
                                // these exact strings.
                                dishDetails.setRating("1");
                                startStatus.setTextColor(Color.RED);
                                additionalFeedback.setVisibility(View.VISIBLE);

                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        // Two stars work like one star; a reason chosen earlier is kept and still
                        // counts.
                        two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_normal);
                                four.setBackgroundResource(R.drawable.ic_star_normal);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                dishDetails.setRating("2");
                                startStatus.setText(ratingText.getTwo());
                                startStatus.setTextColor(Color.RED);
                                additionalFeedback.setVisibility(View.VISIBLE);

                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        // Three stars still need a reason, so the options stay visible; the label
                        // colour comes from a colour resource instead of Color.RED.
                        three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_active);
                                four.setBackgroundResource(R.drawable.ic_star_normal);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                dishDetails.setRating("3");

                                startStatus.setTextColor(getResources().getColor(R.color.red_color));
                                startStatus.setText(ratingText.getThree());
                                additionalFeedback.setVisibility(View.VISIBLE);
                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        // Four stars no longer need a reason, so the options are hidden and reset
                        // to their normal look.
                        four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_active);
                                four.setBackgroundResource(R.drawable.ic_star_active);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                dishDetails.setRating("4");
                                startStatus.setText(ratingText.getFour());

                                additionalFeedback.setVisibility(View.GONE);
                                startStatus.setTextColor(getResources().getColor(R.color.green));
                                // Clearing the feedback keeps a reason chosen under a lower rating
                                // out of the request now that the options are hidden.
                                dishDetails.setFeedback("");

                                oneStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);

                                twoStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);

                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        // Five stars light all stars, show the fifth label in green and hide and
                        // reset the reason options like four stars.
                        five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_active);
                                four.setBackgroundResource(R.drawable.ic_star_active);
                                five.setBackgroundResource(R.drawable.ic_star_active);

                                dishDetails.setRating("5");
                                startStatus.setText(ratingText.getFive());
                                additionalFeedback.setVisibility(View.GONE);
                                startStatus.setTextColor(getResources().getColor(R.color.green));

                                oneStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                twoStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);

                                // As with four stars, any earlier reason is cleared so it is not
                                // sent with a top rating.
                                dishDetails.setFeedback("");

                                if (isFeedbackComplete()) {
                                    submitButton.setAlpha(1f);
                                    submitButton.setEnabled(true);
                                } else {
                                    submitButton.setAlpha(0.5f);
                                    submitButton.setEnabled(false);
                                }
                            }
                        });

                        // Attaching the finished row makes it visible in the list.
                        dishListLayout.addView(ratingDish);
                    }
                }
            }
        }
    }

    /**
     * Shows the dishes of the first order in the server's list of orders to
     * rate; with no orders left the success dialog is shown instead
     */
    private void populateRateOrders() {
        // The comment box is cleared so text typed for an earlier order is not sent with this one.
        if (reviewComments != null) {
            reviewComments.setText("");
        }
        if (rateOrders != null && rateOrders.size() > 0) {
            // Only the first pending order is shown; the rest of rateOrders is not read.
            RateOrder rateOrder = rateOrders.get(0);
            orderDetails = new RatingOrderDetails();
            // The master order id becomes the order id that isFeedbackComplete requires and the
            // request carries.
            orderDetails.setOrder_id(rateOrder.getMaster_order_id());
            deliveryDateText.setText(rateOrder.getMaster_order_date_time());
            // Walks rateOrder to its first master order and that order's slot orders, treating a
            // null or empty list at either level as having no dishes.
            List<MasterOrderDetails> masterOrderDetails = rateOrder.getMaster_order_details();
            MasterOrderDetails masterOrder;
            if (masterOrderDetails != null && masterOrderDetails.size() > 0) {
                masterOrder = masterOrderDetails.get(0);
            } else {
                masterOrder = null;
            }
            List<OrderdDish> slotOrders;
            if (masterOrder != null) {
                slotOrders = masterOrder.getSlot_orders();
            } else {
                slotOrders = null;
            }
            // Rows are rebuilt only when the first master order has dishes; otherwise the list
            // keeps its current rows while orderDetails holds the new order id and no ratings.
            if (slotOrders != null && slotOrders.size() > 0) {

                if (dishListLayout != null) {
                    dishListLayout.removeAllViews();
                }
                if (dishListLayout == null) {
                    dishListLayout = (LinearLayout) findViewById(R.id.order_dish_list);
                }

                if (dishListLayout != null) {
                    // One row per slot order, built the same way as in populateDishList.
                    for (int i = 0; i < slotOrders.size(); i++) {
                        OrderdDish orderedDish = slotOrders.get(i);
                        // Only the dish id is copied into the rating here, while the title, chef
                        // and price are only displayed.
                        final RatingDishesDetails dishDetails = new RatingDishesDetails();
                        dishDetails.setDish_id(orderedDish.getDish_id());

                        View ratingDish = LayoutInflater.from(context).inflate(R.layout
                                .rating_dish_item, dishListLayout, false);
                        final ImageView imageView = (ImageView) ratingDish.findViewById(R.id
                                .dish_image);
                        final TextView dishTitle = (TextView) ratingDish.findViewById(R.id
                                .dish_name);
                        final TextView chefName = (TextView) ratingDish.findViewById(R.id
                                .chef_name);
                        final TextView orderCost = (TextView) ratingDish.findViewById(R.id
                                .txt_item_cost);
                        final TextView startStatus = (TextView) ratingDish.findViewById(R.id
                                .rating_status);

                        final TextView one = (TextView) ratingDish.findViewById(R.id.one);
                        final TextView two = (TextView) ratingDish.findViewById(R.id.two);
                        final TextView three = (TextView) ratingDish.findViewById(R.id.three);
                        final TextView four = (TextView) ratingDish.findViewById(R.id.four);
                        final TextView five = (TextView) ratingDish.findViewById(R.id.five);

                        final TextView oneStat = (TextView) ratingDish.findViewById(R.id
                                .rating_option_one);
                        final TextView twoStat = (TextView) ratingDish.findViewById(R.id
                                .rating_option_two);
                        final TextView threeStat = (TextView) ratingDish.findViewById(R.id
                                .rating_option_three);

                        if (feedbackOptions != null && feedbackOptions.size() > 0) {
                            oneStat.setText(feedbackOptions.get(0));
                        } else {
                            oneStat.setText("Wasn't warm");
                        }

                        if (feedbackOptions != null && feedbackOptions.size() > 1) {
                            twoStat.setText(feedbackOptions.get(1));
                        } else {
                            twoStat.setText("Tasted bad");
                        }

                        if (feedbackOptions != null && feedbackOptions.size() > 2) {
                            threeStat.setText(feedbackOptions.get(2));
                        } else {
                            threeStat.setText("Less quantity");
                        }

                        final LinearLayout additionalFeedback = (LinearLayout) ratingDish
                                .findViewById(R.id
                                        .additional_feedback);

                        String chefNameText = orderedDish.getChef_name();
                        dishTitle.setText(orderedDish.getDish_title());
                        chefName.setText(String.format(chefNameFormat, (chefNameText)));
                        // Slot orders carry dish_price, which is shown where populateDishList
                        // shows menu_unit_price.
                        orderCost.setText(getResources().getString(R.string.rs)
                                + orderedDish.getDish_price());
                        loadImage(imageView, orderedDish.getDish_image(), imageOptions);
                        // Added to the fresh orderDetails so the submit request holds one rating
                        // per dish row.
                        orderDetails.addRating(dishDetails);

                        // Picking a reason stores its label as the feedback and highlights only
                        // that option.
                        oneStat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishDetails.setFeedback(oneStat.getText().toString());
                                oneStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_active_style);
                                twoStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.orrange_bg);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                // Re-checks completeness for the whole order after the reason
                                // changes.
                                updateSubmitButton();
                            }
                        });

                        twoStat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishDetails.setFeedback(twoStat.getText().toString());
                                oneStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                twoStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_active_style);
                                threeStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable.orrange_bg);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                updateSubmitButton();
                            }
                        });

                        threeStat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishDetails.setFeedback(threeStat.getText().toString());
                                oneStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                twoStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R
                                        .style.rating_option_active_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable.orrange_bg);
                                updateSubmitButton();
                            }
                        });

                        // Star listeners here match those in populateDishList, with
                        // updateSubmitButton doing the enable check.
                        one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_normal);
                                three.setBackgroundResource(R.drawable.ic_star_normal);
                                four.setBackgroundResource(R.drawable.ic_star_normal);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                // Reads ratingText, which submitCallback set from the server
                                // before calling this method.
                                startStatus.setText(ratingText.getOne());
                                dishDetails.setRating("1");
                                startStatus.setTextColor(Color.RED);
                                additionalFeedback.setVisibility(View.VISIBLE);
                                updateSubmitButton();
                            }
                        });

                        two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_normal);
                                four.setBackgroundResource(R.drawable.ic_star_normal);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                dishDetails.setRating("2");
                                startStatus.setText(ratingText.getTwo());
                                startStatus.setTextColor(Color.RED);
                                additionalFeedback.setVisibility(View.VISIBLE);
                                updateSubmitButton();
                            }
                        });

                        // Three stars also require a reason, so the reason options are shown.
                        three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_active);
                                four.setBackgroundResource(R.drawable.ic_star_normal);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                dishDetails.setRating("3");
                                startStatus.setTextColor(getResources().getColor(R.color.red_color));
                                startStatus.setText(ratingText.getThree());
                                additionalFeedback.setVisibility(View.VISIBLE);
                                updateSubmitButton();
                            }
                        });

                        // Four stars hide the reason options and clear any reason already picked.
                        four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_active);
                                four.setBackgroundResource(R.drawable.ic_star_active);
                                five.setBackgroundResource(R.drawable.ic_star_normal);

                                dishDetails.setRating("4");
                                startStatus.setText(ratingText.getFour());
                                additionalFeedback.setVisibility(View.GONE);
                                startStatus.setTextColor(getResources().getColor(R.color.green));
                                dishDetails.setFeedback("");

                                oneStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                twoStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                updateSubmitButton();
                            }
                        });

                        // Five stars, like four, need no reason; the options are hidden and reset.
                        five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                one.setBackgroundResource(R.drawable.ic_star_active);
                                two.setBackgroundResource(R.drawable.ic_star_active);
                                three.setBackgroundResource(R.drawable.ic_star_active);
                                four.setBackgroundResource(R.drawable.ic_star_active);
                                five.setBackgroundResource(R.drawable.ic_star_active);

                                dishDetails.setRating("5");
                                startStatus.setText(ratingText.getFive());
                                additionalFeedback.setVisibility(View.GONE);
                                startStatus.setTextColor(getResources().getColor(R.color.green));

                                oneStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                twoStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);
                                threeStat.setTextAppearance(getApplicationContext(), R.style
                                        .rating_option_normal_style);

                                oneStat.setBackgroundResource(R.drawable.rating_black_tans_border);
                                twoStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);
                                threeStat.setBackgroundResource(R.drawable
                                        .rating_black_tans_border);

                                // Feedback is cleared so a reason hidden by the top rating is not
                                // submitted.
                                dishDetails.setFeedback("");
                                updateSubmitButton();
                            }
                        });

                        dishListLayout.addView(ratingDish);
                    }
                }
            }
        } else {
            // With no orders left to rate the success dialog is shown, whose OK button may fetch
            // more or finish.
            showSuccessDialog();
        }
    }


    /**
     * Shows a non-cancelable success message whose OK button either loads another order to rate or
     * closes the screen. Called after a successful save and by populateRateOrders when nothing is
     * left.
     */
    public final void showSuccessDialog() {
        // Counts every showing, including those after a successful save and those from
        // populateRateOrders.
        dialogShowCount++;
        // Dismissing the previous dialog keeps a second call from stacking two dialogs.
        if (successDialog != null) {
            successDialog.dismiss();
        }
        Log.d("debug", "showing alert");
        AlertDialog.Builder builder = new AlertDialog
                .Builder(this);
        builder.setMessage(getResources().getString(R.string
                .rating_success_msg));
        builder.setTitle(getResources().getString(R.string.rating_success_title));
        // The only button; since the dialog is made non-cancelable below, it is the only way to
        // close it.
        builder.setNegativeButton(R.string.ok, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // call api for new rating items
                        if (dialogShowCount < 3) {

                            // Worked example: the first and second showings bring the count to 1
                            // and 2, so OK fetches the next order; the third brings it to 3, so OK
                            // finishes the activity. isFinishing stops a fetch once the activity
                            // is already closing.
                            if (!isFinishing()) {
                                // A new progress dialog is created for each fetch and dismissed by
                                // ratingFetchCallback.
                                progressDialog = AppUtils.createProgressDialog(RatingActivity.this, getResources().getString(R.string.please_wait));

                                progressDialog.show();
                                HashMap<String, String> sessionData = sessionManager.getUserDetails();
                                // The fetched order replaces orderRating in ratingFetchCallback,
                                // which then rebuilds the list.
                                ApiRequests.getDishFeedback(RatingActivity.this, ratingFetchCallback);
                            }
                        } else {
                            // At the third showing the screen closes instead of fetching again.
                            finish();
                        }

                    }
                });
        // setCancelable is applied after show; it still keeps back presses and outside taps from
        // closing the dialog.
        successDialog = builder.create();
        successDialog.show();
        successDialog.setCancelable(false);
    }

    /**
     * This method is used to initialize variable declared in the class with
     * default values
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout before populateDishList looks up its views.
        setContentView(R.layout.activity_rating_reinforcement);

        context = RatingActivity.this;

        // The loading dialog is created once here and reused for every submit.
        loadingDialog = AppUtils.createProgressDialog(RatingActivity.this,
                "Please Wait");
        connectionManager = ConnectivityChecker.getInstance(this);
        sessionManager = new SessionPreferences(context);
        // Without the "orderRatingData" extra, orderRating stays null and populateDishList builds
        // no rows.
        if (getIntent() != null && getIntent().hasExtra("orderRatingData")) {
            orderRating = (GetOrderRating) getIntent().getExtras().getParcelable("orderRatingData");

        }
        // Runs after orderRating is read so the list reflects the intent's order.
        populateDishList();
    }

    /**
     * Receives the next order to rate after the user presses OK on the success dialog and rebuilds
     * the list with it.
     */
    ResponseCallback ratingFetchCallback = new ResponseCallback() {
        @Override
        public void onError(final String message) {
            // On error the progress dialog is closed and the activity finishes, leaving no empty
            // screen behind.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }

        @Override
        public void onResponse(final String response, final String responseCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With a null response the activity finishes only when the progress dialog is
                    // still showing.
                    if (response != null) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        System.out.println("Rating Response:::: " + response);
                        final String JSON_DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";
                        GsonBuilder gsonb = new GsonBuilder();
                        // Same date pattern as the other responses, here for GetOrderRating.
                        Gson gson = gsonb.setDateFormat(JSON_DATE_TIME_FORMAT).create();
                        GetOrderRating orderRatings = gson.fromJson(response, GetOrderRating.class);
                        // Any non-200 HTTP status or an unparseable body finishes the activity.
                        if (responseCode.equalsIgnoreCase("200") && orderRatings != null) {

                            // The body's own status must also be "200" and the data list
                            // non-empty; otherwise nothing is rebuilt and the screen stays on the
                            // current rows.
                            if (orderRatings.getStatus().equalsIgnoreCase("200") &&
                                    orderRatings.getResult() != null &&
                                    orderRatings.getResult().getData() != null &&
                                    orderRatings.getResult().getData().size() > 0) {
                                // The new order replaces the old one before populateDishList reads
                                // it and resets orderDetails.
                                orderRating = null;
                                orderRating = orderRatings;
                                populateDishList();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            finish();
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so returning to this screen counts as another view.
        Analytics.trackScreen("Rating Screen");
    }


}
