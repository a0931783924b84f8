/*
 * Shows one home-cooked dish passed in through the intent, lets the user add it to the shared cart
 * and change its quantity, and fetches ingredients, chef rating and reviews from the server.
 * onCreate binds the views, reads the serialized HCDishes extra and the session credentials, fills
 * the static parts of the screen, wires the listeners and posts a JSON request; the answer comes
 * back in dishResponseCallback and is applied on the UI thread. The cart is the application-wide
 * map from AppController, keyed by dish id. refreshCart, updateAddButton and updateChefSection all
 * read it to decide whether the add button, the plus/minus stepper or the sold-out banner is
 * shown. onStart and onStop bracket an App Indexing view action built from the dish title,
 * detailed description and dishUri.
 */
package com.telrirex.gorb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.telrirex.gorb.callbacks.ReviewCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.dialog.DishRatingDialog;
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.DishDetailResponse;
import com.telrirex.gorb.entities.DishReview;
import com.telrirex.gorb.entities.HCDishDetails;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.fragment.PopularDishesFragment;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;
import com.telrirex.gorb.utils.CustomizeScrollView;
import com.telrirex.gorb.utils.ScrollListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity for displaying the details of a Home cooked Dish, fires a HTTP
 * call to get the Dish details
 */
public class DishDetailsActivity extends BaseActivity {

	/**
	 * Views bound in onCreate. addButton and addedLayout (the quantity stepper) are shown
	 * alternately, depending on whether this dish id has an entry in the cart.
	 */
	private TextView addButton, soldOutBannerView, cuisineView,
			servesCountView;
	TextView dishRatingView, chefRatingView;
	private ImageView plusButton, minusButton;
	TextView orderQtyView;
	TextView reviewHintView;
	Button ratingButton;
	private LinearLayout addedLayout;
	ImageView backButton;
	CustomizeScrollView scrollView;
	LinearLayout viewLayout;
	LinearLayout soldOutLayout;
	LinearLayout cartBanner;
	private ImageView proceedArrow;
	private LinearLayout ingredientsColumnOne, ingredientsColumnTwo;
	ImageView chefImageView;
	private TextView itemCountView;
	private TextView cartPriceView;

	ProgressBar ingredientsProgress, ratingsProgress;
	private ConnectivityChecker connectivityChecker;

	View titleBarOverlay;
	Toolbar toolbar;
	private TextView titleView;
	View dummyView;
	private ImageView dishImageView;
	private TextView chefNameView, chefLocationView;
	private TextView onlyXLeftView;
	private View servesDivider;
	private LinearLayout servesCountLayout;
	LinearLayout chefInfoLayout;
	TextView noIngredientsView;
	FrameLayout cartBannerFrame;
	private TextView dishNameView, priceView;
	private TextView descriptionView;
	LinearLayout contentLayout;
	private ImageView vegNonVegIcon;
	/**
	 * Static, so it holds the rating of whichever instance ran onCreate last, not necessarily the
	 * one on screen.
	 */
	public static String dishRating = null;

	LinearLayout reviewListLayout;

	// Action Bar Height
	private float actionBarHeight;
	/**
	 * Integer copy of the theme's action bar size, truncated toward zero; for example 56.7 px
	 * becomes 56.
	 */
	int actionBarPixels;

	// Screen Height
	int screenHeight;
	int screenWidth;

	// SessionManagement
	SessionPreferences session;
	/**
	 * Taken from AppController when the field is initialised; onCreate reads it again if this
	 * produced null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	/**
	 * A new client is built in every onStart and disconnected in onStop, so it only exists between
	 * those two calls.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Read in onCreate before the scroll listener is attached; the listener uses half its height
	 * as the distance over which the title bar fades in.
	 */
	Point screenSize;

	// Variable Dish status
	private final int statusUnknown = 0;
	/**
	 * Compared with dish.getStatus() to pick the banner text; any status other than these two
	 * leaves the banner text from the layout.
	 */
	private final int statusSoldOut = 1;
	private final int statusNotPlanned = 2;

	/**
	 * Filled with the raw serves string from the dish, so "4" becomes "Serves 4 ".
	 */
	private final String servesFormat = "Serves %s ";
	String dishTitle = null;

	Dish dish;
	Chef chef;

	HCDishes dishDetails;

	DecimalFormat priceFormat = new DecimalFormat("#.00");

	int maxDescriptionLength = 350;
	/**
	 * Set from the server's dish_is_ordered field; an empty field leaves it at its previous value.
	 */
	boolean dishOrdered = false;

	/**
	 * Stays null until a successful server response, and reviewListener only appends to it once it
	 * is non-null.
	 */
	List<DishReview> reviews = null;
	public DisplayImageOptions dishImageOptions, chefImageOptions;
	DisplayImageOptions reviewerImageOptions;

	/**
	 * userId is compared with the chef id to detect that the user is the dish's own chef;
	 * accessToken and cookie are passed to the HTTP request.
	 */
	private String userId = null;
	String dishId = null;
	/**
	 * Read from the intent extra; when true, tapping the chef closes this screen instead of
	 * opening another chef screen on top of it.
	 */
	boolean fromChefProfile = false;
	private String accessToken = null;
	private String cookie = null;

	/**
	 * Holds the same map object as AppController.hcDishes, so changes made here are seen by every
	 * other screen that reads that map.
	 */
	HashMap<String, HCDishes> cart;
	/**
	 * Filled with the parsed available quantity, so 3 gives "Only 3 left".
	 */
	private final String onlyXLeftFormat = "Only %s left";

