/*
 * Shows the user's active orders as cards. Each card can open the order details, a support
 * feedback page, or a full-screen tracking dialog. The constructor builds one dialog with a
 * JavaScript-enabled WebView that all rows share. The track button shows that dialog with a
 * progress layout, installs a WebViewClient and loads the order's tracking URL. The pageLoaded and
 * urlOverridden fields keep the progress layout visible while redirects are followed, and reveal
 * the WebView only when a load finishes with no redirect pending. getView reuses row views through
 * DishCardViews tags and fills in the title, delivery time, total, dish summary, address and
 * status icons.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.FeedBackActivity;
import com.telrirex.gorb.activity.OrderDetailsPageActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.order.HCSlotOrders;
import com.telrirex.gorb.entities.order.MastarOrderDetails;
import com.telrirex.gorb.entities.order.MyOrders;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

/**
 * Adapter for the active orders list, with a dialog for live order tracking
 */
public final class OrderTrackingAdapter extends BaseAdapter {

	// Initializing Class Variables
	Dialog trackingDialog = null;

	/**
	 * Shown while the tracking page loads, and hidden once onPageFinished reveals the WebView.
	 */
	LinearLayout progressLayout ;

	WebView trackWebView ;

	private ImageView closeButton ;

	// Used to show the tracking page only after redirects have finished loading
	boolean pageLoaded = true ;

	/**
	 * Set when a new URL is intercepted before the previous intercepted page has finished. It
	 * makes the next finish event skip revealing the page.
	 */
	boolean urlOverridden = false ;

	List<MyOrders> orders ;

	private LayoutInflater inflater;

	ImageLoader imageLoader = AppController.getInstance().getImageLoader() ;

	Context context = null ;

	Activity activity ;

