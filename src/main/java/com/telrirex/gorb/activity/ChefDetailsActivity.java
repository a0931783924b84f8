/*
 * Shows one chef's profile. The chef id comes from the launching intent and the profile is fetched
 * with a POST, with a row for each dish that can be added to or removed from a cart map shared
 * through AppController. onCreate binds the views, reads the extras, builds the image options and
 * picks up the cart before it calls loadChefDetails. The response comes back to this activity's
 * onResponse, which stores chefDetails and calls showChefDetails; that fills the header and then
 * calls showDishes, and onResume runs the same render again. A separate callback handles the
 * favourite toggle request, and onStart/onStop start and end an app-indexing view action built
 * from the current name and description.
 */
package com.telrirex.gorb.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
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
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.HCUserFavChefList;
import com.telrirex.gorb.entities.HCUserFavChefs;
import com.telrirex.gorb.entities.chefdetails.ChefFavoriteResponse;
import com.telrirex.gorb.entities.chefdetails.HCChefDetails;
import com.telrirex.gorb.entities.chefdetails.HCChefDetailsBody;
import com.telrirex.gorb.entities.chefdetails.HCChefInfoDetails;
import com.telrirex.gorb.fragment.FavoriteChefsFragment;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.CustomizeScrollView;
import com.telrirex.gorb.utils.JsonUtils;
import com.telrirex.gorb.utils.ScrollListener;
import com.telrirex.gorb.youtube.YouTubeVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own OnClickListener only for the back button, and its own ResponseCallback
 * only for the profile request. The cart bar, profile image and favourite checkbox use the
 * clickListener field, and the favourite request reports to the callback field.
 */
public class ChefDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback
{

    /**
     * Created and connected in every onStart and disconnected in onStop, so each visible period
     * uses a fresh client.
     */
    private GoogleApiClient apiClient;
    /**
     * Read from the "chefdetails" extra in onCreate. If it stays null, loadChefDetails shows a
     * toast and finishes the activity instead of sending a request.
     */
    String chefId = null;
    private ImageView backButton;
    private LinearLayout dishesContainer;
    private TextView chefNameText;
    private TextView chefLocationText;
    private TextView chefDescriptionText;
    private TextView cuisineText;
    private TextView numOfDishesText;
    private TextView cartPriceText;
    /**
     * Holds the last successfully parsed profile response. It stays null until then, which is why
     * showChefDetails and the profile-image click check it before use.
     */
    HCChefDetails chefDetails;
    LinearLayout cartBar;
    private TextView itemCountText;
    /**
     * Holds the same map object as AppController.getInstance().hcDishes, keyed by dish id. Adding,
     * removing or changing quantities here changes that shared map. Each value is an HCDishes from
     * a profile response, and the ordered quantity lives on its Dish.
     */
    HashMap<String, HCDishes> cart;
    CheckBox favCheckBox;
    /**
     * Copied from the checkbox state just before the favourite request is sent. The callback reads
     * it to choose the favourited or unfavorited branch.
     */
    boolean isFavorite;
    private CustomizeScrollView scrollView;
    final private int stateFirst = 1, stateSecond = 2;
    private View progressLayout;
    private ProgressBar progressBar;
    private TextView errorText;
    ImageView profileImage, playVideoImage;
    /**
     * Passed to the full-screen offline dialog. Its refresh does nothing, so the screen is not
     * reloaded through this listener.
     */
    RefreshCallback dialogListener = new RefreshCallback()
    {
        @Override
        public void refresh()
        {
            // no action needed
        }
    };
    /**
     * Built in setUpLoader. chefImageOptions draws the chef photo as a circle, and
     * foodImageOptions uses the food placeholder for dish images.
     */
    public DisplayImageOptions imageOptions;
    public DisplayImageOptions foodImageOptions;
    public DisplayImageOptions chefImageOptions;
    ConnectivityChecker connectivity;
    SessionPreferences session;
    /**
     * Assigned at the end of onCreate from the default display. The scroll listener uses half of
     * its height as the distance over which the toolbar fades in.
     */
    Point screenSize;
    View toolbarView;
    LinearLayout container;
    FrameLayout contentFrame;
    final private String profileTitleFormat = "%s's Profile";
    TextView titleText;
    final private float fullAlpha = 1.0f, halfAlpha = 0.5f;
    /**
     * Lets anonymous listeners and runnables pass the activity where a plain this would refer to
     * the inner object.
     */
    final ChefDetailsActivity self = this;
    /**
     * Used with an int through %s, so a quantity of 3 renders as "Only 3 left".
     */
    private final String onlyXLeftFormat = "Only %s left";
    private final String singleDishFormat = "%s Dish";
    private final String multiDishFormat = "%s Dishes";
    private TextView retryText;
    ProgressDialog progressDialog;
    /**
     * Base deep link for app indexing. onCreate appends the chef name as a "search" query
     * parameter, and the result becomes the Thing's URL.
     */
    private Uri deepLinkUri = Uri.parse("android-app://com.telrirex.gorb/http/www.homefood.example/recipe");
    DecimalFormat priceFormat = new DecimalFormat("#.00");
    /**
     * Comes from the "fromScreen" extra. The value "UserProfile" makes the favourite callback edit
     * the favourite list cached in FavoriteChefsFragment.profile.
     */
    String fromScreen;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Comes from the "chefName" extra and becomes null if the bundle lacks that key. It sets the
     * title before the profile arrives and names the app-indexing Thing.
     */
    private String chefName = "";

