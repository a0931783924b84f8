/*
 * Shows a paged, filterable list of dishes in a swipe-to-refresh list and drives it from network
 * callbacks; each onResponse handler moves to the UI thread with runOnUiThread before touching
 * views. onCreateView binds the toolbar, dialog and list views and requests the first page.
 * dishesCallback then replaces the list, or shows an empty message, an update prompt or the rating
 * screen. Scrolling near the end makes loadMoreDishes fetch the next page, and moreDishesCallback
 * appends it. A filter dialog is filled from a separate filters request, and saving it restarts
 * paging at page 1. The callbacks share the dishes list, pageNumber, currentFilter and the
 * isLoadingMore/hasMoreDishes pair, so every reload path resets them together.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.CartViewActivity;
import com.telrirex.gorb.activity.DishDetailsActivity;
import com.telrirex.gorb.activity.DishesSearchActivity;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.activity.RatingActivity;
import com.telrirex.gorb.activity.SplashActivity;
import com.telrirex.gorb.activity.WebViewLocationActivity;
import com.telrirex.gorb.adapters.DishListAdapter2;
import com.telrirex.gorb.adapters.EndlessScrollListener;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.dialog.ConnectionLostDialog;
import com.telrirex.gorb.dialog.NotSupportedLocationDialog;
import com.telrirex.gorb.entities.HCDishListDetails;
import com.telrirex.gorb.entities.HCDishListDetailsBody;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.filter.DishListParamEnttity;
import com.telrirex.gorb.entities.filter.Filter;
import com.telrirex.gorb.entities.filter.FilterBody;
import com.telrirex.gorb.entities.filter.FilterData;
import com.telrirex.gorb.entities.filter.PriceRange;
import com.telrirex.gorb.entities.rating.GetOrderRating;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Callback;
import com.telrirex.gorb.utils.JsonUtils;
import com.telrirex.gorb.utils.RangeChangeListener;
import com.telrirex.gorb.utils.RangeSeekBar;
import com.telrirex.gorb.utils.StringUtils;
import com.telrirex.gorb.utils.VersionUtils;
import com.telrirex.gorb.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the app's Callback interface, whose Populate method resets everything and reloads the
 * list once an address and location are known.
 */
public final class PopularDishesFragment extends Fragment implements Callback{

	
	