	// Constructor
	public OrderTrackingAdapter(Activity activity , List<MyOrders> orders ){

		this.activity = activity ;

		this.orders = orders ;

		// The application context is used only for the connection error toast.
		this.context = activity.getApplicationContext();

		// Retries the lookup once if the field initializer got null.
		if (imageLoader == null) {

			imageLoader = AppController.getInstance().getImageLoader();

		}

		// Initializing the values
		trackingDialog = AppUtils.createAnimatedDialog(activity, R.layout.order_tracking_view) ;

		trackWebView = (WebView) trackingDialog.findViewById(R.id.trackView) ;

		closeButton = (ImageView) trackingDialog.findViewById(R.id.close_track_view);

		progressLayout = (LinearLayout) trackingDialog.findViewById(R.id.track_view_progess_layout) ;

		// Tracking pages run JavaScript. Zoom, overview mode and a wide viewport let a
		// desktop-width page fit the dialog.
		trackWebView.getSettings().setJavaScriptEnabled(true);
		trackWebView.requestFocusFromTouch();
		trackWebView.getSettings().setBuiltInZoomControls(true);
		trackWebView.getSettings().setLoadWithOverviewMode(true);
		trackWebView.getSettings().setUseWideViewPort(true);

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(trackingDialog != null)
					trackingDialog.dismiss() ;
			}
		});

		// setting the dialog full screen
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// New layout parameters with match-parent width and height replace the window's
		// attributes, making the dialog fill the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		trackingDialog.getWindow().setAttributes(lp);
		trackingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation ;
	}

	/**
	 * A value T becomes "( T )", which appears on the line under the order id.
	 */
	private final String dateFormat = "( %s )" ;

	/**
	 * Builds the summary of ordered dishes with their quantities
	 * for an active order list item
	 *
	 * @param dishes master order details of the order
	 * @return the dish summary, empty if there are no dishes
     */
	private static String buildDishSummary(List<MastarOrderDetails> dishes){

		// Example: slot orders Dal with quantity 2 and Rice with quantity 1 give
		// "Dal(2),Rice(1).". Each master detail's group ends with a period, so two groups give
		// "A(1).B(2).". A null list, or a detail with null slots, adds nothing.
		String summary = "" ;

		if(dishes != null) {

			for(int i =0; i< dishes.size() ; i++) {

				List<HCSlotOrders> slots = dishes.get(i).getSlot_orders() ;

				for(int j=0;  slots != null && j< slots.size() ; j++){

					HCSlotOrders slotOrder = slots.get(j) ;

					String title = slotOrder.getDish_title() ;

					String dishQty = "" + slotOrder.getDish_quantity() ;

					if(j == slots.size() - 1)
						summary += title+"("+dishQty+").";
					else
						summary += title+"("+dishQty+"),";
				}
			}
		}

		return summary ;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int location) {
		return orders.get(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {

		// The order is final so the click listeners below capture the order for this position.
		final MyOrders order = orders.get(location);

		DishCardViews dishViews;

		if (convertView == null) {

			if (inflater == null)
				inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.active_order_custom_list_item, parent, false);

			dishViews = new DishCardViews() ;
			dishViews.titleText = (TextView) convertView.findViewById(R.id.active_order_id);
			dishViews.subtitleText = (TextView) convertView.findViewById(R.id.active_order_delivery_time);
			dishViews.priceText = (TextView) convertView.findViewById(R.id.order_total_price);
			dishViews.countText =  (TextView) convertView.findViewById(R.id.ordered_dishes) ;
			dishViews.timeText = (TextView) convertView.findViewById(R.id.delivery_address);

			dishViews.ratingText = (TextView) convertView.findViewById(R.id.btn_live_track) ;
			dishViews.iconImage = (ImageView) convertView.findViewById(R.id.call_action) ;
			dishViews.container = (LinearLayout) convertView.findViewById(R.id.order_data_screen) ;

			dishViews.photoImage = (ImageView) convertView.findViewById(R.id.in_cooking) ;
			dishViews.favouriteImage = (ImageView) convertView.findViewById(R.id.in_transit) ;
			dishViews.arrowImage = (ImageView) convertView.findViewById(R.id.in_deliver) ;

			convertView.setTag(dishViews);

		} else {

			dishViews = (DishCardViews) convertView.getTag();
		}

		// If the date is empty, the title is the order id followed by a bare newline.
		String orderDate = "" ;

		if(!AppUtils.isEmpty(order.getMaster_order_date_time()))
			orderDate = String.format(dateFormat, order.getMaster_order_date_time()) ;

		String title = order.getMaster_order_id() + "\n" + orderDate ;

		dishViews.titleText.setText(title);

		dishViews.subtitleText.setText(order.getMaster_order_delivers_in());


		// "00" is the fallback when the price is null or empty, and it still goes through
		// roundToIntString.
		String orderTotal = "00" ;

		if(order.getMaster_order_final_price() != null &&
		  !"".equals(order.getMaster_order_final_price())) {

			orderTotal = order.getMaster_order_final_price();
		}

		// The total is shown with the currency string in front of the rounded amount.
		dishViews.priceText.setText(activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(orderTotal));


		List<MastarOrderDetails> masterOrderDetails = order.getMaster_order_details();

		String dishStr = buildDishSummary(masterOrderDetails) ;

		dishViews.countText.setText(dishStr);

		dishViews.timeText.setText(order.getMaster_order_delivery_address());

		// With no tracking URL the order counts as cooking (cooking icon active, transit icon
		// normal). Once a URL exists, cooking shows complete and transit shows active.
		if(AppUtils.isEmpty(order.getMaster_order_tracking_url())) {

			dishViews.photoImage.setBackgroundResource(R.drawable.cooking_active);

			dishViews.favouriteImage.setBackgroundResource(R.drawable.transit_normal);
		}
		else {
			dishViews.photoImage.setBackgroundResource(R.drawable.cooking_complete);

			dishViews.favouriteImage.setBackgroundResource(R.drawable.transit_active);
		}

		// Listeners are rebound on each call so a recycled row opens the order it currently shows.
		dishViews.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Sending event to analytics
				AnalyticsTracker.sendEvent("My Orders", "Accessed Active Order Details", "Past Orders");

				// Opening the order details page
				Intent orderDetailsIntent = new Intent(activity, OrderDetailsPageActivity.class);

				// putExtra only accepts a Serializable or Parcelable object here, so MyOrders must
				// be one of those.
				orderDetailsIntent.putExtra("orderdetailskey", order);

				activity.startActivity(orderDetailsIntent);
			}
		});

		dishViews.iconImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sending event to analytics
				AnalyticsTracker.sendEvent("My Orders", "Contact Support on Active Order", "Active Orders");

				// Opening the feedback page for orders that are not yet delivered
				Intent causeIntent = new Intent(activity, FeedBackActivity.class);

				causeIntent.putExtra("Source", 1);

				activity.startActivity(causeIntent);
			}
		});

		dishViews.ratingText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Toast.makeText(activity, "Track the Order", Toast.LENGTH_SHORT).show();

				final String trackUrl = order.getMaster_order_tracking_url() ;

				// The dialog opens with the WebView hidden and the progress layout visible, and
				// onPageFinished swaps them once loading settles.
				if(trackingDialog != null)
					trackingDialog.show() ;

				trackWebView.setVisibility(View.GONE);

				progressLayout.setVisibility(View.VISIBLE);

				try {

					// Each tap installs a fresh client. The two flags are adapter fields, so their
					// values carry over between taps and between rows.
					trackWebView.setWebViewClient(new WebViewClient()
					{
						public boolean shouldOverrideUrlLoading(WebView view, String url)
						{
							// Trace: an intercepted load of B sets pageLoaded to false. If B
							// redirects to C before it finishes, urlOverridden becomes true. The
							// next finish event then leaves pageLoaded false and clears
							// urlOverridden, and C's finish sets pageLoaded to true and shows the
							// WebView.
							if (!pageLoaded)
								urlOverridden = true ;

							pageLoaded = false;

							trackWebView.loadUrl(url);

							// Returning true stops the WebView from loading the URL on its own,
							// because the loadUrl call above already did.
							return true;
						}

						public void onPageStarted(WebView view, String url, Bitmap favicon) {

						}

						public void onPageFinished(WebView view, String url) {

							if (!urlOverridden)
								pageLoaded = true;
							if (pageLoaded && !urlOverridden)
							{
								progressLayout.setVisibility(View.GONE);

								trackWebView.setVisibility(View.VISIBLE);
							}
							else
								urlOverridden = false;
						}
					});

					// Any exception while setting up the client or starting this load shows a
					// connection error toast.
					trackWebView.loadUrl(trackUrl);

				} catch (Exception e) {
					Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
				}
			};
		});

		return convertView;
	}
}