    //Build action for App Indexing

    private Action buildAppIndexAction() {

        // A null or empty chef name becomes an empty title. The description is whatever the
        // description view shows at call time, so values built in onStart and onStop can differ
        // once the profile has loaded.
        String title = chefName;

        if (chefName == null)
            title = "";

        if (title == null || (title != null && title.isEmpty()))
            title = "";

        Thing thing = new Thing.Builder()
                .setName(title)
                .setDescription(chefDescriptionText.getText().toString())
                .setUrl(deepLinkUri).build();
        // A VIEW action marked completed. It is rebuilt on each start and stop, so both calls
        // describe the current screen text.
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(thing)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Used for both the chef photo and every dish image. The options passed in decide the
     * placeholder and whether the image is circle-cropped.
     */
    private void loadChefImage(final ImageView imageView, final String imageURL, final DisplayImageOptions displayOptions) {
        imageLoader.displayImage(imageURL, imageView, displayOptions);
    }

    /**
     * Rebuilds the dish list from scratch. A null or empty list changes nothing, so any rows
     * already shown stay in place.
     */
    private void showDishes(final List<HCDishes> dishes, HCChefInfoDetails chefInfoDetails)
    {
        if (dishes != null && dishes.size() > 0)
        {
            // Clearing first stops a second render from onResume or a retry from appending
            // duplicate rows.
            if (dishesContainer != null)
            {
                dishesContainer.removeAllViews();
            }

            if (dishesContainer == null)
            {
                dishesContainer = (LinearLayout) findViewById(R.id.chef_dishes_list);
            }

            // A Chef built from the profile header is attached to dishes that arrive without chef
            // details. That way the dish screen and cart entries opened from here still carry the
            // chef's id, name, image and rating.
            final Chef chef = new Chef();
            chef.setChef_id(chefInfoDetails.getChef_id());
            chef.setChef_address(chefInfoDetails.getChef_address());
            chef.setChef_image(chefInfoDetails.getChef_image());
            chef.setChef_location(chefInfoDetails.getChef_location());
            chef.setChef_name(chefInfoDetails.getChef_name());
            chef.setChef_rating(chefInfoDetails.getChef_rating());

            if (dishesContainer != null)
            {
                for (int dishCounter = 0; dishCounter < dishes.size(); dishCounter++)
                {
                    // Inflating against the container gives the row matching layout params, and
                    // attachToRoot false defers adding it until the row is filled.
                    View dishView = LayoutInflater.from(self).inflate(R.layout.row_dish_listing, dishesContainer, false);
                    final HCDishes hcDishes = dishes.get(dishCounter);
                    // A final copy so the row click listener can capture the non-final parameter.
                    final HCChefInfoDetails chefInfoDetails_temp = chefInfoDetails;
                    // Only fills a missing chef. Chef details sent with the dish are kept.
                    if (hcDishes.getChef_details() == null)
                    {
                        hcDishes.setChef_details(chef);
                    }

                    final Dish dishesDetail = hcDishes.getDish_details();

                    // Rows whose dish_details is null are neither filled nor added.
                    if (dishView != null && dishesDetail != null)
                    {
                        ImageView dishImage = (ImageView) dishView.findViewById(R.id.dish_image);
                        loadChefImage(dishImage, dishesDetail.getDish_image(), foodImageOptions);

                        ImageView dishType = (ImageView) dishView.findViewById(R.id.img_dish_type);

                        // Matching ignores case, and an empty or unrecognised type leaves the icon
                        // as the layout defines it.
                        String typeString = dishesDetail.getDish_type();
                        if (!AppUtils.isEmpty(typeString))
                        {
                            if (typeString.equalsIgnoreCase("nonveg"))
                            {
                                dishType.setBackgroundResource(R.drawable.ic_nonveg);
                            }
                            if (typeString.equalsIgnoreCase("veg"))
                            {
                                dishType.setBackgroundResource(R.drawable.ic_veg);
                            }
                            if (typeString.equalsIgnoreCase("egg"))
                            {
                                dishType.setBackgroundResource(R.drawable.ic_egg);
                            }
                        }

                        TextView dishName = (TextView) dishView.findViewById(R.id.txt_dish_name);
                        dishName.setText(dishesDetail.getDish_title());

                        TextView onlyXLeftText = (TextView) dishView.findViewById(R.id.txt_only_x_left);
                        // A parse result of -99 hides the label. Any other value, including 0, is
                        // shown, for example "Only 2 left".
                        int qty = AppUtils.parseQuantity(dishesDetail.getDish_available_quantity());

                        if (qty == -99) {
                            onlyXLeftText.setVisibility(View.GONE);
                        } else {
                            onlyXLeftText.setVisibility(View.VISIBLE);
                            onlyXLeftText.setText(String.format(onlyXLeftFormat, qty));
                        }

                        String dishDescription = dishesDetail.getDish_desc();

                        if (dishDescription == null || "".equals(dishDescription))
                        {
                            dishDescription = dishesDetail.getDish_detail_desc();
                        }

                        TextView rating = (TextView) dishView.findViewById(R.id.txt_dish_rating);

                        String r = dishesDetail.getDish_rating();

                        // The rating text is always set, but it is shown only when
                        // AppUtils.isRatingAboveThreshold accepts it.
                        if (AppUtils.isRatingAboveThreshold(r))
                        {
                            rating.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            rating.setVisibility(View.GONE);
                        }
                        rating.setText(r);
                        TextView price = (TextView) dishView.findViewById(R.id.txt_dish_price);
                        // The price is prefixed with the currency string and rounded through
                        // AppUtils.roundToIntString.
                        price.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(dishesDetail.getDish_price()));


                        final TextView addbtn = (TextView) dishView.findViewById(R.id.btn_add_to_cart);

                        final LinearLayout dishAddedLayout = (LinearLayout) dishView.findViewById(R.id.dish_added_layout);
                        ImageView btnMinus = (ImageView) dishView.findViewById(R.id.btn_minus);
                        ImageView btnPlus = (ImageView) dishView.findViewById(R.id.btn_plus);


                        final TextView orderQtyTextView = (TextView) dishView.findViewById(R.id.dish_order_qty);
                        LinearLayout soldOutLayout = (LinearLayout) dishView.findViewById(R.id.sold_out_layout);
                        TextView soldOutText = (TextView) dishView.findViewById(R.id.sold_out_banner_text);

                        // Status 1 shows the sold-out banner and status 2 the not-planned banner.
                        // The add button shows at half alpha and disabled, and no add or minus
                        // listeners are attached for these rows.
                        if (dishesDetail.getStatus() == 1 || dishesDetail.getStatus() == 2)
                        {
                            addbtn.setVisibility(View.VISIBLE);
                            addbtn.setEnabled(false);
                            addbtn.setAlpha(0.5f);
                            dishAddedLayout.setVisibility(View.GONE);
                            soldOutLayout.setVisibility(View.VISIBLE);

                            if (dishesDetail.getStatus() == 1){
                                soldOutText.setText(getResources().getString(R.string.txt_soldout));
                            }else if (dishesDetail.getStatus() == 2){
                                soldOutText.setText(getResources().getString(R.string.txt_not_planned));
                            }

                        }
                        else
                        {
                            soldOutLayout.setVisibility(View.GONE);
                            // The button state follows the shared cart. A dish already in it shows
                            // the quantity stepper with the quantity stored on the cart's own
                            // entry, which may be an HCDishes object from an earlier visit.
                            if (cart.get(dishesDetail.getDish_id()) == null)
                            {
                                addbtn.setVisibility(View.VISIBLE);
                                addbtn.setEnabled(true);
                                addbtn.setAlpha(1.0f);
                                dishAddedLayout.setVisibility(View.GONE);
                                updateCartBar();
                            }
                            else
                            {
                                addbtn.setVisibility(View.GONE);
                                dishAddedLayout.setVisibility(View.VISIBLE);
                                orderQtyTextView.setText("" + cart.get(dishesDetail.getDish_id()).getDish_details().getDishQuantity());
                            }

                            // A first tap stores this row's HCDishes object itself in the cart
                            // under its dish id and switches to the stepper. If the id is already
                            // present, the tap removes it instead. Both paths refresh the cart
                            // bar.
                            addbtn.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {

                                    if (cart.get(dishesDetail.getDish_id()) == null)
                                    {
                                        cart.put(dishesDetail.getDish_id(), hcDishes);
                                        addbtn.setVisibility(View.GONE);
                                        dishAddedLayout.setVisibility(View.VISIBLE);
                                        orderQtyTextView.setText("" + cart.get(dishesDetail.getDish_id()).getDish_details().getDishQuantity());

                                        // The same add is reported to three trackers, and each is
                                        // tagged with the chef-profile source.
                                        AnalyticsTracker.sendEvent("Cart", "Added Item to Cart", "Chef Profile");

                                        Map<String, String> eventValue = new HashMap<>();
                                        eventValue.put("Source","Chef Profile");
                                        Analytics.trackEvent("Added Item to Cart", eventValue);
                                        AppsFlyerLib.getInstance().trackEvent(ChefDetailsActivity.this, "Added Item to Cart", null);
                                    }
                                    else
                                    {
                                        cart.remove(dishesDetail.getDish_id());
                                    }
                                    updateCartBar();
                                }
                            });

                            // Reads the entry straight from the cart, so it depends on the stepper
                            // being visible only for dishes in the cart. Going from quantity 2
                            // gives 1 and keeps the entry. Going from 1 gives 0, which removes the
                            // entry and brings back the add button.
                            btnMinus.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    int qty = cart.get(dishesDetail.getDish_id()).getDish_details().getDishQuantity() - 1;

                                    if (qty > 0)
                                    {
                                        cart.get(dishesDetail.getDish_id()).getDish_details().setDishQuantity(qty);
                                        orderQtyTextView.setText("" + cart.get(dishesDetail.getDish_id()).getDish_details().getDishQuantity());
                                    }
                                    else if (qty == 0)
                                    {
                                        cart.remove(dishesDetail.getDish_id());
                                        dishAddedLayout.setVisibility(View.GONE);
                                        addbtn.setVisibility(View.VISIBLE);

                                        AnalyticsTracker.sendEvent("Cart", "Removed Item from Cart", "Chef Profile");

                                        Map<String, String> eventValue = new HashMap<>();
                                        eventValue.put("Source","Chef Profile");
                                        Analytics.trackEvent("Removed Item from Cart", eventValue);
                                    }
                                    updateCartBar();
                                }
                            });
                        }


