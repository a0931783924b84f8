/*
 * Lets a signed-in user give one dish a 1–5 rating plus optional review text and posts both to the
 * server. The rating buttons go through highlightRating, which colours the chosen button and those
 * below it and stores the value. Save validates the input and, when online, sends a JSON body with
 * session credentials through HttpRequestTask. responseListener handles the reply on the
 * activity's UI thread: a 200 is reported to the ReviewCallback and closes the dialog, and any
 * other code shows the server's message. Views, session and network checker are set in onCreate,
 * so clicks work only once the dialog is shown.
 */
package com.telrirex.gorb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.callbacks.ReviewCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.DishReview;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.user.ReviewResponse;
import com.telrirex.gorb.entities.user.ReviewResponseBody;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.HashMap;

public final class DishRatingDialog extends Dialog implements View.OnClickListener {
    private final DishRatingDialog self = this;
    ReviewCallback reviewListener;
    ProgressDialog progressDialog;
    Activity activity;
    private ConnectivityChecker networkMonitor;
    /**
     * A value of 0 means nothing is chosen yet and blocks save; highlightRating is the only place
     * that sets it, to 1–5 or back to 0.
     */
    private int rating = 0;
    private TextView ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive;
    private HCDishes dish;
    private EditText reviewInput;
    /**
     * Read from the dish in the constructor; save does nothing while it is null or empty.
     */
    private String dishId;
    private SessionPreferences session;
    /**
     * Both callbacks hand their work to the activity's UI thread, since they touch the progress
     * dialog, toasts and dismiss.
     */
    private final ResponseCallback responseListener = new ResponseCallback() {

        @Override
        public final void onError(final String err) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                    dismiss();
                }
            });
        }

        @Override
        public final void onResponse(final String response, final String responseCode) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (response != null) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        // The date pattern tells Gson how to read any date fields in
                        // ReviewResponse.
                        Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        ReviewResponse reviewResponse = gson.fromJson(response, ReviewResponse.class);
                        // Any code other than "200" keeps the dialog open and shows the server
                        // message.
                        if (!responseCode.equalsIgnoreCase("200")) {
                            Toast.makeText(activity.getApplicationContext(), reviewResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            ReviewResponseBody reviewResponseBody = reviewResponse.getBody();
                            DishReview dishReview = reviewResponseBody.getReview_details();
                            double rating = 0;
                            // The reviewer rating arrives as text, and an empty or non-numeric
                            // value becomes 0. For example, "4.5" parses to 4.5 and is sent to
                            // analytics as 4 after the long cast.
                            if (!AppUtils.isEmpty(dishReview.getReviwer_rating())) {
                                try {
                                    rating = Double.parseDouble(dishReview.getReviwer_rating());
                                } catch (NumberFormatException e) {
                                    rating = 0;
                                }
                            }
                            activity.getApplicationContext();
                            AppController.getInstance().getTracker().send(new HitBuilders.EventBuilder().setCategory("Dish Rating").setAction("Added Dish Rating").setLabel("Dish Details").setValue((long) rating).build());
                            if (reviewListener != null) {
                                // The callback receives the saved review together with the dish
                                // rating from the reply body.
                                reviewListener.onReviewSubmitted(dishReview, reviewResponseBody.getDish_rating());
                            }
                            Toast.makeText(activity.getApplicationContext(), reviewResponse.getMessage() + reviewResponse.getError(), Toast.LENGTH_LONG).show();
                            dismiss();
                        }
                    }
                }
            });
        }
    };
    /**
     * Handed to the full-screen dialog shown when save finds no connection; its refresh does
     * nothing here.
     */
    RefreshCallback alertListener = new RefreshCallback() {
        @Override
        public void refresh() {
        }
    };

    /**
     * The dish and its details must not be null, since the id is read here before anything is
     * shown.
     */
    public DishRatingDialog(Context context, HCDishes dish, Activity activity, ReviewCallback reviewListener) {
        super(context);
        this.dish = dish;
        this.activity = activity;
        this.dishId = this.dish.getDish_details().getDish_id();
        this.reviewListener = reviewListener;
    }

    /**
     * Every button is reset to gray first, so picking a lower rating after a higher one clears the
     * extra colours. Each button up to the chosen one then gets its own colour; for example, 3
     * colours one, two and three and leaves four and five gray. A value outside 1–5 only resets
     * the buttons and sets rating to 0.
     */
    private void highlightRating(int rating) {
        ratingOne.setBackgroundColor(getContext().getResources().getColor(R.color.gray_color));
        ratingTwo.setBackgroundColor(getContext().getResources().getColor(R.color.gray_color));
        ratingThree.setBackgroundColor(getContext().getResources().getColor(R.color.gray_color));
        ratingFour.setBackgroundColor(getContext().getResources().getColor(R.color.gray_color));
        ratingFive.setBackgroundColor(getContext().getResources().getColor(R.color.gray_color));
        switch (rating) {
            case 1:
                ratingOne.setBackgroundColor(getContext().getResources().getColor(R.color.rating_one_color));
                this.rating = 1;
                break;
            case 2:
                ratingOne.setBackgroundColor(getContext().getResources().getColor(R.color.rating_one_color));
                ratingTwo.setBackgroundColor(getContext().getResources().getColor(R.color.rating_two_color));
                this.rating = 2;
                break;
            case 3:
                ratingOne.setBackgroundColor(getContext().getResources().getColor(R.color.rating_one_color));
                ratingTwo.setBackgroundColor(getContext().getResources().getColor(R.color.rating_two_color));
                ratingThree.setBackgroundColor(getContext().getResources().getColor(R.color.rating_three_color));
                this.rating = 3;
                break;
            case 4:
                ratingOne.setBackgroundColor(getContext().getResources().getColor(R.color.rating_one_color));
                ratingTwo.setBackgroundColor(getContext().getResources().getColor(R.color.rating_two_color));
                ratingThree.setBackgroundColor(getContext().getResources().getColor(R.color.rating_three_color));
                ratingFour.setBackgroundColor(getContext().getResources().getColor(R.color.rating_four_color));
                this.rating = 4;
                break;
            case 5:
                ratingOne.setBackgroundColor(getContext().getResources().getColor(R.color.rating_one_color));
                ratingTwo.setBackgroundColor(getContext().getResources().getColor(R.color.rating_two_color));
                ratingThree.setBackgroundColor(getContext().getResources().getColor(R.color.rating_three_color));
                ratingFour.setBackgroundColor(getContext().getResources().getColor(R.color.rating_four_color));
                ratingFive.setBackgroundColor(getContext().getResources().getColor(R.color.rating_five_color));
                this.rating = 5;
                break;
            default:
                this.rating = 0;
                break;
        }

    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.rating_dialog_close:
                self.dismiss();
                break;
            case R.id.one:
                highlightRating(1);
                break;
            case R.id.two:
                highlightRating(2);
                break;
            case R.id.three:
                highlightRating(3);
                break;
            case R.id.four:
                highlightRating(4);
                break;
            case R.id.five:
                highlightRating(5);
                break;
            case R.id.rating_save:
                // Save is ignored without a dish id or a review field; the review text itself may
                // be empty.
                if (dishId == null || "".equals(dishId)) {
                    return;
                }
                if (reviewInput == null) {
                    return;
                }
                String review = reviewInput.getText().toString();

                // A toast asks for a rating instead of sending a rating of 0.
                if (rating == 0) {
                    Toast.makeText(getContext(), activity.getResources().getString(R.string.rating_mandatory_msg), Toast.LENGTH_LONG).show();
                    return;
                }
                // The spinner is shown before the request and is cancelled only by
                // responseListener.
                if (networkMonitor.isConnected()) {
                    progressDialog.show();
                    HashMap<String, String> userDetails = session.getUserDetails();
                    String userId = userDetails.get("userId");
                    // A request is made only when a user id is stored; the access token and cookie
                    // come from the same session map and go with the POST.
                    if (userId != null) {
                        String accessToken = userDetails.get("accessToken");
                        String cookie = userDetails.get("cookie");
                        // The rating is sent as a string, for example "4", alongside user_id,
                        // dish_id and review.
                        String rating = String.valueOf(this.rating);
                        Context context = getContext();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("user_id", userId);
                        jsonObject.addProperty("dish_id", this.dishId);
                        jsonObject.addProperty("rating", rating);
                        jsonObject.addProperty("review", review);
                        // The string array passed to execute holds the endpoint address for the
                        // POST.
                        String jsonString = JsonUtils.toJson2(jsonObject);
                        new HttpRequestTask(context, jsonString, this.responseListener, "POST", accessToken, cookie).execute(new String[]{"https://api.example/hc_products/dish_rating_review"});
                    }
                } else {
                    // Offline, no request is made and the spinner is not shown.
                    AppUtils.createFullScreenDialog(getContext(), alertListener).show();
                }
                break;

        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is dropped before setContentView, as Android requires window features
        // to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout draws, without the default dialog
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dish_rating_dialog);
        // Built here but shown only when save sends a request.
        progressDialog = new ProgressDialog(getContext());
        progressDialog
                .setMessage(activity.getResources().getString(R.string.submit_review_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        session = new SessionPreferences(getContext());
        networkMonitor = ConnectivityChecker.getInstance(getContext());
        TextView dishTitle = (TextView) findViewById(R.id.dish_name);
        TextView submitBtn = (TextView) findViewById(R.id.rating_save);
        ratingOne = (TextView) findViewById(R.id.one);
        ratingTwo = (TextView) findViewById(R.id.two);
        ratingThree = (TextView) findViewById(R.id.three);
        ratingFour = (TextView) findViewById(R.id.four);
        ratingFive = (TextView) findViewById(R.id.five);
        reviewInput = (EditText) findViewById(R.id.review);
        ImageView closeIcon = (ImageView) findViewById(R.id.rating_dialog_close);
        // The title is filled in only when a dish was given.
        if (dish != null) {
            dishTitle.setText(dish.getDish_details().getDish_title());
        }
        closeIcon.setOnClickListener(self);
        submitBtn.setOnClickListener(self);
        ratingOne.setOnClickListener(self);
        ratingTwo.setOnClickListener(self);
        ratingThree.setOnClickListener(self);
        ratingFour.setOnClickListener(self);
        ratingFive.setOnClickListener(self);

    }
}