	/**
	 * Looked up on the shared toolbar from LandingActivity, not in this fragment's own layout.
	 */
	TextView cartCountText;
	/** The progress layout. */
	LinearLayout progressLayout;
	/** The content layout. */
	FrameLayout contentLayout;
	/** The no dishes layout. */
	LinearLayout noDishesLayout;
	/** The item count text. */
	TextView cartItemCountText;
	/** The cart price text. */
	TextView cartPriceText;
	/** The dish list. */
	List<HCDishes> dishes = new ArrayList<HCDishes>();
	/** The activity. */
	Activity activity;
	/** The list footer view. */
	LinearLayout listFooterView;
	/**
	 * Inflated header holding the no-dishes message. It is added as a non-selectable list header,
	 * so it takes list position 0 and moves every dish one position down.
	 */
	LinearLayout listHeaderView;
	/** The footer progress. */
	ProgressBar footerProgress;
	/** The footer text. */
	TextView footerText;
	/**
	 * A view inside the list footer, handed to each DishListAdapter2 the fragment creates.
	 */
	View listBottomView;
	/**
	 * Text inside the header's no-dishes block; showEmptyMessage writes into it.
	 */
	TextView messageText;
	/** The pull to refresh. */
	SwipeRefreshLayout swipeRefresh;
	/** The Constant pageSize. */
	final int pageSize = 10;
	/** The current filter. */
	FilterData currentFilter = null;
	/**
	 * Public, so code outside the fragment can read the image options that onCreateView builds.
	 */
	public DisplayImageOptions imageOptions;
	/** The contextual cart. */
	LinearLayout contextualCartLayout;
	/**
	 * filterDialog is the full-screen filter panel and filterLoadingDialog covers dish requests.
	 * filterErrorDialog is a progress dialog with the generic loading text, shown while a filters
	 * request started from the filter button runs.
	 */
	Dialog filterDialog, filterLoadingDialog, filterErrorDialog;
	/** The cart image. */
	ImageView cartImage;
	/** The search image. */
	ImageView searchImage;
	/** The filter image. */
	ImageView filterImage;
	/** The dish list view. */
	ListView dishListView;
	/** The dish adapter. */
	public static DishListAdapter2 dishAdapter;
	/**
	 * Filter options from the last successful filters response. It is null until then and again
	 * after Populate, and a null value makes loadDishes and the filter button request the options
	 * anew.
	 */
	FilterBody filterBody;
	/** The scroll listener. */
	EndlessScrollListener scrollListener;
	/** The page number. */
	int pageNumber;
	/** The vegnon veg switch. */
	Switch vegNonVegSwitch;
	/**
	 * Summary lines in the filter dialog, made visible only while their section is collapsed.
	 */
	TextView selectedCuisineText, selectedRatingText;
	/**
	 * Built lazily in loadMoreDishes and dismissed and set back to null when a page request
	 * finishes, so each later page builds a fresh dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * Arrow icons and collapsible bodies of the two filter sections; the toggle methods keep at
	 * most one section open at a time.
	 */
	ImageView cuisineDropImage, ratingDropImage;
	LinearLayout cuisineContentLayout, ratingContentLayout;
	/**
	 * Flow layouts inside the filter dialog; showCuisines empties the cuisine one and rebuilds it
	 * chip by chip.
	 */
	private FlowLayout cuisinePredictLayout, ratingPredictLayout;
	/**
	 * Container whose only child is the current RangeSeekBar; setupPriceSeekBar empties it before
	 * adding a new bar.
	 */
	private LinearLayout seekBarLayout;
	/**
	 * Labels for the selected price bounds, rewritten by the seek bar listener on every change.
	 */
	TextView minCountText, maxCountText;
	/**
	 * Cuisine names from the last filters response, kept so that resetFilters can rebuild the
	 * chips with nothing selected.
	 */
	ArrayList<String> cuisineList = new ArrayList<String>();
	ArrayList<String> ratingList = new ArrayList<String>();
	/**
	 * minPrice and maxPrice are the bounds the server sent; selectedMinPrice and selectedMaxPrice
	 * are what the user picked. Saving compares the two pairs, so a bar left at the full range
	 * does not count as a filter by itself.
	 */
	int minPrice, maxPrice, selectedMinPrice, selectedMaxPrice;
	/**
	 * The activity's toolbar, read from a static field of LandingActivity; the cart, search and
	 * filter icons are found on it.
	 */
	Toolbar toolbar;
	/**
	 * Checked before every request; offline paths show networkErrorDialog or a retry footer
	 * instead of calling the network.
	 */
	ConnectivityChecker networkUtil;
	/**
	 * hasMoreDishes holds the load_more flag from the latest page. isLoadingMore is set when a
	 * next-page request starts and cleared by its callback, so onLoadMore sends a request only
	 * when isLoadingMore is false and hasMoreDishes is true.
	 */
	boolean hasMoreDishes = false;
	boolean isLoadingMore = false;
	/**
	 * Session preferences: zone id, hub code, customer care number and the first-load flag are
	 * read and written through it.
	 */
	SessionPreferences session;
	/**
	 * True at start and while a filters request is outstanding. The filter button refetches only
	 * when filterBody is null and this is false, and the filters callbacks close the dialog with a
	 * toast only while it is true.
	 */
	boolean filterRequested = true;
	/**
	 * Set by showUpdateAlert and cleared only in onCreateView, so each onResume in between shows
	 * the update alert again.
	 */
	private boolean ratingRequired = false;
	/**
	 * Selected cuisine names joined with commas and a trailing comma, built on save and sent as
	 * the cuisine query parameter.
	 */
	String appliedCuisines;
	/**
	 * Shown by checkPendingRatings and dismissed by ratingCallback.
	 */
	Dialog ratingProgressDialog;
	/**
	 * Flag from the first-page response; together with the session's first-load flag it sends the
	 * user to RatingActivity.
	 */
	boolean hasUnratedOrders = false;
	/**
	 * One FilterOption per cuisine chip, in chip order. Each chip's view id equals its index here,
	 * which is how a chip click finds its own entry.
	 */
	ArrayList<FilterOption> cuisineViews = new ArrayList<FilterOption>();
	private List<Object> pendingItems = new ArrayList<Object>();
	/**
	 * Copied into FilterData on save; an empty string means no rating filter and does not make
	 * saving count as a filter.
	 */
	String ratingFilter = "";
	/**
	 * Taken from the latest first-page response and passed to DishesSearchActivity only when
	 * non-empty.
	 */
	ArrayList<String> searchSuggestions = new ArrayList<String>();
	/**
	 * Mirrors the veg switch through its change listener, so turning the switch off also clears
	 * this.
	 */
	boolean pureVegOnly = false;
	NotSupportedLocationDialog notSupportedDialog;
	View rootView;
	/**
	 * Full-screen dialog built with resumeCallback, which reloads dishes only while the today's
	 * menu layout is visible.
	 */
	ConnectionLostDialog networkErrorDialog;
	TextView toolbarTitleText;
	RefreshCallback resumeCallback;
	/**
	 * Shared click handler for the toolbar icons, the map button and the list footer text; the
	 * switch picks the action by view id.
	 */
	View.OnClickListener cartClickListener;
	ResponseCallback filtersCallback;
	View.OnClickListener filterClickListener;
	ResponseCallback ratingCallback;
	/**
	 * Builds the listeners and callbacks that onCreateView later wires up. They read view and
	 * session fields that are assigned only in onCreateView, so none of them may run before the
	 * view exists.
	 */
	public PopularDishesFragment(){
		this.pageNumber=1;
		// Attached to the list in setupDishList. onTopStateChanged enables swipe refresh only
		// while isTop is true, so the refresh gesture is available at the top of the list only.
		scrollListener = new EndlessScrollListener() {

			@Override
			public void onLoadMore() {
				// A call while a page is in flight, or after the server reported no more dishes,
				// does nothing. Example: pageNumber 2 with load_more true becomes 3, and exactly
				// one request for page 3 goes out.
				if(!isLoadingMore && hasMoreDishes){
					isLoadingMore = true;
					pageNumber++;
					// isLoadingMore stays true until a response or error callback clears it.
					loadMoreDishes();
				}
			}

			@Override
			public void onTopStateChanged(Boolean isTop) {
				swipeRefresh.setEnabled(isTop);
			} 
		};
		resumeCallback = new RefreshCallback() {
			
			@Override
			public void refresh() {
				// Reloads only when the today's menu layout exists and is visible, so a retry from
				// the network dialog does not fetch while that layout is hidden.
				if(LandingActivity.todaysMenuLayout!=null){
					if(LandingActivity.todaysMenuLayout.getVisibility()==View.VISIBLE){
						loadDishes();
					}
				}
			}
		};
	     cartClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dish_loader_footer_text:
						// Offline, the tap does nothing and the footer keeps its retry message.
						if(networkUtil.isConnected()){
							// The retry footer requests the page after the dishes already shown.
							pageNumber = dishes.size() / pageSize + 1;
							// pageSize must match the fixed limit of 10 sent in requests. With 23
							// dishes shown, integer division gives 23 / 10 + 1 = 3; with exactly
							// 20 shown it also gives 3, the page after two full ones.
							loadMoreDishes();
						}
						break;
						
					case R.id.contectual_cart:
						activity.getApplicationContext();
						AnalyticsTracker.sendEvent("Cart", "Proceeded with Cart", "Today's Menu");
						Intent i = new Intent(activity, CartViewActivity.class);
						startActivity(i);
						break;

					case R.id.img_filters:
						activity.getApplicationContext();
						AnalyticsTracker.sendEvent("Filter", "Accessed Filter", "Today's Menu");
						Map<String, String> values = new HashMap<String, String>();
						values.put("Source","Today's Menu");
						Analytics.trackEvent("Accessed Filter",values);
						// The dialog opens even before any options have arrived. If none are held
						// and no request is running, the loading dialog is layered on top and a
						// new filters request starts.
						filterDialog.show();
						Analytics.trackScreen("Filters");
						if (filterBody == null&&!filterRequested) {
							filterErrorDialog.show();
							loadFilters();
						}
						break;
						
					case R.id.img_search_view:
					    activity.getApplicationContext();
						AnalyticsTracker.sendEvent("Accessed Search", "Accessed Search", "Today's Menu");
						Analytics.trackEvent("Accessed Search");
						Intent intent = new Intent(activity, DishesSearchActivity.class);
						// The extra is added only when there are suggestions, so the search screen
						// receives none on an empty or null list.
						if(searchSuggestions!=null&&searchSuggestions.size()!=0){
							intent.putExtra("SEARCH_SUGGESTIONS", searchSuggestions);
						}
						startActivity(intent);
						break;
					}
				}
			};
		
		// Handles the request sent by loadFilters. Both paths clear filterRequested, which re-arms
		// the filter button to retry while filterBody is still null.
		filtersCallback = new ResponseCallback() {

			@Override
			public void onError(final String message) {
				
				if(activity!=null){
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// The toast and dismissal happen only when the user is waiting on the
							// open filter dialog; a failure in the background just clears the
							// flag.
							if (filterRequested && filterDialog.isShowing()) {
								filterDialog.dismiss();
								filterErrorDialog.dismiss();
								Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
							}
							filterRequested = false;
						}
					});
				}
				
			}

			@Override
			public void onResponse(final String response, final String statusCode) {
				if(activity!=null){
					activity.runOnUiThread(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							if (response != null) {
								try {
									JSONObject jsonDic;
									jsonDic = new JSONObject(response.toString());
									String status = jsonDic.getString("status");
									// The body's own status field must be "200" before anything
									// else is read. The HTTP status code is checked separately
									// afterwards, so a body status of 200 with HTTP 406 still
									// takes the failure branch.
									if (status.equalsIgnoreCase("200")) {
										
										Gson gson = new GsonBuilder()
												.setDateFormat("MM/dd/yyyy HH:mm:ss").create();
										Filter mFilter = gson.fromJson(response,
												Filter.class);
										if (!statusCode.equalsIgnoreCase("200")) {
											if (filterRequested && filterDialog.isShowing()) {
												filterDialog.dismiss();
												filterErrorDialog.dismiss();
												Toast.makeText(activity, mFilter.getMessage(), Toast.LENGTH_LONG).show();
											}
											filterRequested = false;
											if (statusCode.equalsIgnoreCase("406")) {
												Log.d("debug", "Filters Not Available in this location");
											}
										} else {
											
											if (filterRequested && filterDialog.isShowing()) {
												filterErrorDialog.dismiss();
											}
											filterRequested = false;
											// On success the options are stored, the selected
											// price range is reset to the full server range, and
											// the cuisine chips and seek bar are rebuilt, which
											// drops any chip selection still on screen.
											filterBody = mFilter.getBody();
											
											// A non-empty zone id is saved to the session, where
											// later dish and filter requests read it.
											String zoneId = filterBody.getZone_id();
											if(!AppUtils.isEmpty(zoneId)){
												session.setZoneId(zoneId);
											}
											// Gson fills List fields with ArrayList instances,
											// which these casts depend on.
											cuisineList = (ArrayList<String>) filterBody.getCuisine();
											ratingList = (ArrayList<String>) filterBody.getRating();
											PriceRange mPriceRange = filterBody.getPricerange();
											minPrice = mPriceRange.getMin();
											maxPrice = mPriceRange.getMax();
											selectedMinPrice = minPrice;
											selectedMaxPrice = maxPrice;
											showCuisines(cuisineList);
											setupPriceSeekBar(minPrice, maxPrice);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
				
			}
		};
		// Handles the clickable parts of the filter dialog: the two section headers, Clear and
		// Save.
		filterClickListener = new View.OnClickListener() {

			@SuppressWarnings({ "unchecked", "null" })
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cuisine_header:
					toggleCuisineSection();
					break;
				case R.id.rating_header:
					toggleRatingSection();
					break;
				// resetFilters reloads the list only when a filter had been applied;
				// hideFilterSections then collapses both sections.
				case R.id.clear_filter:
					resetFilters();
					hideFilterSections();
					break;
				case R.id.save_filter:
					
					// Save checks whether anything differs from no filter: a narrowed price range,
					// pure veg, any selected chip or a rating. Example: server range 0–500, bar
					// left at 0–500, no chips, veg off and an empty rating give false, and the
					// dialog is reset and closed as with Clear.
					boolean applyFilters = selectedMinPrice != minPrice || selectedMaxPrice != maxPrice || pureVegOnly;
					for(int i=0; i < cuisineViews.size(); ++i){
						if(cuisineViews.get(i).selected){
							applyFilters = true;
							break;
						}
					}
					
					if(!ratingFilter.equals("")){
						applyFilters = true;
					}
					if (!applyFilters) {
						resetFilters();
						hideFilterSections();
						break;
					}
					
					// Collects the selected chip labels in chip order. Selecting Thai and then
					// Italian gives the list [Thai, Italian] and appliedCuisines "Thai,Italian,".
					ArrayList<String> cuisines = new ArrayList<String>();
					
					appliedCuisines = "";
					for(int i = 0; i < cuisineViews.size(); ++i){
						if(cuisineViews.get(i).selected){
				            cuisines.add(cuisineViews.get(i).label.getText().toString());
				            appliedCuisines += cuisineViews.get(i).label.getText().toString() + ",";
				            System.out.println("appliedCusines::::"+appliedCuisines);
						}
					}
					appliedCuisines = "";
					for(String cuisine : cuisines){
						appliedCuisines += cuisine + ",";
					}
					
					FilterData filterData = new FilterData();
					filterData.setCuisine(cuisines);
					filterData.setRating(ratingFilter);
					filterData.setPure_veg(pureVegOnly);
					
					// When the selected maximum is 0, as it is before any filters response has set
					// it, the price keys of FilterData stay unset.
					if (selectedMaxPrice != 0) {
						filterData.setMin_price(String.valueOf(selectedMinPrice));
						filterData.setMax_price(String.valueOf(selectedMaxPrice));
					}
					
					if (currentFilter == null && !applyFilters) {// Means nothing suits for filtering
						filterDialog.dismiss();
						resetFilters();
						hideFilterSections();
						break;
					} else if (currentFilter != null&&currentFilter.toString()
									.equals(filterData.toString())) {//Nothing changed from previous time
						filterDialog.dismiss();
						break;
					} else {// Suits for call WebService
						// A new filter restarts at page 1 with an empty list, so a failed request
						// shows the header error message rather than the old rows.
						if (dishes.size() > 0) {
							dishes.clear();
						}
						
						currentFilter = filterData;
						filterImage.setImageResource(R.drawable.ic_filter_active);
						pageNumber = 1;
						Map<String, String> values = new HashMap<String, String>();
						values.put("Source","Today's Menu");
						// The Preferences parameter reads the switch directly, while FilterData
						// uses pureVegOnly; the switch listener keeps the two equal.
						String preferences=vegNonVegSwitch.isChecked() ? "veg" :"";
						
						// values is a map, so with several cuisines only the last name stays under
						// the Cuisine key, while the tracker event is sent once per cuisine.
						if(filterData.getCuisine()!= null && filterData.getCuisine().size()>0) {
							for(int i=0;i<filterData.getCuisine().size();i++) {
								values.put("Cuisine", filterData.getCuisine().get(i));
								Context context = activity.getApplicationContext();
								AnalyticsTracker.sendEvent("Filter", "Applied Filter", "Cuisine"+filterData.getCuisine().get(i));
							}
						}
						
						if(filterData.getPure_veg()){
							values.put("Pure Veg", "Pure Veg");
							Context context = activity.getApplicationContext();
							AnalyticsTracker.sendEvent("Filter", "Applied Filter", "Pure Veg");
						}
						String price = filterData.getMin_price() + "-"+ filterData.getMax_price();
						values.put("Price", price);
						activity.getApplicationContext();
						AnalyticsTracker.sendEvent("Filter", "Applied Filter", "Price"+price);
						Analytics.trackEvent("Applied Filter",values);
						final String page_size = "10",page_no = String.valueOf(pageNumber), max_price = String.valueOf(selectedMaxPrice),min_price = String.valueOf(selectedMinPrice),cuisine = appliedCuisines;
						if(networkUtil.isConnected()){
							showLoading();
	                        DishListParamEnttity postData = new DishListParamEnttity();
							   if (currentFilter == null) {
								   postData.setOffset(String.valueOf(pageNumber));
								   postData.setLimit("10");
					            } else {
					            	postData.setFilter(currentFilter);
					            	postData.setOffset(String.valueOf(pageNumber));
					            	postData.setLimit("10");
								}
							   Location loc = AddressState.getLocation();
							   if(loc!=null){
								   postData.setUser_lat(String.valueOf(loc.getLatitude()));
								   postData.setUser_long(String.valueOf(loc.getLongitude()));					
								}
							   postData.setZone_id(session.getZoneId());
								Log.d("debug","postData:::: "+new Gson().toJson(postData));
								if(filterBody==null){
						            loadFilters();     
								}
								if(session != null){
									Map<String, String> detailsMap = session.getUserDetails();
									String accessToken = detailsMap.get("accessToken");
									String cookie = detailsMap.get("cookie");
								}
								String URL ="";
								// The cuisine parameter is added only when at least one cuisine is
								// selected. Uri.encode leaves commas as they are and
								// percent-encodes the rest, so "South Indian," is sent as
								// "South%20Indian,".
								if(StringUtils.isBlank(cuisine)){
						         URL = "https://api.example/web/api/getDishList?" 
											+ "hub_code=" + new SessionPreferences(activity).getHubCode()
											+ "&page_no=" +page_no
											+ "&page_size="+page_size
											+ "&min_price="+min_price
											+ "&max_price="+max_price
											+ "&Preferences="+preferences;
								}else{
								 URL = "https://api.example/web/api/getDishList?" 
										+ "hub_code=" + new SessionPreferences(activity).getHubCode()
										+ "&page_no=" +page_no
										+ "&page_size="+page_size
										+ "&min_price="+min_price
										+ "&max_price="+max_price
										+ "&Preferences="+preferences
										+ "&cuisine=" + Uri.encode(cuisine, ",");
								}
								// The answer goes to dishesCallback, the same handler as the first
								// load, which replaces the list with page 1.
								HttpRequestTask task = new HttpRequestTask(activity,null, dishesCallback,"POST",null,null);
								Gson gson = new Gson();
								String json = gson.toJson(postData);
								task.execute(URL);
								swipeRefresh.setRefreshing(true);
						}else{
							// Offline, the new filter is still recorded as current and the dialog
							// closes below, but no request is made.
							if(networkErrorDialog!=null&&!networkErrorDialog.isShowing()){
								networkErrorDialog.show();
							}
							swipeRefresh.setRefreshing(false);
						}
						filterDialog.dismiss();
					}
					break;
				}
			}
		};
		// Answers the request from checkPendingRatings. It opens RatingActivity with the parsed
		// ratings only when the HTTP status and body status are both 200 and the result holds at
		// least one entry.
		ratingCallback = new ResponseCallback() {

			@Override
			public void onError(String message) {
				if (ratingProgressDialog != null && ratingProgressDialog.isShowing()) {
					ratingProgressDialog.dismiss();
				}
			}

			@Override
			public void onResponse(final String response, final String statusCode) {
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The progress dialog is dismissed on every path, whether or not the
							// rating screen opens.
							if (response != null) {
								if (ratingProgressDialog != null && ratingProgressDialog.isShowing()) {
									ratingProgressDialog.dismiss();
								}
								System.out.println("Rating Response:::: " + response);
								Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
								GetOrderRating orderRating = gson.fromJson(response, GetOrderRating.class);
								if (statusCode.equalsIgnoreCase("200")) {
									if (orderRating != null) {
										if (orderRating.getStatus().equalsIgnoreCase("200") && orderRating.getResult() != null
												&& orderRating.getResult().getData() != null
												&& orderRating.getResult().getData().size() > 0) {
											Intent intent = new Intent(activity, RatingActivity.class);
											intent.putExtra("orderRatingData", orderRating);
											startActivity(intent);
										}
									} else if (ratingProgressDialog != null && ratingProgressDialog.isShowing()) {
										ratingProgressDialog.dismiss();
									}
								}
							} else if (ratingProgressDialog != null && ratingProgressDialog.isShowing()) {
								ratingProgressDialog.dismiss();
							}
						}
					});
				}
			}
		};
		
	}

	/**
	 * Reverses showLoading: closes the loading dialog, swaps the progress layout for the content
	 * layout, and enables filter and search only when there are dishes to filter or search.
	 */
	private void hideLoadingAndShowContent(){
		if(filterLoadingDialog!=null&&filterLoadingDialog.isShowing()){
			filterLoadingDialog.dismiss();
		}
		if(dishes != null && dishes.isEmpty()){
			disableFilterButtons();
		} else {
			enableFilterButtons();
		}
		if(progressLayout!=null){
			progressLayout.setVisibility(View.GONE);
		}
		if(contentLayout!=null){
			contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Without a known address and location this does nothing. Otherwise it clears the app-wide
	 * dish cache in AppController and every piece of paging and filter state before loading page
	 * 1, so the reload starts as if the fragment were new.
	 */
	@Override
	public final void Populate() {
		Log.d("debug","Fragment Became Visible method called");
		if(!AppUtils.isEmpty(AddressState.getFullAddress())&&AddressState.getLocation()!=null){
			AppController.getInstance().hcDishes.clear();
			pageNumber = 1;
			currentFilter = null;
			if (vegNonVegSwitch != null) {
				vegNonVegSwitch.setChecked(false);
			}
			if(filterImage!=null){
				filterImage.setImageResource(R.drawable.ic_filter_deactive);
			}
			// A null filterBody makes loadDishes request the filter options again for the new
			// location.
			filterBody = null;
			dishes = new ArrayList<>(); 
			loadDishes();
			// A not-supported-location dialog still open from an earlier location is closed once
			// dishes load for a supported one.
			try {
				if(NotSupportedLocationDialog.current!=null){
					NotSupportedLocationDialog.current.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * Replaces the price bar instead of adjusting it, so the new bar is built for the given
	 * bounds. It is called on each filters response and by resetFilters, and the listener keeps
	 * selectedMinPrice and selectedMaxPrice in step with the bar.
	 */
	private void setupPriceSeekBar(int min, int max) {
		seekBarLayout.removeAllViews();
		RangeSeekBar<Integer> rangeSeekBar = new RangeSeekBar<Integer>(min,max,activity,minCountText,maxCountText);
		rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeChangeListener() {
	            @Override
				public void onRangeChanged(Object minValue, Object maxValue) {
	                Log.i("FilterActivity", "User selected new range values: MIN=" + minValue + ", MAX=" + maxValue);
	                // The bar is a RangeSeekBar of Integer, so both values arrive as Integer
	                // objects.
	                selectedMinPrice = (Integer) minValue;
	        		selectedMaxPrice = (Integer) maxValue;
	                minCountText.setText(String.valueOf(selectedMinPrice));
	                maxCountText.setText(String.valueOf(selectedMaxPrice));
	            }
	        });
		seekBarLayout.addView(rangeSeekBar);
		}
	
	/**
	 * Show footer text.
	 *
	 * @param text the text
	 * @param canRetry the can retry
	 */
	private void showFooterText(String text, boolean canRetry) {
		// Runs only while attached. The spinner is hidden in every case; retry messages make the
		// text clickable, which routes a tap to the footer case in cartClickListener, and other
		// messages leave it inert.
		if (activity != null && isAdded()) {

			if (footerProgress != null) {
				if (footerProgress.getVisibility() != View.GONE) {
					footerProgress.setVisibility(View.GONE);
				}
			}
			if (footerText != null) {
				footerText.setText(text);
				if (canRetry) {
					footerText.setClickable(true);
				} else {
					footerText.setClickable(false);
				}
			}
		}
	}

	final void hideHeaderView(){
		// Shows the list in its normal state: the no-dishes block is hidden and the footer shown.
		// listHeaderView is tested because it is inflated in the same step as the two views
		// changed here.
		if(listHeaderView!=null){
			Log.d("debug", "hide header view");
			noDishesLayout.setVisibility(View.GONE);
			listFooterView.setVisibility(View.VISIBLE);
		}
	}
	
	final void showLoading(){
		// Counterpart of hideLoadingAndShowContent; the filter and search icons stay disabled
		// until that method runs.
		if(filterLoadingDialog!=null){
			filterLoadingDialog.show();
		}
		disableFilterButtons();
		if(progressLayout!=null){
			progressLayout.setVisibility(View.VISIBLE);
		}
		if(contentLayout!=null){
			contentLayout.setVisibility(View.GONE);
		}
	}
	
	final void enableFilterButtons(){
		filterImage.setEnabled(true);
		filterImage.setAlpha(1.0f);
		searchImage.setEnabled(true);
		searchImage.setAlpha(1.0f);
	}
	
	final void disableFilterButtons(){
		// Disabled icons are drawn at half alpha, so the user can see they do not respond.
		filterImage.setEnabled(false);
		filterImage.setAlpha(0.5f);
		searchImage.setEnabled(false);
		searchImage.setAlpha(0.5f);
	}
	
	final void loadDishes(){
		// Requests page pageNumber with the session's hub code and a page size of 10, and sends
		// the answer to dishesCallback, which replaces the whole list. Callers set pageNumber and
		// currentFilter first. Offline, it shows the network dialog and stops the refresh spinner
		// instead.
		if(networkUtil.isConnected()){
			showLoading();
			final String page_no = String.valueOf(pageNumber);
			
			DishListParamEnttity postData = new DishListParamEnttity();
			   if (currentFilter == null) {
				   postData.setOffset(String.valueOf(pageNumber));
				   postData.setLimit("10");
	            } else {
	            	postData.setFilter(currentFilter);
	            	postData.setOffset(String.valueOf(pageNumber));
	            	postData.setLimit("10");
				}
			   Location loc = AddressState.getLocation();
			   if(loc!=null){
				   postData.setUser_lat(String.valueOf(loc.getLatitude()));
				   postData.setUser_long(String.valueOf(loc.getLongitude()));					
				}
			   postData.setZone_id(session.getZoneId());
				Log.d("debug","postData:::: "+new Gson().toJson(postData));
				// Filter options are fetched alongside the first page whenever none are held.
				if(filterBody==null){
		            loadFilters();     
				}
			if(session != null){
				Map<String, String> detailsMap = session.getUserDetails();
				String accessToken = detailsMap.get("accessToken");
				String cookie = detailsMap.get("cookie");
			}
			String URL = "https://api.example/web/api/getDishList?"
					+ "hub_code=" + new SessionPreferences(activity).getHubCode()
					+ "&page_no=" + page_no
					+ "&page_size=10";
			HttpRequestTask task = new HttpRequestTask(activity, null, dishesCallback, "POST", null, null);
			Gson gson = new Gson();
			String json = gson.toJson(postData);
			task.execute(URL);
			// The spinner turns on here; every path of dishesCallback turns it off again.
			swipeRefresh.setRefreshing(true);
		}else{
			if(networkErrorDialog!=null&&!networkErrorDialog.isShowing()){
				networkErrorDialog.show();
			}
			swipeRefresh.setRefreshing(false);
		}	
	}
	
	/**
	 * Handler for full-list loads: first load, saved filter, swipe refresh and Populate. Unlike
	 * moreDishesCallback, it replaces dishes instead of appending to it.
	 */
	ResponseCallback dishesCallback = new ResponseCallback() {

		@Override
		public void onError(final String message) {
		
			// With nothing shown yet, the header's error message replaces the list; otherwise the
			// existing rows stay and only the footer offers a retry.
			if (activity != null && isAdded()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("debug", "Got the Error");
						Log.d("debug", "HC DIShes Size" + dishes.size());
						hideLoadingAndShowContent();
						if (dishes.isEmpty())
							showEmptyMessage(activity.getResources().getString(R.string.something_went_wrong));
						else
							hideHeaderView();
						if (swipeRefresh.isRefreshing())
							swipeRefresh.setRefreshing(false);
						showFooterText("Failed to get dishes. Try again later",true);
					}
				});
			}
		}

		@Override
		public void onResponse(final String response, final String statusCode) {
			if (activity != null && isAdded()) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject jsonDic;
							if (response != null) {
								jsonDic = new JSONObject(response.toString());
								String status = jsonDic.getString("status");
								if (status.equalsIgnoreCase("200")) {
									// The old rows are dropped as soon as a valid body arrives.
									// Every branch below either fills dishes again or shows a
									// message over the empty list.
									if (dishes.size() > 0)
										dishes.clear();
									swipeRefresh.setRefreshing(false);
									Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
									HCDishListDetails details = gson.fromJson(response,
											HCDishListDetails.class);
								
									// For an HTTP status other than 200, a customer care number in
									// the body is still saved when it is non-empty and differs
									// from the stored one.
									if (!statusCode.equalsIgnoreCase("200")) {
										HCDishListDetailsBody body = details.getBody();
										if (body != null) {
											String csNumber = body.getCs_number();
											final String savedCsNumber = session.getCustomerCareNumber();
											if (!AppUtils.isEmpty(csNumber)	&& !csNumber.equals(savedCsNumber)) {
												session.setCustomerCareNumber(csNumber);
											}
										}
										if (statusCode.equalsIgnoreCase("404")) {
											// Dish is Not Available
											hideLoadingAndShowContent();
											dishAdapter = new DishListAdapter2(activity, dishes, toolbar, contextualCartLayout, dishListView, listBottomView);
											Toast.makeText(
													activity.getApplicationContext(),
													details.getMessage(),
													Toast.LENGTH_LONG).show();
											showFooterText(details.getMessage(),false);
										} else if (statusCode.equalsIgnoreCase("406")) {
											if(filterLoadingDialog!=null){
										    	 filterLoadingDialog.dismiss();
										     }
									        if (AddressState.getFullAddress() != null	&& !"".equals(AddressState.getFullAddress())) {
									        	if(session.isLoadingFirst()){
													activity.getApplicationContext();
													AnalyticsTracker.sendEvent("Opened App", "Not Active in Location ", "");
										        }else{
										        	activity.getApplicationContext();
													AnalyticsTracker.sendEvent("Select Location", "Not Active in Location ", "");	
										        }
									        	if(notSupportedDialog!=null&&!activity.isFinishing()){
									        	}
									        }
										} else {
											hideLoadingAndShowContent();
											showFooterText(details.getMessage(),false);
											showEmptyMessage(details.getMessage());
										}
									} else {
										hideLoadingAndShowContent();
										// The footer is blank when load_more is true and shows the
										// no-more-dishes text when it is false.
										showFooterText(details.getBody().isLoad_more() ? "" : activity.getResources().getString(R.string.txt_no_more_dishes),false);
										HCDishListDetailsBody body = details
												.getBody();
										// Paging flags restart from this page, so scrolling to the
										// end can ask for page 2.
										isLoadingMore = false;
										hasMoreDishes = body.isLoad_more();
										String csNumber = body.getCs_number();
										final String savedCsNumber = session
												.getCustomerCareNumber();
										if (!AppUtils.isEmpty(csNumber)
												&& !csNumber
														.equals(savedCsNumber)) {
											session.setCustomerCareNumber(csNumber);
										}

										// Getting Existing Applications Version
										// Name and Comparing with Updated
										// Version
										PackageInfo pInfo = null;
										try {
											pInfo = activity
													.getPackageManager()
													.getPackageInfo(
															activity.getPackageName(),
															0);
										} catch (PackageManager.NameNotFoundException e) {
											e.printStackTrace();
										}
										// If the package lookup fails, versionName stays empty and
										// that empty string is what isForceUpdate receives.
										String versionName = "";
										if (pInfo != null) {
											versionName = pInfo.versionName;
											Log.d("debug",
													"Existing App Version name:: "
															+ versionName);
										}
										String updateVersion = body
												.getAndroid_version();
										Log.d("debug",
												"Updated App Version name:: "
														+ updateVersion);
										String zoneId = body.getZone_id();
										if(!AppUtils.isEmpty(zoneId)){
											session.setZoneId(zoneId);
										}

										// When VersionUtils reports a forced update, only the
										// update alert is shown: dishes keeps the cleared list and
										// the rating and list steps below are skipped.
										if (VersionUtils.isForceUpdate(
												versionName, updateVersion)) {
											showUpdateAlert();
										} else {
											
											hasUnratedOrders = body
													.isUnrated_orders_available();
											hasMoreDishes = body.isLoad_more();
											// On the first load with unrated orders, the user is
											// sent to RatingActivity and this activity finishes.
											// The first-load flag is cleared on both branches, so
											// this redirect happens at most once while the flag
											// stays cleared.
											if (hasUnratedOrders && session.isLoadingFirst()) {
												session.setLoadingFirst(false);
												Intent intent = new Intent(activity,
														RatingActivity.class);
												startActivity(intent);
												activity.finish();
											} else {
												session.setLoadingFirst(false);
												// dishes becomes the body's own list only when it
												// has items; an empty or missing list leaves the
												// cleared one, which leads to the no-dishes branch.
												if (body.getDishes() != null&&body.getDishes().size()>0){
													dishes = body.getDishes();
												}
												searchSuggestions = body.getSearch_suggessions();
												if (dishes.size() == 0|| dishes.isEmpty()) {
													searchImage.setVisibility(View.GONE);
													if(currentFilter!=null){
														// Example: cuisines North Indian and Chinese, price
														// 50 to 300 and pure veg give "North
														// Indian,Chinese,Price Range-50-300,PURE VEG" under
														// the Applied Filter key.
														String appliedCuisineNames = "";
														HashMap<String, String> params = new HashMap<String, String>();
														if(currentFilter.getCuisine()!=null&&currentFilter.getCuisine().size()>0){
															for(int i=0;i<currentFilter.getCuisine().size();i++) {
																appliedCuisineNames = !AppUtils.isEmpty(appliedCuisineNames) ? appliedCuisineNames + "," + currentFilter.getCuisine().get(i) : currentFilter.getCuisine().get(i);
																activity.getApplicationContext();
																AnalyticsTracker.sendEvent("Filter", "No Results on Applied Filter", "Cuisine"+currentFilter.getCuisine().get(i));
															}
														}
														String price = currentFilter.getMin_price() + "-"+ currentFilter.getMax_price();
														String appliedFilter;
														if(AppUtils.isEmpty(appliedCuisineNames))
															appliedFilter = "Price Range-"+price;
														else
														    appliedFilter = appliedCuisineNames+",Price Range-"+price;
														activity.getApplicationContext();
														AnalyticsTracker.sendEvent("Filter", "No Results on Applied Filter", "Price"+price);
														if(currentFilter.getPure_veg()){
															if(AppUtils.isEmpty(appliedFilter))
																appliedFilter = "PURE VEG";
															else
															    appliedFilter = appliedFilter + ",PURE VEG";
															activity.getApplicationContext();
															AnalyticsTracker.sendEvent(
																	"Filter",
																	"No Results on Applied Filter",
																	"Pure Veg");
														}
														params.put("Applied Filter", appliedFilter);
														Analytics.trackEvent("No Filter Results", params);
													}
													activity.getApplicationContext();
													AnalyticsTracker.sendEvent("Dishes Not Available", "Dishes Not Available", "Dishes Not Available");
													Analytics.trackEvent("Dishes Not Available");
													String no_dishes_message = activity.getResources().getString(R.string.msg_no_dishes_available);
													showEmptyMessage(no_dishes_message);
												} else {// Show the dish list and hide the no dishes message
													// The header's empty block gives way to the list,
													// and search is offered only when there is something
													// to search.
													hideHeaderView();
													searchImage.setVisibility(View.VISIBLE);
													setupDishList();
												}
											}
										}
									}
								} else {
									// A body status other than 200 is treated as an empty list and
									// shows the no-dishes message.
									swipeRefresh.setRefreshing(false);
									hideLoadingAndShowContent();
									String no_dishes_message = activity.getResources().getString(R.string.msg_no_dishes_available);
									showEmptyMessage(no_dishes_message);
								}
							}
						} catch (JSONException e) {
							// On unreadable JSON the spinner stops and the content layout returns
							// over whatever list is left.
							e.printStackTrace();
							swipeRefresh.setRefreshing(false);
							hideLoadingAndShowContent();
						}
					}
				});
			}
			// Runs only while the fragment is attached.
			if (activity != null && isAdded()) {
				// Posted after the response work above, so the pending-ratings check runs once the
				// list has been handled, on every onResponse whatever its status.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						checkPendingRatings();
					}
				});
			}
		}

	

		
	};
	
	/**
	 * Requests the pending order ratings once per app launch.
	 */
	private void checkPendingRatings() {
		// SplashActivity.ratingChecked is static, so the request goes out at most once while the
		// process lives, however many lists load. The flag is set right after the request starts,
		// so a failed request is not repeated.
		if (!SplashActivity.ratingChecked && isAdded() && !getActivity().isFinishing()) {
			ratingProgressDialog = AppUtils.createProgressDialog(activity, activity.getResources().getString(R.string.please_wait));
			ratingProgressDialog.show();
			session.getUserDetails();
			ApiRequests.getDishFeedback(getActivity(), ratingCallback);
			SplashActivity.ratingChecked = true;
		}
	}
	
	final void loadFilters(){
		Log.d("debug", "Inside Filter Call");
		// Offline this does nothing and leaves filterRequested as it was.
		if(networkUtil!=null&&networkUtil.isConnected()){
			Log.d("debug", "Filter Data is Called");
			// Set before the request so the filter button does not start a second request while
			// this one runs.
			filterRequested = true;
			Location location = AddressState.getLocation();
			String lat = "" ;
			String longitude = "" ;
			if(location!=null){
				lat = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());
			}
			String zoneId = session.getZoneId();
			JsonObject json = new JsonObject();
			json.addProperty("user_lat", lat);
			json.addProperty("user_long", longitude);
			json.addProperty("zone_id", zoneId);
			String postData = JsonUtils.toJson2(json);
			Context applicationContext = activity.getApplicationContext();
			SessionPreferences session = new SessionPreferences(applicationContext);
			// Hub code, token and user id come from a new SessionPreferences on the application
			// context, and a blank hub code gives an empty h_id.
			String hubCode = session.getHubCode();
			String XcrfToken = session.getXcrf();
			String userId = session.getUid();
			String URL = "https://api.example/web/api/getFilters?" 
					+ "h_id=" + (StringUtils.isBlank(hubCode) ? "" : hubCode);
			Log.d("debug", "postdata::"+postData);
			new HttpRequestTask(applicationContext,	null, filtersCallback, "POST", XcrfToken, userId).execute(URL);
		}
	}
	
	/**
	 * Show update alert.
	 */
	final void showUpdateAlert() {
		// The alert cannot be cancelled, and ratingRequired makes onResume show it again, so
		// returning to the fragment brings the alert back.
		if (activity != null && isAdded()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
			ratingRequired = true;
			dialog.setTitle(getString(R.string.update_alert_title));
			dialog.setMessage(getString(R.string.update_alert_message));
			dialog.setCancelable(false);
			dialog.setPositiveButton(
					getResources().getString(R.string.update),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The store app is tried first through a market URI, aimed directly at
							// the matching resolver and started with new-task and reset-task
							// flags.
							boolean marketFound = false;

							final Intent marketIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ activity.getPackageName()));
							final List<ResolveInfo> otherApps = activity
									.getPackageManager().queryIntentActivities(
											marketIntent, 0);
							// Prefers a resolver whose package is "com.telrirex.gorb". If none matches,
							// the web store page opens instead.
							for (ResolveInfo otherApp : otherApps) {
								if (otherApp.activityInfo.applicationInfo.packageName
										.equals("com.telrirex.gorb")) {
									final ActivityInfo otherAppActivity = otherApp.activityInfo;
									final ComponentName componentName = new ComponentName(
											otherAppActivity.applicationInfo.packageName,
											otherAppActivity.name);

									marketIntent
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
									marketIntent.setComponent(componentName);
									activity.startActivity(marketIntent);
									marketFound = true;
									break;

								}
							}

							// With no matching resolver, the store's details page opens in a
							// browser for the same package name.
							if (!marketFound) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id="
												+ activity.getPackageName()));
								activity.startActivity(intent);
							}

						}
					});
			dialog.show();
		}
	}
	
	private void showEmptyMessage(String msg){
		// Puts msg in the header and shows the no-dishes block in place of the footer. A new
		// adapter over the current, usually empty, dishes is attached so old rows disappear.
		messageText.setText(msg);
		if(listHeaderView!=null){
			Log.d("debug", "show header view");
			dishAdapter = new DishListAdapter2(activity, dishes, toolbar, contextualCartLayout, dishListView, listBottomView);
			dishListView.setAdapter(dishAdapter);
			Log.d("debug", "mHCDishes"+dishes.size());
			noDishesLayout.setVisibility(View.VISIBLE);
			listFooterView.setVisibility(View.GONE);
		}
	}
	
	private void setupDishList() {
		
		// The adapter holds this dishes list object. moreDishesCallback appends later pages to the
		// same object and calls notifyDataSetChanged, so reassigning dishes needs this method to
		// run again.
		dishAdapter = new DishListAdapter2(activity, dishes, toolbar, contextualCartLayout, dishListView, listBottomView);
		dishListView.setAdapter(dishAdapter);
	
		if(dishes != null && dishes.isEmpty()){
			disableFilterButtons();
		} else {
			enableFilterButtons();
		}
		
		dishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, DishDetailsActivity.class);
				Log.d("debug", "position selected=" + position);
				Log.d("debug", "Dish list size=" + dishes.size());
				// position counts the header at 0, so the first dish is at position 1 and adapter
				// index 0. The size check accepts positions 1 up to dishes.size().
				HCDishes hcDishes = dishAdapter.getDishAt(position-1);
				if (dishes.size() >=position) {
					if (hcDishes != null) {
						intent.putExtra("dishdetails", hcDishes);
					}
					startActivity(intent);
					activity.getApplicationContext();
					AnalyticsTracker.sendEvent("Dish Details", "Accessed Dish Details", "Today's Menu");
					Map<String, String> values = new HashMap<String, String>();
					values.put("Source","Today's Menu");
					Analytics.trackEvent("Accessed Dish Details",values);
					activity.overridePendingTransition(R.anim.zoom_exit,R.anim.zoom_enter);
				}
			}
		});
	
		// The endless-scroll listener is attached only once a list is shown, so paging cannot
		// start on an empty list.
		dishListView.setOnScrollListener(scrollListener);
	
		
	}
	
	
	private void loadMoreDishes() {
		// Requests the page already chosen by the caller and sends the answer to
		// moreDishesCallback. onLoadMore increments pageNumber before calling, and the footer
		// retry recomputes it from the list size.
		if(progressDialog ==null)
			progressDialog = new ProgressDialog(dishListView.getContext(),R.style.customDialogTheme);

			// This runs on every call, not only when the dialog is first created.
			progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        if(progressDialog.getWindow() != null) {
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

		// While the request runs, the footer shows the loading text and ignores taps.
		if (activity != null && isAdded()) {
			if (footerProgress != null) {
				footerProgress.setVisibility(View.VISIBLE);
			}
			if (footerText != null) {
				footerText.setText(activity.getResources().getString(R.string.txt_loading_more_dishes));
				footerText.setClickable(false);
			}
		}
		if(networkUtil.isConnected()){
			DishListParamEnttity postData = new DishListParamEnttity();
			   if (currentFilter == null) {
				   postData.setOffset(String.valueOf(pageNumber));
				   postData.setLimit("10");
	            } else {
	            	postData.setFilter(currentFilter);
	            	postData.setOffset(String.valueOf(pageNumber));
	            	postData.setLimit("10");
				}
			   Location loc = AddressState.getLocation();
			   if(loc!=null){
				   postData.setUser_lat(String.valueOf(loc.getLatitude()));
				   postData.setUser_long(String.valueOf(loc.getLongitude()));					
				}
			   postData.setZone_id(session.getZoneId());
			if(session != null){
				Map<String, String> detailsMap = session.getUserDetails();
				String accessToken = detailsMap.get("accessToken");
				String cookie = detailsMap.get("cookie");
			}
			
			ApiRequests.getDishList(activity, pageNumber, postData, moreDishesCallback);
		}else{
			// Offline, the footer becomes a retry button, and a tap on it recomputes pageNumber
			// from the list size.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			showFooterText(getString(R.string.no_internet_loadmore_msg),true);
			swipeRefresh.setRefreshing(false);
		}
		
	}
	
	/**
	 * Handler for next-page requests: it appends to dishes and refreshes the existing adapter
	 * instead of creating a new one.
	 */
	ResponseCallback moreDishesCallback = new ResponseCallback() {
		
		@Override
		public void onResponse(final String response, final String statusCode) {
			if (activity != null && isAdded()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonDic;

							if (response != null) {
								jsonDic = new JSONObject(response);
								String status = jsonDic.getString("status");
								// Responses with a non-200 body status clear isLoadingMore and
								// offer a retry.
								if (status.equalsIgnoreCase("200")) {
									isLoadingMore = false;
									if (progressDialog != null) {
										progressDialog.dismiss();
										progressDialog = null;
									}
									if (swipeRefresh.isRefreshing()) {
										swipeRefresh.setRefreshing(false);
									}
									Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
									HCDishListDetails dishListDetails = gson.fromJson(response,HCDishListDetails.class);
								
									// For an HTTP status other than 200, the footer shows the
									// server's message without a retry option, and pageNumber
									// keeps its advanced value.
									if (!statusCode.equalsIgnoreCase("200")) {
										if (statusCode.equalsIgnoreCase("404")) {
											// Dish is Not Available
											showFooterText(dishListDetails.getMessage(),false);
										} else {
											showFooterText(dishListDetails.getMessage(),false);
										}
									} else {
										HCDishListDetailsBody body = dishListDetails.getBody();
										hasMoreDishes = body.isLoad_more();
										List<HCDishes> addTodishes = body.getDishes();
										// An empty or missing page shows the no-more-dishes
										// footer.
										if (addTodishes != null&&addTodishes.size()==0&&addTodishes.isEmpty()) {
											showFooterText(activity.getResources().getString(R.string.txt_no_more_dishes),false);
										}else if(addTodishes==null){
											showFooterText(activity.getResources().getString(R.string.txt_no_more_dishes),false);
										}
										
										// Items are appended in server order. Example: 10 rows
										// plus a page of 10 gives 20 rows, after which the footer,
										// the paging flags and the adapter are updated; an empty
										// page skips these updates.
										if (addTodishes != null) {
											for (int i = 0; i < addTodishes.size(); i++) {
												dishes.add(addTodishes.get(i));
											}
											if(addTodishes.size() > 0){
												showFooterText(body.isLoad_more() ? "" : activity.getResources().getString(R.string.txt_no_more_dishes),false);
												isLoadingMore = false;
												hasMoreDishes = body.isLoad_more();
												dishAdapter.notifyDataSetChanged();
											}
										}
									}
								} else {
									isLoadingMore = false;
									pageNumber--;
									showFooterText("Failed to get dishes. Try again later",true);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		
		@Override
		public void onError(String message) {
			if (activity != null && isAdded()) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						if (swipeRefresh.isRefreshing()) {
							swipeRefresh.setRefreshing(false);
						}
						// Clearing the flag lets scrolling retry; pageNumber steps back so the
						// retry asks for the failed page again.
						isLoadingMore = false;
						pageNumber--;
						showFooterText("Failed to get dishes. Try again later",true);
					}
				});
				
			}
		}
	};

	/**
	 * Reset filters.
	 */

    @SuppressWarnings("null")
	private void resetFilters() {
		// Resetting Filters
		showCuisines(cuisineList);
		// showCuisines above rebuilt every chip unselected, and turning the switch off clears
		// pureVegOnly through its listener.
		vegNonVegSwitch.setChecked(false);
		setupPriceSeekBar(minPrice, maxPrice);
		selectedMinPrice = minPrice;
		selectedMaxPrice = maxPrice;
		filterDialog.dismiss();
		filterImage.setImageResource(R.drawable.ic_filter_deactive);
		// Only a filter that had been applied needs a reload; resetting before anything was
		// applied just closes the dialog.
		if (currentFilter != null) {
			currentFilter = null;
			pageNumber = 1;
			loadDishes();
		}
	}

	/**
	 * Hide filter sections.
	 */
	private void hideFilterSections() {
		// Collapses both sections at once without animation, unlike the two toggle methods.
		cuisineContentLayout.setVisibility(View.GONE);
		cuisineDropImage.setImageResource(R.drawable.ic_arrow_down);	
		ratingContentLayout.setVisibility(View.GONE);
		ratingDropImage.setImageResource(R.drawable.ic_arrow_down);
	}
	
	/**
	 * Toggle cuisine section.
	 */
	private void toggleCuisineSection() {
		// Opening the cuisine section hides its summary and collapses the rating section if open,
		// restoring that section's summary; closing it brings its own summary back.
		if (cuisineContentLayout.getVisibility() != View.VISIBLE) {
			selectedCuisineText.setVisibility(View.GONE);
			ExpandAnimation expandAni = new ExpandAnimation(this, cuisineContentLayout);
			cuisineContentLayout.startAnimation(expandAni);
			cuisineDropImage.setImageResource(R.drawable.ic_arrow_up);
			if(ratingContentLayout.getVisibility()==View.VISIBLE){
				selectedRatingText.setVisibility(View.VISIBLE);
				CollapseAnimation collapseAni = new CollapseAnimation(this, ratingContentLayout);
				ratingContentLayout.startAnimation(collapseAni);
				ratingDropImage.setImageResource(R.drawable.ic_arrow_down);
			}
		} else {
			selectedCuisineText.setVisibility(View.VISIBLE);
			CollapseAnimation anim = new CollapseAnimation(this, cuisineContentLayout);
			cuisineContentLayout.startAnimation(anim);
			cuisineDropImage.setImageResource(R.drawable.ic_arrow_down);
		}
	}
	
	/**
	 * Toggle rating section.
	 */
	private void toggleRatingSection() {
		// Same accordion rule as toggleCuisineSection, with the two sections swapped.
		if (ratingContentLayout.getVisibility() != View.VISIBLE) {
			selectedRatingText.setVisibility(View.GONE);
			ExpandAnimation expandAni = new ExpandAnimation(this, ratingContentLayout);
			ratingContentLayout.startAnimation(expandAni);
			ratingDropImage.setImageResource(R.drawable.ic_arrow_up);
			if(cuisineContentLayout.getVisibility()==View.VISIBLE){
				selectedCuisineText.setVisibility(View.VISIBLE);
				CollapseAnimation anim = new CollapseAnimation(this, cuisineContentLayout);
				cuisineContentLayout.startAnimation(anim);
				cuisineDropImage.setImageResource(R.drawable.ic_arrow_down);
			}
		} else {
			selectedRatingText.setVisibility(View.VISIBLE);
			CollapseAnimation anim = new CollapseAnimation(this, ratingContentLayout);
			ratingContentLayout.startAnimation(anim);
			ratingDropImage.setImageResource(R.drawable.ic_arrow_down);
		}
	}

	
	public final void showCuisines(List<String> cuisines) {
		// Adding cuisines into the Flow Layout
		if (activity != null && isAdded()) {
			cuisineViews.clear();
			cuisinePredictLayout.removeAllViews();
			selectedCuisineText.setText("");
			for (int i = 0; i < cuisines.size(); i++) {
				LinearLayout itemContainer = new LinearLayout(activity.getApplicationContext());
				itemContainer.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// Only the bottom margin is set, giving 10 pixels between chip rows.
				int a = 0,b = 0,c = 0,d = 10;
				containerParams.setMargins(a, b, c, d);
				containerParams.gravity = Gravity.CENTER;
				itemContainer.setLayoutParams(containerParams);
				
				LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				int left = 10,right = 10,top = 10,bottom = 10;
				textViewParams.setMargins(left, top, right, bottom);
				TextView text = new TextView(activity.getApplicationContext());
				// The id is the chip's index in cuisineViews; the click handler below depends on
				// this to find its FilterOption.
				text.setId(i);
				text.setGravity(Gravity.CENTER);
				text.setText(cuisines.get(i));
				text.setTextSize(15);
				text.setMinHeight(50);
				text.setTextColor(Color.parseColor("#FFFFFF"));
				text.setLayoutParams(textViewParams);
				cuisineViews.add(new FilterOption(this, text));
				// setPadding takes pixels, so the 20 here is applied as 20 pixels on each side.
				int dpAsPixels = 20;
				text.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_rectangle));
				
				// The bold font is loaded from the app's assets once for each chip.
				text.setTypeface(Typeface.createFromAsset(activity.getAssets(),
						getResources().getString(R.string.font_roboto_bold)));
				
				final TextView cuisineTextView = text;
				text.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap flips the chip: a selected chip returns to the outlined background
						// with white text, and an unselected one gets the solid background with
						// black text.
						if(cuisineViews.get(cuisineTextView.getId()).selected){
							cuisineTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_rectangle));
							cuisineTextView.setTextColor(Color.parseColor("#ffffff"));
							cuisineViews.get(cuisineTextView.getId()).selected = false;
						}else{
							cuisineTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_rectangle_solid));
							cuisineTextView.setTextColor(Color.parseColor("#000000"));
							cuisineViews.get(cuisineTextView.getId()).selected = true;
						}
					}
				});
				itemContainer.addView(text);
				cuisinePredictLayout.addView(itemContainer);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds views and dialogs, resets all list and filter state and ends with loadDishes.
		// LandingActivity.toolbar must already be set, since the toolbar icons are looked up on
		// it.
		rootView = inflater.inflate(R.layout.popular_dishes_fragment, container, false);
		activity = getActivity();
		toolbar = LandingActivity.toolbar;
		filterLoadingDialog = AppUtils.createProgressDialog(activity, activity.getResources().getString(R.string.popular_dishes_loading));
		filterErrorDialog = AppUtils.createProgressDialog(activity, activity.getResources().getString(R.string.loading));
		networkUtil = ConnectivityChecker.getInstance(activity);
		notSupportedDialog = AppUtils.createActivityDialog(activity);
		session = new SessionPreferences(activity);
		networkErrorDialog = AppUtils.createFullScreenDialog(activity, resumeCallback);
		AppController.getInstance().inactive = false;
		// With no saved address, the location screen opens, but setup continues and the first
		// request still runs.
		if (session.getSavedAddress().isEmpty()) {
			Toast.makeText(getActivity(), "Please Enter Your Location", Toast.LENGTH_LONG).show();
			startActivity(new Intent(getActivity(), WebViewLocationActivity.class));
		}
		activity.getApplicationContext();
		AnalyticsTracker.sendEvent("HomeScreen", "Accessed Homescreen", "Today's Menu");
		Map<String, String> values = new HashMap<String, String>();
		values.put("Source", "Today's Menu");
		Analytics.trackEvent("Accessed Homescreen", values);
		progressLayout = (LinearLayout) rootView.findViewById(R.id.popular_dishes_progess_layout);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.popular_dishes_content_layout);
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
		dishListView = (ListView) rootView.findViewById(R.id.main_list_item);
		toolbarTitleText = (TextView) toolbar.findViewById(R.id.txt_tool_title);
		cartImage = (ImageView) toolbar.findViewById(R.id.img_cart);
		cartCountText = (TextView) toolbar.findViewById(R.id.txt_cart_count);
		searchImage = (ImageView) toolbar.findViewById(R.id.img_search_view);
		filterImage = (ImageView) toolbar.findViewById(R.id.img_filters);
		searchImage.setVisibility(View.GONE);
		// A default food image is shown while loading, on failure and for empty URIs; images are
		// cached in memory and on disk and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_food_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_food_image)
				.showImageOnLoading(R.drawable.default_food_image)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		contextualCartLayout = (LinearLayout) rootView.findViewById(R.id.contectual_cart);
		cartItemCountText = (TextView) rootView.findViewById(R.id.txt_item_count);
		cartPriceText = (TextView) rootView.findViewById(R.id.txt_cart_prise);
		ImageView mapButton = (ImageView) rootView.findViewById(R.id.map_fab_button);
		// Every paging and filter field is reset, so a recreated view does not keep a filter or
		// page from before.
		filterBody = null;
		currentFilter = null;
		dishes = new ArrayList<HCDishes>();
		searchSuggestions = new ArrayList<String>();
		pageNumber = 1;
		currentFilter = null;
		hasUnratedOrders = false;
		hasMoreDishes = false;
		ratingRequired = false;
		Log.d("debug", "::::::Initialising filter dialog:::");
		// The filter dialog is built once per view; its views are found inside the dialog, not in
		// the fragment layout.
		filterDialog = AppUtils.createAnimatedDialog(activity, R.layout.filters);
		LinearLayout cuisineHeader = (LinearLayout) filterDialog.findViewById(R.id.cuisine_header);
		cuisineContentLayout = (LinearLayout) filterDialog.findViewById(R.id.cuisine_content_layout);
		cuisineDropImage = (ImageView) filterDialog.findViewById(R.id.cuisine_drop_img);
		cuisinePredictLayout = (FlowLayout) filterDialog.findViewById(R.id.cuisine_predict_layout);
		TextView clearFilterText = (TextView) filterDialog.findViewById(R.id.clear_filter);
		TextView saveFilterText = (TextView) filterDialog.findViewById(R.id.save_filter);
		LinearLayout ratingHeader = (LinearLayout) filterDialog.findViewById(R.id.rating_header);
		ratingContentLayout = (LinearLayout) filterDialog.findViewById(R.id.rating_content_layout);
		ratingDropImage = (ImageView) filterDialog.findViewById(R.id.rating_drop_img);
		ratingPredictLayout = (FlowLayout) filterDialog.findViewById(R.id.rating_predict_layout);
		seekBarLayout = (LinearLayout) filterDialog.findViewById(R.id.seekbar_layout);
		selectedCuisineText = (TextView) filterDialog.findViewById(R.id.selected_cuisine);
		selectedRatingText = (TextView) filterDialog.findViewById(R.id.selected_rating);
		minCountText = (TextView) filterDialog.findViewById(R.id.rangeSeek_min_count);
		maxCountText = (TextView) filterDialog.findViewById(R.id.rangeSeek_max_count);
		vegNonVegSwitch = (Switch) filterDialog.findViewById(R.id.veg_nonveg_switch);
		// Keeps pureVegOnly equal to the switch, which save reads when building FilterData.
		vegNonVegSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				pureVegOnly = isChecked;
			}
		});
		cuisineHeader.setOnClickListener(filterClickListener);
		ratingHeader.setOnClickListener(filterClickListener);
		saveFilterText.setOnClickListener(filterClickListener);
		clearFilterText.setOnClickListener(filterClickListener);
		selectedCuisineText.setVisibility(View.VISIBLE);
		selectedRatingText.setVisibility(View.VISIBLE);
		ratingContentLayout.setVisibility(View.GONE);
		cuisineContentLayout.setVisibility(View.GONE);
		// The dialog window is stretched to the full screen and given the slide animation style.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		if (filterDialog.getWindow() != null) {
			filterDialog.getWindow().setAttributes(params);
			filterDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		}
		cartImage.setOnClickListener(cartClickListener);
		searchImage.setOnClickListener(cartClickListener);
		filterImage.setOnClickListener(cartClickListener);
		mapButton.setOnClickListener(cartClickListener);
		// Inflated with the list as parent only for layout parameters; addFooterView attaches it
		// below.
		listFooterView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popular_list_footer_view, dishListView, false);
		listFooterView.setClickable(false);
		footerProgress = (ProgressBar) listFooterView.findViewById(R.id.dish_loader_footer_progress);
		footerText = (TextView) listFooterView.findViewById(R.id.dish_loader_footer_text);
		listBottomView = listFooterView.findViewById(R.id.popular_dish_adjust_list_bottom);
		listHeaderView = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.populer_dishes_listview_header_view, dishListView, false);
		listHeaderView.setClickable(false);
		noDishesLayout = (LinearLayout) listHeaderView.findViewById(R.id.no_dishes_layout);
		messageText = (TextView) listHeaderView.findViewById(R.id.txt_msg_to_user);
		// With a known address and location, the session records that a location is available.
		if (!AppUtils.isEmpty(AddressState.getFullAddress()) && AddressState.getLocation() != null) {
			session.setLocationAvailable(true);
		}
		// Header and footer are added as non-selectable, so item clicks never report them, and the
		// header sits at position 0.
		dishListView.addFooterView(listFooterView, null, false);
		dishListView.addHeaderView(listHeaderView, null, false);
		footerText.setOnClickListener(cartClickListener);
		// The list starts in its normal state, with the footer shown and the empty block hidden.
		hideHeaderView();
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Log.d("debug", "swipe refresh is calling");
				// Drops any applied filter and reloads page 1 through ApiRequests.getDishList and
				// dishesCallback; filters are requested again on each refresh. Offline, it only
				// restores the content and stops the spinner, without a dialog.
				if (swipeRefresh.isRefreshing()) {
					pageNumber = 1;
					currentFilter = null;
					vegNonVegSwitch.setChecked(false);
					filterImage.setImageResource(R.drawable.ic_filter_deactive);
					disableFilterButtons();
					if (networkUtil.isConnected()) {
						loadFilters();
						DishListParamEnttity postData = new DishListParamEnttity();
						if (currentFilter == null) {
							postData.setOffset(String.valueOf(pageNumber));
							postData.setLimit("10");
						} else {
							postData.setFilter(currentFilter);
							postData.setOffset(String.valueOf(pageNumber));
							postData.setLimit("10");
						}
						if (session != null) {
							Map<String, String> detailsMap = session.getUserDetails();
							String accessToken = detailsMap.get("accessToken");
							String cookie = detailsMap.get("cookie");
						}
						Location loc = AddressState.getLocation();
						if (loc != null) {
							postData.setUser_lat(String.valueOf(loc.getLatitude()));
							postData.setUser_long(String.valueOf(loc.getLongitude()));
						}
						postData.setZone_id(session.getZoneId());
						ApiRequests.getDishList(activity, pageNumber, postData, dishesCallback);
					} else {
						hideLoadingAndShowContent();
						swipeRefresh.setRefreshing(false);
					}
				}
			}
		});
		loadDishes();
		return rootView;
	}

	@Override
	public final void onPause() {
		super.onPause();
		((AppController) getActivity().getApplication()).startInactivityTimer();
	}

	@Override
	public final void onResume() {
		super.onResume();
		AppController application = (AppController) getActivity().getApplication();
		Analytics.trackScreen("Today's Menu");
		// Checks run in order: offline shows the network dialog, a pending update shows the alert
		// again, and otherwise a reload runs when the app was inactive or has a reload pending and
		// the today's menu layout is visible.
		if (!networkUtil.isConnected()) {
			if (networkErrorDialog != null && !networkErrorDialog.isShowing()) {
				networkErrorDialog.show();
			}
		} else if (ratingRequired) {
			showUpdateAlert();
		} else if ((application.inactive || application.reloadPending) && LandingActivity.todaysMenuLayout != null
				&& LandingActivity.todaysMenuLayout.getVisibility() == View.VISIBLE && networkErrorDialog != null
				&& !networkErrorDialog.isShowing()) {
			Log.d("debug", "::App is resuming from background to foreground on Fragment::");
			// The inactive flag is cleared before Populate so the next resume does not reload
			// again unless the timer sets it.
			application.inactive = false;
			if (filterDialog != null && filterDialog.isShowing()) {
				filterDialog.dismiss();
			}
			Populate();
		}
		// dishAdapter is static, so this redraws the rows of whichever list was last bound,
		// including after returning from the cart or details screens.
		if (dishAdapter != null) {
			dishAdapter.notifyDataSetChanged();
		}
		application.stopInactivityTimer();
	}
}