                        // Increases are capped at the dish's known available quantity; going past it
                        // shows a toast and leaves the quantity unchanged. Assumes the dish is
                        // already in the cart.
                        btnPlus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The maximum falls back to Integer.MAX_VALUE when
                                // parseMaxQuantity returns its default. For example, with 3
                                // available and 3 ordered, qty becomes 4, fails the check and only
                                // the toast appears.
                                int qty = cart.get(dishesDetail.getDish_id()).getDish_details().getDishQuantity();
                                int maxQty = AppUtils.parseMaxQuantity(cart.get(dishesDetail.getDish_id()).getDish_details().getDish_available_quantity(), Integer.MAX_VALUE);
                                qty=qty+1;
                                if (qty <= maxQty) {
                                    cart.get(dishesDetail.getDish_id()).getDish_details().setDishQuantity(qty);
                                    orderQtyTextView.setText("" + cart.get(dishesDetail.getDish_id()).getDish_details().getDishQuantity());
                                    updateCartBar();
                                }else {
                                    Toast.makeText(ChefDetailsActivity.this, getResources().getString(R.string.msg_maximum_limit_reached), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // Tapping anywhere else on the row opens the dish details screen. The dish
                        // and the chefProfileActivity flag are added only when both the dish and
                        // the header are non-null; otherwise the screen starts with no extras.
                        dishView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChefDetailsActivity.this, DishDetailsActivity.class);
                                if (hcDishes != null && chefInfoDetails_temp != null) {
                                    intent.putExtra("dishdetails", hcDishes);
                                    intent.putExtra("chefProfileActivity", true);
                                }
                                startActivity(intent);

                                Map<String, String> eventValue = new HashMap<>();
                                eventValue.put("Source","Chef Profile");
                                Analytics.trackEvent("Accessed Dish Details", eventValue);

                                AnalyticsTracker.sendEvent("Dish Details", "Accessed Dish Details", "Chef Profile");
                                // Called right after startActivity so the zoom animation applies
                                // to this transition.
                                overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
                            }
                        });

                        dishesContainer.addView(dishView);
                    }

                }
            }
        }
    }


    /**
     * Replaces the content with the progress layout and puts the gradient behind the toolbar. In
     * error mode it shows the retry and message views instead of the spinner, and an empty message
     * keeps whatever text the error view already had.
     */
    private void showLoadingState(final boolean error, final String errorMessage)
    {
        scrollView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        toolbarView.setBackgroundResource(R.drawable.black_tans_gradient);

        if (error)
        {
            progressBar.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);

            if (!AppUtils.isEmpty(errorMessage))
            {
                errorText.setText(errorMessage);
            }
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Offline, it only shows the full-screen dialog. With no chef id it shows a toast and
     * finishes. Otherwise it posts the chef id together with the last known coordinates, and the
     * result comes back to this activity's onResponse or onError.
     */
    final void loadChefDetails()
    {
        HashMap<String, String> user = session.getUserDetails();
        if (connectivity.isConnected())
        {

            if (chefId != null)
            {
                String accessToken = null, cookie = null;
                // When AddressState has no location, latitude and longitude stay null and are
                // still added to the body.
                Location location = AddressState.getLocation();
                String latitude = null, longitude = null;
                if (location !=null){
                   latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                }

                // The token and cookie are sent only when the session has stored user details;
                // otherwise both are null.
                if (user.size() > 0)
                {
                    accessToken = user.get("accessToken");
                    cookie = user.get("cookie");
                }
                // Switches to the spinner before the request, so a retry after an error also
                // clears the error view.
                showLoadingState(false, null);
                JsonObject jo = new JsonObject();
                jo.addProperty("user_id", chefId);
                jo.addProperty("user_lat", latitude);
                jo.addProperty("user_long", longitude);
                new HttpRequestTask(self,JsonUtils.toJson2(jo), self, "POST", accessToken, cookie).execute("https://homefood.example/web/api/getChefProfileByUserId");

            }
            else
            {
                Toast.makeText(ChefDetailsActivity.this, "Invalid Chef Information", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
        else
        {
            AppUtils.createFullScreenDialog(self, dialogListener).show();
        }
    }

    /**
     * Does nothing until a profile has been parsed, so the call from onResume before the first
     * response is harmless. Afterwards it shows the content and refreshes the cart bar before
     * filling the header and dishes.
     */
    final void showChefDetails()
    {
        if (chefDetails != null)
        {
            scrollView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            updateCartBar();
            
            final HCChefDetailsBody chefDetailsBody = chefDetails.getChefDetailsBody();
            
            if(chefDetailsBody != null)
            {
                // The name from the response replaces the title that onCreate set from the
                // chefName extra.
                titleText.setText(String.format(profileTitleFormat, chefDetailsBody.getChef_details().getChef_name()));

                // The favourite checkbox shows for logged-in users only.
                if (session.isLoggedIn())
                {
                    favCheckBox.setVisibility(View.VISIBLE);
                }else {
                    favCheckBox.setVisibility(View.GONE);
                }

                if (chefNameText != null) {
                    chefNameText.setText(chefDetailsBody.getChef_details().getChef_name());
                }

                if (chefLocationText != null) {
                    chefLocationText.setText(chefDetailsBody.getChef_details().getChef_address());
                }

                // With no video URL the play overlay is hidden and the profile image is disabled,
                // so its click never reaches the video branch of clickListener.
                if (AppUtils.isEmpty(chefDetailsBody.getChef_details().getChef_video_url())) {
                    playVideoImage.setVisibility(View.GONE);
                    profileImage.setEnabled(false);
                } else {
                    playVideoImage.setVisibility(View.VISIBLE);
                    profileImage.setEnabled(true);
                }

                chefDescriptionText.setText(chefDetailsBody.getChef_details().getChef_desc());

                // Joins at most the first three cuisines. For example, ["North Indian", "Chinese",
                // "Thai", "Italian"] becomes "North Indian , Chinese & Thai", and two cuisines
                // give "North Indian , Chinese".
                String cuisines = "";

                for (int i = 0; i < chefDetailsBody.getChef_details().getChef_cuisines().size(); i++)
                {

                    if (i == 0)
                    {
                        cuisines = cuisines + chefDetailsBody.getChef_details().getChef_cuisines().get(i);
                    }
                    else if (i == 1)
                    {
                        cuisines = cuisines + " , " + chefDetailsBody.getChef_details().getChef_cuisines().get(i);
                    }
                    else if (i == 2)
                    {
                        cuisines = cuisines + " & " + chefDetailsBody.getChef_details().getChef_cuisines().get(i);
                    }
                }

                cuisineText.setText(cuisines);
                loadChefImage(profileImage, chefDetailsBody.getChef_details().getChef_image(), chefImageOptions);
                // The dishes are rendered last, and they read the current cart to choose each
                // row's button state.
                showDishes(chefDetailsBody.getChef_details().getDishes(), chefDetailsBody.getChef_details());
            }
        }
    }

    /**
     * An empty cart hides the bar and calls AppUtils.clearSession(). Otherwise the bar shows the
     * number of distinct dishes rather than the total quantity, so one dish gives "1 ITEM" and
     * three give "3 ITEMS". The total is refreshed in every case.
     */
    final void updateCartBar()
    {
        if (cart != null && cart.isEmpty())
        {
            cartBar.setVisibility(View.GONE);
            AppUtils.clearSession();
        }
        else
        {
            cartBar.setVisibility(View.VISIBLE);

            if (cart.size() == 1)
            {
                itemCountText.setText(cart.size() + " ITEM");
            }
            else
            {
                itemCountText.setText(cart.size() + " ITEMS");
            }
        }
        updateCartTotal();
    }

    /**
     * The displayed total comes from CartUtils.getCartTotal(), rounded by AppUtils. The loop
     * parses each entry's price with Double.parseDouble, which throws NumberFormatException for a
     * price that is not a number.
     */
    private void updateCartTotal()
    {
        Iterator iterator = cart.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry pairs = (Map.Entry) iterator.next();

            Dish dish = ((HCDishes) pairs.getValue()).getDish_details();

            int quantity = dish.getDishQuantity();
            double price = Double.parseDouble(dish.getDish_price());

        }
        cartPriceText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(CartUtils.getCartTotal()));
    }

    /**
     * Runs through runOnUiThread so the error view updates on the main thread whichever thread
     * HttpRequestTask reports from. The retry text then lets the user call loadChefDetails again.
     */
    @Override
    public final void onError(final String error)
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showLoadingState(true, error);
            }
        });
    }

    /**
     * Handles only the favourite toggle request sent from clickListener. It keeps that response
     * apart from the profile response handled by the activity's own onResponse.
     */
    ResponseCallback callback = new ResponseCallback()
    {
        @Override
        public final void onError(final String error)
        {
            ChefDetailsActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The dialog is cancelled before the error toast appears.
                    if (progressDialog != null)
                    {
                        progressDialog.cancel();
                    }
                    Toast.makeText(self, error, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public final void onResponse(final String result, final String status)
        {
            self.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {

                    if (result != null)
                    {

                        if (progressDialog != null)
                        {
                            progressDialog.cancel();
                        }

                        // The body is parsed before the status check so the server message is
                        // available for both the success toasts and the error toast.
                        Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                        final ChefFavoriteResponse favoriteReponse = gson.fromJson(result, ChefFavoriteResponse.class);

                        // The status parameter is the status string passed by HttpRequestTask.
                        // Only "200" counts as success.
                        if (status.equalsIgnoreCase("200"))
                        {
                            if (isFavorite)
                            {

                                AnalyticsTracker.sendEvent("Favorite", "Favorited Chef", "");
                                Analytics.trackEvent("Favorited Chef");
                                if (fromScreen != null)
                                {
                                    // Only when the screen was opened from the user profile does
                                    // it append this chef to the favourite list cached in
                                    // FavoriteChefsFragment.profile, so that list includes the
                                    // chef.
                                    if ("UserProfile".equalsIgnoreCase(fromScreen) && FavoriteChefsFragment.profile != null && chefDetails != null)
                                    {

                                        List<HCUserFavChefList> favoriteChefList = FavoriteChefsFragment.profile.getBody().getUser_fav_chef_list();

                                        HCUserFavChefs chef = new HCUserFavChefs();
                                        HCUserFavChefList hcUserFavChefList = new HCUserFavChefList();
                                        chef.setChef_id(chefDetails.getChefDetailsBody().getChef_details().getChef_id());
                                        chef.setChef_address(chefDetails.getChefDetailsBody().getChef_details().getChef_address());
                                        chef.setChef_cuisines(chefDetails.getChefDetailsBody().getChef_details().getChef_cuisines());
                                        chef.setChef_image(chefDetails.getChefDetailsBody().getChef_details().getChef_image());
                                        chef.setChef_location(null);
                                        chef.setChef_name(chefDetails.getChefDetailsBody().getChef_details().getChef_name());
                                        chef.setChef_rating(chefDetails.getChefDetailsBody().getChef_details().getChef_rating());
                                        // The first dish's details become the signature dish when
                                        // the chef has any dishes.
                                        if (chefDetails.getChefDetailsBody().getChef_details().getDishes().size() > 0)
                                        {
                                            chef.setChef_signature_dish(chefDetails.getChefDetailsBody().getChef_details().getDishes().get(0).getDish_details());
                                        }
                                        hcUserFavChefList.setChef_details(chef);

                                        // A missing cached list is replaced by a new one holding
                                        // just this chef.
                                        if (favoriteChefList == null)
                                        {
                                            favoriteChefList = new ArrayList<>();
                                        }
                                        favoriteChefList.add(hcUserFavChefList);
                                        FavoriteChefsFragment.profile.getBody().setUser_fav_chef_list(favoriteChefList);
                                    }
                                }
                            }
                            else
                            {
                                AnalyticsTracker.sendEvent("Unfavorited", "Unfavorited Chef", "");
                                Analytics.trackEvent("Unfavorited Chef");
                                // Only the unfavorite path shows the server message on success; a
                                // successful favourite shows no toast.
                                Toast.makeText(self, favoriteReponse.getMessage(), Toast.LENGTH_LONG).show();


                                if (fromScreen != null)
                                {
                                    if ("UserProfile".equalsIgnoreCase(fromScreen) && FavoriteChefsFragment.profile != null)
                                    {

                                        List<HCUserFavChefList> favoriteChefList = FavoriteChefsFragment.profile.getBody().getUser_fav_chef_list();

                                        // Removes the first cached entry whose chef id matches
                                        // this profile, then stops.
                                        for (int i = 0; i < favoriteChefList.size(); i++){
                                            if (favoriteChefList.get(i).getChef_details().getChef_id().equals(chefDetails.getChefDetailsBody().getChef_details().getChef_id())){

                                                favoriteChefList.remove(i);
                                                FavoriteChefsFragment.profile.getBody().setUser_fav_chef_list(favoriteChefList);
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        else
                        {
                            // Any status other than "200" shows the server message.
                            Toast.makeText(self, favoriteReponse.getMessage(), Toast.LENGTH_LONG).show();
                        }


                    }

                }
            });

        }
    };

    /**
     * Two statuses are checked: the "status" field inside the JSON body must be "200" before
     * anything happens, and then the transport status must also be "200" for the profile to show.
     * A body status other than "200" leaves the screen as it is. A JSONException, such as a
     * missing status field, is only logged.
     */
    @Override
    public final void onResponse(final String result, final String status)
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (result != null)
                {
                    try
                    {
                        final JSONObject jsonObject = new JSONObject(result);

                        String bodyStatus = jsonObject.getString("status");

                        if (bodyStatus.equalsIgnoreCase("200"))
                        {
                            Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                            // The parsed profile is stored before the transport status is checked,
                            // so an error response still replaces chefDetails.
                            chefDetails = gson.fromJson(result, HCChefDetails.class);
                            if (!status.equalsIgnoreCase("200"))
                            {
                                showLoadingState(true, chefDetails.getMessage());
                            }
                            else
                            {
                                if (chefDetails != null)
                                {
                                    // The checkbox follows the server's isFav flag, ignoring case.
                                    // setChecked does not fire the OnClickListener, so this sends
                                    // no favourite request.
                                    if ("YES".equalsIgnoreCase(chefDetails.getChefDetailsBody().getChef_details().getIsFav()))
                                    {
                                        favCheckBox.setChecked(true);
                                    }
                                    else
                                    {
                                        favCheckBox.setChecked(false);
                                    }
                                }

                                showChefDetails();
                            }
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Only the back button is registered with this listener, so every other id reaches the empty
     * default.
     */
    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.back_img:
                onBackPressed();
            default:
        }
    }

    /**
     * The order matters. Views and the session must exist before loadChefDetails, the image
     * options are built before any row can render, and the cart must be picked up before rows read
     * it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_details);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // A missing key yields null rather than the key's default.
            fromScreen = bundle.containsKey("fromScreen") ? bundle.getString("fromScreen") : null;
            chefName = bundle.containsKey("chefName") ? bundle.getString("chefName") : null;
        }

        Log.d("debug","chefName::"+chefName);
        session = new SessionPreferences(ChefDetailsActivity.this);
        AppUtils.setStatusBarColor(self, getResources().getColor(R.color.status_bar_tans_color));

        // The chef name is appended as an encoded "search" parameter, so the indexed deep link is
        // specific to this chef.
        deepLinkUri = deepLinkUri.buildUpon().appendQueryParameter("search", chefName).build();
        Log.d("debug", "URI: " + deepLinkUri);

        scrollView = (CustomizeScrollView) findViewById(R.id.chef_details_scroll_view);
        progressLayout = findViewById(R.id.include_progress_layout);
        progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
        errorText = (TextView) progressLayout.findViewById(R.id.error_message_textview);
        retryText = (TextView) progressLayout.findViewById(R.id.tap_to_retry);

        cartBar = (LinearLayout) findViewById(R.id.contectual_cart);
        itemCountText = (TextView) findViewById(R.id.txt_item_count);
        backButton = (ImageView) findViewById(R.id.back_img);
        container = (LinearLayout) findViewById(R.id.view_layout);
        cartPriceText = (TextView) findViewById(R.id.txt_cart_prise);
        chefNameText = (TextView) findViewById(R.id.chef_name);
        chefLocationText = (TextView) findViewById(R.id.chef_location);
        favCheckBox = (CheckBox) findViewById(R.id.fav_checkbox);
        chefDescriptionText = (TextView) findViewById(R.id.chef_details_desc);
        cuisineText = (TextView) findViewById(R.id.cuisine_text_view);
        numOfDishesText = (TextView) findViewById(R.id.num_of_dishes);
        toolbarView = findViewById(R.id.chef_details_toolbar_color);
        backButton.setOnClickListener(self);
        titleText = (TextView) findViewById(R.id.chef_details_title);

        connectivity = ConnectivityChecker.getInstance(self);
        cartBar.setOnClickListener(clickListener);

        // An empty FrameLayout is appended to the view_layout container.
        contentFrame = new FrameLayout(ChefDetailsActivity.this);
        container.addView(contentFrame);

        if (chefName != null) {
            if (!AppUtils.isEmpty(chefName)) {
                titleText.setText(String.format(profileTitleFormat, chefName));
            }
        }

        profileImage = (ImageView) findViewById(R.id.chef_details_profile);
        playVideoImage = (ImageView) findViewById(R.id.play_video_image);

        // The profile image is made full width and half the screen height. For example, a
        // 1920-pixel-tall screen gives a height of 960.
        Point screenSize = AppUtils.getScreenSize(self);
        if (screenSize != null)
        {
            LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, screenSize.y / 2));
            profileImage.setLayoutParams(imageLayoutParam);
        }
        profileImage.setOnClickListener(clickListener);

        favCheckBox.setOnClickListener(clickListener);


        // A missing extras bundle throws here. The exception is logged and chefId stays null, so
        // loadChefDetails finishes the activity when the device is online.
        try
        {
            Intent i = getIntent();
            Bundle b = i.getExtras();
            chefId = b.getString("chefdetails");
            Log.d("debug", "chef_id:" + chefId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Shown only while a favourite request runs. It cannot be dismissed by the user and is
        // cancelled by the favourite callback.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(self);
            progressDialog.setMessage(getResources().getString(R.string.msg_loading));
            progressDialog.setCancelable(false);
        }

        setUpLoader();

        try {
            // The cart is the shared map from AppController, not a copy. Any exception while
            // reading it is only logged.
            cart = AppController.getInstance().hcDishes;
            Log.d("debug","Cart Size::"+cart.size());
        }catch (Exception e){
            e.printStackTrace();
        }

        // A retry repeats the whole request, including the connectivity and chef id checks.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChefDetails();
            }
        });

        loadChefDetails();

        // This fills the screenSize field; the local of the same name above served only the image
        // sizing.
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenSize = size;

        // The toolbar starts fully transparent and becomes red as the content scrolls.
        toolbarView.setBackgroundResource(R.color.red_color);
        toolbarView.setAlpha(0f);
        if (scrollView != null) {
            scrollView.setOnScrollViewListener(new ScrollListener() {
                @Override
                public void onScrolled(CustomizeScrollView scrollView) {
                    if (toolbarView != null) {
                        int maxHeight = 1024;
                        if (ChefDetailsActivity.this.screenSize != null)
                            maxHeight = ChefDetailsActivity.this.screenSize.y / 2;

                        int y = scrollView.getScrollY();

                        // The alpha grows linearly with scroll and is clamped to 0–1. With
                        // maxHeight 960, a scroll of 480 gives 0.5 and any scroll past 960 gives
                        // 1. The fallback of 1024 applies only when no screen size is known.
                        float alpha = y > maxHeight ? 1.0F : (y < 0 ? 0F : ((float)(y * (1 / (double) maxHeight))));
                        toolbarView.setAlpha(alpha);
                    }
                }
            });
        }

    }

    /**
     * Shared by the cart bar, profile image and favourite checkbox. Separate id checks choose the
     * action, so a view matches only its own branch.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View view)
        {

            if (view.getId() == cartBar.getId())
            {


                AnalyticsTracker.sendEvent("Cart", "Proceeded with Cart", "Chef Profile");

                // The cart size, dish count and total are read from AppUtils and CartUtils for the
                // analytics event before the cart screen opens.
                String dishesAdded = AppUtils.getCartSize();
                String cartSize = AppUtils.getCartQuantity();
                String cartAmount = CartUtils.getCartTotal();

                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("Source","Chef Profile");
                eventValue.put("Cart Size",cartSize);
                eventValue.put("Dishes Added",dishesAdded);
                eventValue.put("Cart Amount",cartAmount);
                Analytics.trackEvent("Proceeded with Cart", eventValue);
                AppsFlyerLib.getInstance().trackEvent(ChefDetailsActivity.this, "Proceeded with Cart", null);

                Intent cartView = new Intent(ChefDetailsActivity.this, CartViewActivity.class);
                startActivity(cartView);

            }


            if (view.getId() == profileImage.getId())
            {
                if (chefDetails != null)
                {
                    HCChefDetailsBody chefDetailsBody = chefDetails.getChefDetailsBody();

                    if (chefDetailsBody != null)
                    {
                        // The video id is extracted by AppUtils.extractYoutubeId and passed as the
                        // "ChefVideoID" extra to the YouTube player screen.
                        String url = chefDetailsBody.getChef_details().getChef_video_url();
                        if (!AppUtils.isEmpty(url))
                        {

                            Analytics.trackEvent("Viewed Chef Video");
                            String videoId = AppUtils.extractYoutubeId(url);

                            Log.d("debug", "video ID::" + videoId);
                            Intent videoIntent = new Intent(ChefDetailsActivity.this, YouTubeVideoActivity.class);
                            videoIntent.putExtra("ChefVideoID",
                                    videoId);
                            startActivity(videoIntent);

                        }
                    }
                }

            }

            // A request is sent only when online, with a chef id and a stored userId. In the other
            // cases nothing is sent, even though the click has already toggled the checkbox.
            if (view.getId() == favCheckBox.getId())
            {
                if (connectivity.isConnected())
                {
                    if (chefId != null)
                    {
                        HashMap<String, String> user = session.getUserDetails();
                        String cookie = null, accessToken = null;
                        String userId = user.get("userId");
                        if (userId != null)
                        {
                            accessToken = user.get("accessToken");
                            cookie = user.get("cookie");
                            progressDialog.show();
                            boolean isChecked = favCheckBox.isChecked();
                            Log.d("debug", "isChecked" + isChecked);
                            // Stored so the callback knows which way the toggle went when the
                            // response arrives.
                            isFavorite = isChecked;

                            JsonObject jo = new JsonObject();
                            jo.addProperty("chef_id", chefId);
                            // Sent as "TRUE" or "FALSE". Locale.ENGLISH keeps the upper-casing
                            // independent of the device language.
                            jo.addProperty("isChefFav", String.valueOf(isChecked).toUpperCase(Locale.ENGLISH));
                            new HttpRequestTask(self,JsonUtils.toJson2(jo), callback, "POST", accessToken, cookie).execute("https://homefood.example/hc_user/chef_favourite");

                        }

                    }
                }
                else
                {
                    AppUtils.createFullScreenDialog(ChefDetailsActivity.this, dialogListener).show();
                }
            }
        }
    };

    /**
     * Builds three image option sets. All cache in memory and on disk, reset the view before
     * loading, scale exactly and decode as RGB_565. They differ only in placeholder image and in
     * the circular displayer for the chef photo.
     */
    private void setUpLoader()
    {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.chef_big_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.chef_big_icon)
                .showImageForEmptyUri(R.drawable.chef_big_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        chefImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.chef_big_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageOnLoading(R.drawable.chef_big_icon)
                .showImageForEmptyUri(R.drawable.chef_big_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        foodImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.default_food_image)
                .showImageForEmptyUri(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Renders the profile again after returning from another screen. Because the cart map is
     * shared, any quantity changes made elsewhere show up in the rows and the bar. An offline
     * check then shows the full-screen dialog.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Analytics.trackScreen("Chef Profile");
        updateCartBar();
        showChefDetails();

        if(!connectivity.isConnected()) {
            AppUtils.createFullScreenDialog(ChefDetailsActivity.this, dialogListener).show();
        }
    }

    /**
     * Each start builds and connects a new client and starts the indexing action with the current
     * screen text.
     */
    @Override
    protected void onStart() {

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The action is ended before the client is disconnected, and it is rebuilt from the texts
        // shown at stop time.
        AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
        apiClient.disconnect();
        super.onStop();
    }
}