	// Transparency maximum and minimum values
	private final float ALPHA_FULL = 1f;
	/**
	 * Used to dim the add button whenever it is disabled.
	 */
	private final float ALPHA_HALF = 0.5f;

	/**
	 * Base deep-link URI; onCreate appends the dish title as a "search" query parameter before
	 * onStart passes it to App Indexing.
	 */
	private Uri dishUri = Uri.parse("android-app://com.telrirex.gorb/http/www.homekitchen.example/recipe");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_details_updated);
		AppUtils.setStatusBarColor(this,
				getResources().getColor(R.color.status_bar_tans_color));

		connectivityChecker = ConnectivityChecker.getInstance(this
				.getApplicationContext());

		// Session Manager to get user details
		session = new SessionPreferences(DishDetailsActivity.this);

		// Must be set before the scroll listener runs; if it is null the listener falls back to a
		// fixed 1024 px fade distance.
		screenSize = AppUtils.getScreenSize(this);

		toolbar = (Toolbar) findViewById(R.id.content_toolbar);
		backButton = (ImageView) findViewById(R.id.btn_back);
		ratingButton = (Button) findViewById(R.id.btn_rating);

		titleView = (TextView) findViewById(R.id.txt_title);
		reviewHintView = (TextView) findViewById(R.id.txt_review_hint);
		proceedArrow = (ImageView) findViewById(R.id.img_arrow_proceed);
		soldOutBannerView = (TextView) findViewById(R.id.soldout_banner_text);
		dummyView = findViewById(R.id.dummy_view);
		ingredientsProgress = (ProgressBar) findViewById(R.id.progress_incredients);
		ratingsProgress = (ProgressBar) findViewById(R.id.progress_ratings);
		cartPriceView = (TextView) findViewById(R.id.txt_cart_prise);

		scrollView = (CustomizeScrollView) findViewById(R.id.scroll);
		viewLayout = (LinearLayout) findViewById(R.id.view_layout);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		chefImageView = (ImageView) findViewById(R.id.chef_image);
		dishImageView = (ImageView) findViewById(R.id.dish_image);
		vegNonVegIcon = (ImageView) findViewById(R.id.veg_nonveg);
		chefInfoLayout = (LinearLayout) findViewById(R.id.chef_info_layout);
		noIngredientsView = (TextView) findViewById(R.id.no_ingradients_view);
		chefNameView = (TextView) findViewById(R.id.chef_name);
		chefLocationView = (TextView) findViewById(R.id.chef_location);
		dishRatingView = (TextView) findViewById(R.id.dish_rating);
		chefRatingView = (TextView) findViewById(R.id.chef_rating);
		priceView = (TextView) findViewById(R.id.price);
		dishNameView = (TextView) findViewById(R.id.dish_name);
		cuisineView = (TextView) findViewById(R.id.dish_cuisine);
		servesDivider = findViewById(R.id.dish_serve_count_devider);
		servesCountLayout = (LinearLayout) findViewById(R.id.dish_serve_count_layout);
		servesCountView = (TextView) findViewById(R.id.dish_serves_count);
		addButton = (TextView) findViewById(R.id.add_button);
		soldOutLayout = (LinearLayout) findViewById(R.id.soldout);
		descriptionView = (TextView) findViewById(R.id.dish_description);
		cartBanner = (LinearLayout) findViewById(R.id.contectual_cart);
		itemCountView = (TextView) findViewById(R.id.txt_item_count);
		ingredientsColumnOne = (LinearLayout) findViewById(R.id.linear1);
		ingredientsColumnTwo = (LinearLayout) findViewById(R.id.linear2);
		reviewListLayout = (LinearLayout) findViewById(R.id.review_list);

		// The cart banner, chef image and chef info row share clickListener, which tells them
		// apart by view id.
		cartBanner.setOnClickListener(clickListener);

		chefImageView.setOnClickListener(clickListener);
		chefInfoLayout.setOnClickListener(clickListener);
		// Extra frame at the end of the content. While the cart banner is visible,
		// updateCartBanner puts a 150 px spacer in it, giving the bottom of the content extra
		// scroll room.
		cartBannerFrame = new FrameLayout(this);
		titleBarOverlay = findViewById(R.id.test_tool_toolbar_color);
		contentLayout.addView(cartBannerFrame);

		addedLayout = (LinearLayout) findViewById(R.id.dish_added_layout);
		plusButton = (ImageView) findViewById(R.id.btn_plus);
		minusButton = (ImageView) findViewById(R.id.btn_minus);
		orderQtyView = (TextView) findViewById(R.id.dish_order_qty);

		onlyXLeftView = (TextView) findViewById(R.id.txt_only_x_left);

		if (imageLoader == null) {
			imageLoader = AppController.getInstance().getImageLoader();
		}

		// init dish options builder
		dishImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_food_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_food_image)
				.showImageOnLoading(R.drawable.default_food_image)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// init chef options builder
		chefImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.chef_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer())
				.showImageForEmptyUri(R.drawable.chef_icon)
				.showImageOnLoading(R.drawable.chef_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// review's image loading option
		reviewerImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.defult_reviewer)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.defult_reviewer)
				.showImageOnLoading(R.drawable.defult_reviewer)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Set the color of title bar
		titleBarOverlay.setBackgroundResource(R.color.red_color);
		// The overlay starts fully transparent; only the scroll listener raises its alpha.
		titleBarOverlay.setAlpha(0f);

		if (scrollView != null) {
			((CustomizeScrollView) scrollView)
					.setOnScrollViewListener(new ScrollListener() {

						@Override
						public void onScrolled(CustomizeScrollView view) {

							if (titleBarOverlay == null) {
								return;
							}

							// Fully opaque after scrolling half the screen height
							int maxScroll = screenSize != null?screenSize.y / 2:1024;

							int scrollY = view.getScrollY();
							float alpha = 1;

							if (scrollY > maxScroll) {
								alpha = ALPHA_FULL;
							} else if (scrollY < 0) {
								alpha = 0;
							} else {
								// Linear fade: with a 1920 px tall screen maxScroll is 960, so
								// scrollY 480 gives alpha 0.5, and anything above 960 is fully
								// opaque. A negative scrollY clamps to 0.
								alpha = (float) (scrollY * (1.0 / maxScroll));

							}

							titleBarOverlay.setAlpha(alpha);
						}
					});
		}
		// Hides the rating button and review hint for logged-out users; it runs again after the
		// server responds but never makes them visible.
		updateReviewHint();

		// Calculate ActionBar height
		TypedArray actionbarSizeTypedArray = this.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		// Falls back to 0 when the theme does not define actionBarSize.
		actionBarHeight = actionbarSizeTypedArray.getDimension(0, 0);
		actionbarSizeTypedArray.recycle();

		// Action bar height
		actionBarPixels = (int) actionBarHeight;

		// Get screen height and width in pixels
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		// Cart details
		cart = AppController.getInstance().hcDishes;

		Log.d("debug", "Cart Size::" + cart.size());

		// Get user details from session
		HashMap<String, String> user = session.getUserDetails();
		// get user data from session
		userId = user.get("userId");
		accessToken = user.get("accessToken");
		cookie = user.get("cookie");

		// Everything that depends on the "dishdetails" extra is inside this try. Any exception,
		// such as a missing extra or a null dish, is printed, and the rest of the block is
		// skipped.
		try {
			dishDetails = (HCDishes) getIntent().getSerializableExtra(
					"dishdetails");
			// getBoolean returns false when the key is absent.
			fromChefProfile = getIntent().getExtras().getBoolean("chefProfileActivity");
			dish = dishDetails.getDish_details();
			chef = dishDetails.getChef_details();
			dishId = dish.getDish_id();
			dishTitle = dish.getDish_title();
			titleView.setText(getResources().getString(R.string.dish_details));

			Log.d("debug", "mDishDetails.getStatus()" + dish.getStatus());
			// Update dish status
			if (dish.getStatus() == statusUnknown) {
			} else if (dish.getStatus() == statusSoldOut) {
				// Only the banner text changes here; whether soldOutLayout is visible is decided
				// by the sold-out flag in updateAddButton and updateChefSection.
				soldOutBannerView.setText(getResources().getString(R.string.txt_soldout));
			} else if (dish.getStatus() == statusNotPlanned) {
				soldOutBannerView.setText(getResources().getString(R.string.txt_not_planned));
			}
			
			Log.d("debug", "Sold Out Status" + dish.getSold_Out());

			if (chef != null) {

				chefNameView.setText(chef.getChef_name());
				chefLocationView.setText(chef.getChef_address());

			}
			// Called even when chef is null; in that case updateChefSection does nothing.
			updateChefSection(chef);

			// The price is rounded by AppUtils.roundToIntString and prefixed with the currency
			// string resource.
			priceView.setText(getResources().getString(R.string.rs)
					+ AppUtils.roundToIntString(dish.getDish_price()));
			dishRating = dish.getDish_rating();
			// The text is always set, but the view is visible only when the rating passes
			// AppUtils.isRatingAboveThreshold.
			if (AppUtils.isRatingAboveThreshold(dishRating) ) {
				dishRatingView.setVisibility(View.VISIBLE);
			} else {
				dishRatingView.setVisibility(View.GONE);
			}
			dishRatingView.setText(dishRating);
			dishNameView.setText(dish.getDish_title());

			int qty = AppUtils.parseQuantity(dish.getDish_available_quantity());

			// Only the value -99 from parseQuantity hides the label; every other value, including
			// 0, is shown as "Only N left".
			if (qty == -99) {

				onlyXLeftView.setVisibility(View.GONE);

			} else {

				onlyXLeftView.setVisibility(View.VISIBLE);
				onlyXLeftView.setText(String.format(onlyXLeftFormat, qty));

			}

			String dish_type = dish.getDish_type();

			// The type is matched ignoring case against nonveg, veg and egg; any other non-empty
			// type leaves the icon's layout background.
			if (!AppUtils.isEmpty(dish_type)) {
				if (dish_type.equalsIgnoreCase("nonveg")) {
					vegNonVegIcon
							.setBackgroundResource(R.drawable.ic_nonveg);
				}
				if (dish_type.equalsIgnoreCase("veg")) {
					vegNonVegIcon.setBackgroundResource(R.drawable.ic_veg);
				}

				if (dish_type.equalsIgnoreCase("egg")) {
					vegNonVegIcon.setBackgroundResource(R.drawable.ic_egg);
				}
			}

			String cuisine = dish.getDish_cusine();
			String servesCount = dish.getServes_no_of_people();
			cuisineView.setText(cuisine);

			// The divider and the serves row are made visible only for a non-empty count;
			// otherwise they keep their layout visibility and the text reads "No Information".
			if (!(AppUtils.isEmpty(servesCount))) {

				servesDivider.setVisibility(View.VISIBLE);
				servesCountLayout.setVisibility(View.VISIBLE);
				servesCountView.setText(String.format(servesFormat,
						servesCount));
			} else {
				servesCountView.setText("No Information");
			}

			// set description
			String dishDetailDesc = dish.getDish_detail_desc();
			// Falls back to the short description when the detailed one is null or empty.
			if (dishDetailDesc == null || "".equals(dishDetailDesc)) {
				dishDetailDesc = dish.getDish_desc();
			}

			descriptionView.setText(dishDetailDesc);

			// Runs before the listeners are attached so that the add button, stepper and cart
			// banner already match the cart on first display.
			refreshCart();

			// Add to cart
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Adds the dish only when it is absent, so repeated taps never create
					// duplicates. The whole HCDishes object from the intent is stored with
					// quantity 1, and later stepper changes edit that stored object.
					if (cart.get(dish.getDish_id()) == null) {
						dishDetails.getDish_details().setDishQuantity(1);
						cart.put(dish.getDish_id(), dishDetails);

						AnalyticsTracker.sendEvent("Cart","Added Item to Cart", "Dish Details");
						
						Map<String, String> properties = new HashMap<String, String>();
						properties.put("Source","Dish Details");
						Analytics.trackEvent("Added Item to Cart", properties);
						
						// AppsFlyer tracking 
						AppsFlyerLib.getInstance().trackEvent(DishDetailsActivity.this, "Added Item to Cart",null);
					}

					
					// Swaps the add button for the stepper and updates the banner count and total.
					refreshCart();
				}
			});

			// Add quantity
			plusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The stepper is made visible only while the dish has a cart entry, so this
					// lookup depends on that entry existing.
					int dishQty = cart.get(dishId).getDish_details()
							.getDishQuantity();
					// A missing or non-numeric available quantity is treated as unknown and sets
					// no cap.
					int maxQty = AppUtils.parseMaxQuantity(cart.get(dishId)
							.getDish_details().getDish_available_quantity(), Integer.MAX_VALUE);
					// With quantity 2 and 3 available, newQty is 3 and is accepted; the next tap
					// gives 4, which is above 3, so only the toast appears.
					int newQty = dishQty + 1;

					// The quantity can never exceed a known available quantity; at the limit a toast
					// is shown and the cart is left unchanged.
					if (newQty <= maxQty) {
						cart.get(dishId).getDish_details()
								.setDishQuantity(newQty);
						orderQtyView.setText(""
								+ cart.get(dishId).getDish_details()
										.getDishQuantity());
						refreshCart();
					} else {
						Toast.makeText(
								DishDetailsActivity.this,
								getResources().getString(
										R.string.msg_maximum_limit_reached),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Remove quantity
			minusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int dishQty = cart.get(dishId).getDish_details()
							.getDishQuantity();
					// Above 1 the quantity just drops by one. At 1 the entry is removed from the
					// cart and removal analytics are sent; refreshCart then restores the add
					// button and resets the dish quantity to 1.
					int newQty = dishQty - 1;

					if (newQty > 0) {
						cart.get(dishId).getDish_details()
								.setDishQuantity(newQty);
						orderQtyView.setText(""
								+ cart.get(dishId).getDish_details()
										.getDishQuantity());
					} else if (newQty == 0) {
						
						cart.remove(dishId);
						AnalyticsTracker.sendEvent("Cart","Removed Item from Cart", "Dish Details");
						
						Map<String, String> properties = new HashMap<String, String>();
						properties.put("Source","Dish Details");
						Analytics.trackEvent("Removed Item from Cart", properties);
						
					}
					refreshCart();

				}
			});

			// Load the dish image

			if (dish.getDish_image() != null && !dish.getDish_image().equalsIgnoreCase("")) {
				// loadImage ignores an empty URL, so in the else branch the view keeps whatever
				// image the layout gives it.
				loadImage(dishImageView, dish.getDish_image(), dishImageOptions);
			} else {
				loadImage(dishImageView, "", dishImageOptions);
			}
			

			if (chef != null) {

				// Load the chef image
				if (chef.getChef_image() != null
						&& !chef.getChef_image().equalsIgnoreCase("")) {

					loadImage(chefImageView, chef.getChef_image(),
							chefImageOptions);
				} else {
					loadImage(chefImageView, "", chefImageOptions);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Back simply finishes the activity; nothing is returned to the caller.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ratingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog gets the dish data and reviewListener, so a submitted review flows
				// back into the review list and the rating view. Width and height are set to
				// MATCH_PARENT on a copy of the window attributes, and the copy is applied after
				// show().
				DishRatingDialog dialog = new DishRatingDialog(
						DishDetailsActivity.this, dishDetails,
						DishDetailsActivity.this, reviewListener);
				WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
				lp.copyFrom(dialog.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				dialog.show();
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			}
		});

		dishImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Runs outside the try above, so a missing chef leaves the chef id null.
		String chefUserID = chef != null ? chef.getChef_id() : null;

		Log.d("debug", "user id " + userId);

		// Fetch the dish details from the server
		if (dishId != null) {
			// The details request is sent only when connected; otherwise a full-screen dialog
			// wired to dishUpdateListener is shown.
			if (connectivityChecker.isConnected()) {
				if (ingredientsProgress != null) {
					// The progress bars and dummyView stay visible until one of the two
					// dishResponseCallback methods hides them.
					ingredientsProgress.setVisibility(View.VISIBLE);
					dummyView.setVisibility(View.VISIBLE);

				}
				if (ratingsProgress != null) {
					ratingsProgress.setVisibility(View.VISIBLE);
				}

				// The chef id is sent as "user_id", so the body looks like {"dish_id":"<dish
				// id>","user_id":"<chef id>"}, with the user_id value null when there is no chef.
				String jsonRequest = getDishByDishChefIdJSON(dishId,
						chefUserID);
				// POSTed with the session's access token and cookie; the result arrives in
				// dishResponseCallback.
				HttpRequestTask task = new HttpRequestTask(this, jsonRequest,
						dishResponseCallback ,"POST",accessToken, cookie);
				task.execute(new String[] { "https://homekitchen.example/web/api/getDishByDishChefId" });
			} else {
				AppUtils.createFullScreenDialog(this,
						dishUpdateListener).show();
			}
		}
	
		
		// Runs before onStart in the lifecycle, so the indexing action always carries the URI that
		// already includes the search parameter.
		dishUri = dishUri.buildUpon().appendQueryParameter("search", dish.getDish_title()).build();
		Log.d("debug", "URI: " + dishUri);		
		
	} // end of onCreate

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.trackScreen("Dish Details");
		// Re-syncs the buttons, item count and total with the shared cart, which other screens
		// such as CartViewActivity may have changed.
		refreshCart();
		
		// Checked on every resume, so the offline dialog also appears when returning to this
		// screen without a connection.
		if (!connectivityChecker.isConnected()) {
			AppUtils
					.createFullScreenDialog(this, dishUpdateListener).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// start is issued right after connect() on the freshly built client; onStop later ends an
		// equivalent action on the same client.
		googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		googleApiClient.connect();
		AppIndex.AppIndexApi.start(googleApiClient, buildAppIndexAction());
	}
	
	@Override
	protected void onStop() {
		// end gets a newly built action with the same title, description and URI as the one given
		// to start.
		AppIndex.AppIndexApi.end(googleApiClient, buildAppIndexAction());
		googleApiClient.disconnect();
		super.onStop();
	}
	
	
	private Action buildAppIndexAction() {
		// The description is the detailed one only, without the fallback to the short description
		// used on screen.
		Thing thing = new Thing.Builder()
        .setName(dish.getDish_title())
        .setDescription(dish.getDish_detail_desc())
        .setUrl(dishUri)
        .build();
		
		// A completed VIEW action wrapping the dish Thing.
		return new Action.Builder(Action.TYPE_VIEW)
		        .setObject(thing)
		        .setActionStatus(Action.STATUS_TYPE_COMPLETED)
		        .build();
		
	}


	/**
	 * Loads the image at the given URL into the view, if both are present
	 * 
	 * @param imageView
	 * @param imageUrl
	 * @param dishImageOptions2
	 */
	final void loadImage(ImageView imageView, String imageUrl,
			DisplayImageOptions dishImageOptions2) {

		// Does nothing for a null or empty URL or a null view; otherwise the shared loader loads
		// the image asynchronously using the given options.
		if (imageUrl == null || "".equals(imageUrl)) {
		} else {
			if (imageView != null) {

				imageLoader.displayImage(imageUrl, imageView, dishImageOptions2);

			}
		}

	}

	// Update right side section
	private void updateChefSection(Chef mChef) {

		// Three cases: no user or no chef id, where the normal add-button rules apply; the user is
		// this dish's chef, where all ordering is hidden; and any other user. A null chef changes
		// nothing.
		if (mChef != null) {
			if (AppUtils.isEmpty(userId) || AppUtils.isEmpty(mChef.getChef_id())) {
				
				// User not logged in
				updateAddButton();
				return;
				
			}
			
			// Ids are compared ignoring case. When the user is the dish's own chef, both the add
			// button and the stepper are hidden, chef navigation is disabled, and only a "YES"
			// sold-out flag shows the sold-out layout.
			if (userId.equalsIgnoreCase(mChef.getChef_id())) {

				addButton.setVisibility(View.GONE);
				addedLayout.setVisibility(View.GONE);
				addButton.setAlpha(ALPHA_HALF);
				addButton.setEnabled(false);
				chefImageView.setEnabled(false);
				chefInfoLayout.setClickable(false);
				proceedArrow.setVisibility(View.GONE);

				// If dish is sold out show then update Sold Out message
				if ((!AppUtils.isEmpty(dish.getSold_Out()) && "YES".equalsIgnoreCase(dish.getSold_Out()))) {

					soldOutLayout.setVisibility(View.VISIBLE);

				} else {

					soldOutLayout.setVisibility(View.GONE);

				}

			} else {
			
				
				// Other users get the normal add-button rules and can tap through to the chef
				// profile, marked by the proceed arrow.
				updateAddButton();
				chefImageView.setEnabled(true);
				chefInfoLayout.setClickable(true);
				proceedArrow.setVisibility(View.VISIBLE);
			}

		}

	}

	private void updateAddButton() {

		// When the sold-out flag is empty nothing changes, so the buttons keep their layout or
		// previous state.
		if (addButton != null && soldOutLayout != null && !AppUtils.isEmpty(dish.getSold_Out())) {

			// A sold-out dish keeps the add button visible but disabled at half alpha, and shows
			// the sold-out layout instead of the stepper.
			if ("YES".equalsIgnoreCase(dish.getSold_Out())) {

				addButton.setVisibility(View.VISIBLE);
				addButton.setEnabled(false);
				addButton.setAlpha(ALPHA_HALF);
				addedLayout.setVisibility(View.GONE);
				soldOutLayout.setVisibility(View.VISIBLE);

			} else {

				// For an available dish the add button shows when the dish is not in the cart, and
				// the stepper shows when it is.
				if (cart.get(dishId) == null) {

					addButton.setVisibility(View.VISIBLE);
					addButton.setEnabled(true);
					addButton.setAlpha(ALPHA_FULL);
					addedLayout.setVisibility(View.GONE);

				} else {

					addButton.setVisibility(View.GONE);
					addedLayout.setVisibility(View.VISIBLE);

				}

				soldOutLayout.setVisibility(View.GONE);

			}

		}
	}

	// Refresh the cart view
	final void refreshCart() {

		// An empty cart hides the banner, removes the spacer and calls AppUtils.clearSession.
		// Otherwise the banner counts distinct dishes, not total quantity, so 1 entry reads "1
		// ITEM" and 3 entries read "3 ITEMS".
		if (cart != null && cart.isEmpty()) {

			cartBanner.setVisibility(View.GONE);
			updateCartBanner();

			AppUtils.clearSession();

		} else {

			cartBanner.setVisibility(View.VISIBLE);
			updateCartBanner();
			if (cart.size() == 1) {
				itemCountView.setText((cart.size() + " ITEM"));
			} else {
				itemCountView.setText((cart.size() + " ITEMS"));
			}

		}

		// When this dish is not in the cart the button state is recomputed, and the intent's dish
		// object is reset to quantity 1 and no slot, so the next add starts fresh.
		if (cart.get(dishId) == null) {

			updateChefSection(dishDetails.getChef_details());
			dishDetails.getDish_details().setDishQuantity(1);
			dishDetails.getDish_details().setSelected_slot(null);

		} else {

			// When the dish is in the cart the stepper shows the quantity stored in the cart
			// entry.
			addButton.setVisibility(View.GONE);
			addedLayout.setVisibility(View.VISIBLE);
			orderQtyView.setText(cart.get(dishId).getDish_details()
					.getDishQuantity()
					+ "");

		}
		// The total over all cart entries comes from CartUtils.getCartTotal and is rounded like
		// the dish price.
		cartPriceView.setText(getResources().getString(R.string.rs) + (AppUtils.roundToIntString(CartUtils.getCartTotal())));
	}

	final void updateReviewHint() {
		// Only ever hides the controls; visibility for logged-in users comes from the layout.
		if (!session.isLoggedIn()) {
			ratingButton.setVisibility(View.GONE);
			reviewHintView.setVisibility(View.GONE);

		}
	}

	// Clicks on the view
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The banner sends cart analytics (distinct dishes, total quantity, amount) and then
			// opens CartViewActivity.
			if (view.getId() == cartBanner.getId()) {
				 
				AnalyticsTracker.sendEvent("Cart","Proceeded with Cart", "Dish Details");
				
				String cartItemCount = AppUtils.getCartSize();
				String cartItemSize = AppUtils.getCartQuantity();
				String cartAmount = CartUtils.getCartTotal();
				Map<String, String> properties = new HashMap<String, String>();
				properties.put("Source","Dish Details");
				properties.put("Cart Size", cartItemSize);
				properties.put("Dishes Added", cartItemCount);
				properties.put("Cart Amount", cartAmount);
				Analytics.trackEvent("Proceeded with Cart", properties);
				
				AppsFlyerLib.getInstance().trackEvent(DishDetailsActivity.this, "Proceeded with Cart",null);
				startActivity(new Intent(DishDetailsActivity.this,CartViewActivity.class));
				
			}
			// The chef image and the chef info row are handled the same way. When opened from a
			// chef profile the screen just finishes, which returns to that profile; otherwise
			// ChefDetailsActivity is opened with the chef id and name.
			if (view.getId() == chefImageView.getId()) {
					if(fromChefProfile)
						DishDetailsActivity.this.finish();
					else{
						Intent intent = new Intent(DishDetailsActivity.this,ChefDetailsActivity.class);
						
						if(dishDetails !=null){
							intent.putExtra("chefdetails", dishDetails.getChef_details().getChef_id());	
							intent.putExtra("chefName", dishDetails.getChef_details().getChef_name());
						}
						
						
	               		AnalyticsTracker.sendEvent("Chef Profile","Accessed Chef Profile", "Dish Details");
	               	
	               		Map<String, String> properties = new HashMap<String, String>();
	               		properties.put("Source","Dish Details");
	               		Analytics.trackEvent("Accessed Chef Profile", properties);
	               		
						startActivity(intent);	
					}
			}
			if (view.getId() == chefInfoLayout.getId()) {
				if(fromChefProfile)
					DishDetailsActivity.this.finish();
				else{
					Intent intent = new Intent(DishDetailsActivity.this,ChefDetailsActivity.class);
					
					if(dishDetails !=null){
						intent.putExtra("chefdetails", dishDetails.getChef_details().getChef_id());	
						intent.putExtra("chefName", dishDetails.getChef_details().getChef_name());
					}
					
					
              		AnalyticsTracker.sendEvent("Chef Profile","Accessed Chef Profile", "Dish Details");
               	
              		Map<String, String> properties = new HashMap<String, String>();
              		properties.put("Source","Dish Details");
              		Analytics.trackEvent("Accessed Chef Profile", properties);
              		
					startActivity(intent);	
				}
		}
	}
	};

	private void updateCartBanner() {
		// The frame is emptied before adding, so it never holds more than one spacer. setHeight
		// takes pixels, so the gap is 150 px whatever the screen density.
		if (cartBanner.getVisibility() == View.VISIBLE) {
			TextView banner = new TextView(DishDetailsActivity.this);
			banner.setHeight(150);
			cartBannerFrame.removeAllViews();

			cartBannerFrame.addView(banner);
		} else if (cartBanner.getVisibility() == View.GONE) {
			cartBannerFrame.removeAllViews();
		}
	}

	// Create JSON object to fetch dish details
	private String getDishByDishChefIdJSON(String dishID, String chefUserID) {

		// Builds the request body with Gson; a null chef id is left out of the output, because
		// Gson's default settings skip null values.
		JsonObject request = new JsonObject();
		request.addProperty("dish_id", dishID);
		request.addProperty("user_id", chefUserID);
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		String jsonString = gson.toJson(request);
		return jsonString;

	}

	// Show Ingredients
	public final void showIngredients(List<String> ingredient) {
		// Rows alternate between the two columns by index parity, so five ingredients put indexes
		// 0, 2 and 4 on the left and 1 and 3 on the right. The columns are not cleared first, so
		// each call appends to what is already there.
		System.out.println("ingrediants size::" + ingredient.size());

		for (int i = 0; i < ingredient.size(); i++) {

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.START);
			linearLayout.setPadding(5, 5, 5, 5);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			TextView textView = new TextView(this);
			// Each TextView's id is its list index, so ids repeat across the two columns.
			textView.setId(i);
			textView.setText(ingredient.get(i));
			textView.setTextSize(14);
			textView.setPadding(0, 10, 0, 0);
			textView.setLayoutParams(lparams);
			// The typeface is loaded from the asset path named in a string resource, once for
			// every ingredient.
			Typeface CF = Typeface.createFromAsset(this.getAssets(),
					getResources().getString(R.string.font_roboto_regular));
			textView.setTypeface(CF);

			linearLayout.addView(textView);

			if (i % 2 == 0) {
				ingredientsColumnOne.addView(linearLayout);
			} else if (i % 2 == 1) {
				ingredientsColumnTwo.addView(linearLayout);
			}

		}

	}

	// Initialize callback class
	ReviewCallback reviewListener = new ReviewCallback() {

		@Override
        public void onReviewSubmitted(DishReview newReview, String avgRating) {

			// A new review is appended and the list is redrawn only after the server has supplied
			// the review list.
			if (newReview != null && reviews != null) {
				reviews.add(newReview);
				Log.d("debug", "review image" + newReview.getReviwer_profile_pic());
				populateReviews();
			}

			// A non-empty average rating replaces the shown dish rating, and it is also written
			// into the matching dish in PopularDishesFragment's adapter, so that list shows the
			// new value.
			if (dishRatingView != null && avgRating != null && !"".equals(avgRating) ) {

				if (PopularDishesFragment.dishAdapter != null && PopularDishesFragment.dishAdapter.findDishById(dish.getDish_id()) !=null) {
					PopularDishesFragment.dishAdapter.findDishById(dish.getDish_id()).setDish_rating(avgRating);
				}
				dishRatingView.setText(avgRating);
			}

		}

    };

	// callback after fetching dish details
	ResponseCallback dishResponseCallback = new ResponseCallback() {
		@Override
		public void onResponse(final String response, final String responseCode) {
			// All view work is posted to the UI thread with runOnUiThread.
			runOnUiThread(new Runnable() {

				public void run() {
					// handle response using Gson
					if (response != null) {
						GsonBuilder gsonBuilder = new GsonBuilder();
						gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");

						Gson mGson = gsonBuilder.create();

						DishDetailResponse mDishDetailResponse = mGson
								.fromJson(response, DishDetailResponse.class);

						// Any code other than "200" shows the server's error as the title and its
						// message as the body, and hides the rating controls. Either button only
						// dismisses the dialog.
						if (!responseCode.equalsIgnoreCase("200")) {
							// Handle Server errors here
							AlertDialog.Builder builder = new AlertDialog.Builder(DishDetailsActivity.this,AlertDialog.THEME_HOLO_LIGHT);
							builder.setTitle(mDishDetailResponse.getError());
							builder.setMessage(mDishDetailResponse.getMessage());
							builder.setCancelable(false);
							builder.setPositiveButton(getString(R.string.retry),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.dismiss();
								}
							});

							builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {

									dialog.dismiss();
								}
							});
							// Showing a dialog for an activity that is finishing would fail, so it
							// is skipped then.
							if (!DishDetailsActivity.this.isFinishing()) {
								builder.show();
							}
							ratingButton.setVisibility(View.GONE);
							reviewHintView.setVisibility(View.GONE);

						} else {
							// On success, the chef rating, reviews, order status and ingredients
							// come from the response body.
							HCDishDetails mDish = mDishDetailResponse.getBody();

							List<String> ingrediants = mDish.getDish_ingredients();

							// Chef rating
							
							String chefRating = mDish.getChef_rating();
							chefRatingView.setText(chefRating);
							// The chef rating is shown only when it passes the same threshold
							// check used for the dish rating.
							if ( AppUtils.isRatingAboveThreshold(chefRating) ) {
								chefRatingView.setVisibility(View.VISIBLE);
							} else {
								chefRatingView.setVisibility(View.GONE);
							}
							
							// Dish reviews
							reviews = new ArrayList<DishReview>();
							reviews = mDish.getDish_reviews();

							// get user order status
							String isOrdered = mDish.getDish_is_ordered();

							if (!AppUtils.isEmpty(isOrdered)) {
								// "TRUE" is matched ignoring case; any other non-empty value
								// clears the flag.
								if (isOrdered.equalsIgnoreCase("TRUE")) {
									dishOrdered = true;
								} else {
									dishOrdered = false;
								}
							}

							updateReviewHint();

							// The "no ingredients" label is shown only for an empty list.
							if (ingrediants.size() == 0) {
								noIngredientsView.setVisibility(View.VISIBLE);
							} else {
								noIngredientsView.setVisibility(View.GONE);
							}

							showIngredients(ingrediants);
							
							// Draws the reviews, or a "no reviews" line when the list is null or
							// empty.
							populateReviews();

							System.out.println("adapter count::"+ (reviews != null ? reviews.size() : 0));
						}

						// Hide progress bars
						if (ingredientsProgress != null) {
							// Progress indicators are hidden after both the error and the success
							// paths.
							ingredientsProgress.setVisibility(View.GONE);
							dummyView.setVisibility(View.GONE);
						}
						if (ratingsProgress != null) {
							ratingsProgress.setVisibility(View.GONE);
						}

					}

				}
			});
		}

		// Called when the request fails
		@Override
		public void onError(final String errorResponse) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// On a transport failure the rating controls are hidden, loading stops, and
					// the raw error text is shown in a dialog whose buttons only dismiss it.
					ratingButton.setVisibility(View.GONE);
					reviewHintView.setVisibility(View.GONE);
					
					// Hide the progress bar
					if (ingredientsProgress != null) {
						ingredientsProgress.setVisibility(View.GONE);
						dummyView.setVisibility(View.GONE);

					}
					if (ratingsProgress != null) {
						ratingsProgress.setVisibility(View.GONE);
					}

					// Show the error
					AlertDialog.Builder builder = new AlertDialog.Builder(DishDetailsActivity.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setTitle(getString(R.string.error));
					builder.setMessage(errorResponse);
					builder.setCancelable(false);
					builder.setPositiveButton(getString(R.string.retry),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

					builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					if (!DishDetailsActivity.this.isFinishing()) {
						builder.show();
					}
				}
			});

		}
	};

	private void populateReviews() {
		if (reviewListLayout != null) {

			// The list is rebuilt from scratch on every call, so earlier rows never pile up.
			reviewListLayout.removeAllViews();
			if (reviews != null && reviews.size() > 0) {
				for (int i = 0; i < reviews.size(); i++) {

					View rowView = LayoutInflater.from(DishDetailsActivity.this).inflate(R.layout.reviews_list_row, reviewListLayout, false);

					ImageView reviewerImage = (ImageView) rowView.findViewById(R.id.reviewer_pic);
					TextView reviewerName = (TextView) rowView.findViewById(R.id.reviewer_name);
					TextView reviewerAddress = (TextView) rowView.findViewById(R.id.reviewer_location);
					TextView reviewerRating = (TextView) rowView.findViewById(R.id.reviewer_rating);
					TextView reviewerDescription = (TextView) rowView.findViewById(R.id.reviewer_description);
					String addressMsg = reviews.get(i).getReviwer_Address();

					// The location line joins address and date: "Sector 5" with "2 days ago" gives
					// "Sector 5, 2 days ago", and no address gives just the date. With an empty
					// date the address is shown alone.
					if (reviews.get(i).getReviwer_date() != null && !"".equals(reviews.get(i).getReviwer_date())) {
						if (addressMsg == null || "".equals(addressMsg)) {
							addressMsg = "";

						} else {
							addressMsg = addressMsg + ", ";

						}
						addressMsg = addressMsg + reviews.get(i).getReviwer_date();

					}

					if (reviewerName != null) {
						reviewerName.setText(reviews.get(i).getReviwer_name());
					}
					if (reviewerRating != null) {
						reviewerRating.setText(reviews.get(i).getReviwer_rating());
					}

					if (reviewerDescription != null) {
						reviewerDescription.setText(reviews.get(i).getReviwer_desc());
					}

					if (reviewerAddress != null) {
						reviewerAddress.setText(addressMsg);
					}
					// A missing reviewer picture leaves the row's layout image, because loadImage
					// ignores an empty URL.
					loadImage(reviewerImage, reviews.get(i).getReviwer_profile_pic(),reviewerImageOptions);

					reviewListLayout.addView(rowView);

				}
			} else {

				TextView textView = new TextView(DishDetailsActivity.this);
				textView.setText(getString(R.string.review_no_reviews));
				reviewListLayout.addView(textView);
			}

		}

	}
	
	// Initialize refresh callback
	RefreshCallback dishUpdateListener = new RefreshCallback() {

		@Override
		public void refresh() {

		}

	};
	
}
