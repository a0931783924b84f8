/*
 * Shows one past order passed in through the launching Intent: it reads a serialized MyOrders
 * under the key "orderdetailskey", writes its charge, discount and total amounts as
 * currency-prefixed whole numbers, and hides the rows that have no value. It then builds the order
 * summary by adding, for every master order detail, a slot header with the order's status badge,
 * the dish rows of that slot and blank spacer views. Every view reference is looked up in onCreate
 * before any field is filled, and the back arrow in the toolbar finishes the activity.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.order.HCSlotOrders;
import com.telrirex.gorb.entities.order.MastarOrderDetails;
import com.telrirex.gorb.entities.order.MyOrders;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Analytics;

import java.util.List;

public class OrderDetailsPageActivity extends Activity{
	LinearLayout orderSummaryLayout, packagingLayout, vatTaxLayout, deliveryChargesLayout, discountLayout, referralDiscountLayout;
	TextView orderDateText, deliveryAddressText, paymentTypeText, packingChargesText, vatChargesText, deliveryChargesText, couponDiscountText, totalPriceText,
			 appliedCouponCodeText, titleText,deliveryTitle, appliedReferralCodeText, referralDiscountText;
	ImageView backButton;
	Toolbar toolbar;
	MyOrders order = null;
	private LayoutInflater layoutInflater;
	/**
	 * Raw status values of the order; they are matched case-sensitively against
	 * getMaster_order_current_status to choose the slot badge. A status that matches none of them
	 * leaves the badge with its layout defaults and the delivery title unchanged.
	 */
	private final String statusPending = "pending";
	private final String statusSuccess = "success";
	private final String statusCancel = "cancel";
	private final String statusFailure = "failure";
	private final String statusRefund = "refund";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_page);

		AppUtils.setStatusBarColor(OrderDetailsPageActivity.this,
				getResources().getColor(R.color.status_bar_red_color));

		orderSummaryLayout = (LinearLayout) findViewById(R.id.order_summary_layout);
		packagingLayout = (LinearLayout) findViewById(R.id.packaging_layout);
		vatTaxLayout = (LinearLayout) findViewById(R.id.vat_tax_layout);
		deliveryChargesLayout = (LinearLayout) findViewById(R.id.delivery_charges_layout);

		discountLayout = (LinearLayout) findViewById(R.id.layout_discount);
		referralDiscountLayout = (LinearLayout) findViewById(R.id.layout_referral_discount);

		deliveryTitle =(TextView) findViewById(R.id.delivery_title);

		orderDateText = (TextView) findViewById(R.id.order_date);
		deliveryAddressText = (TextView) findViewById(R.id.order_delivery_address);
		paymentTypeText = (TextView) findViewById(R.id.order_payment_type);
		appliedCouponCodeText = (TextView) findViewById(R.id.txt_applied_coupon_code);

		packingChargesText = (TextView) findViewById(R.id.packing_charges);
		vatChargesText = (TextView) findViewById(R.id.vat_charges);
		deliveryChargesText = (TextView) findViewById(R.id.delivery_charges);
		couponDiscountText = (TextView) findViewById(R.id.coupon_discount);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		appliedReferralCodeText = (TextView) findViewById(R.id.txt_applied_referral_code);
		referralDiscountText = (TextView) findViewById(R.id.referral_discount);

		toolbar = (Toolbar) findViewById(R.id.content_toolbar);
		backButton = (ImageView) toolbar.findViewById(R.id.btn_back);
		titleText = (TextView) toolbar.findViewById(R.id.txt_title);

		backButton.setOnClickListener(backClickListener);

		// The inflater is fetched once from the system service and reused for every slot and dish
		// row built below.
		if (layoutInflater == null) {
			layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// A missing extras bundle or a value of another type throws here and is only logged. A
		// missing key makes getSerializable return null. In each of these cases order stays null.
		try {
			Bundle data = getIntent().getExtras();
			order = (MyOrders)data.getSerializable("orderdetailskey");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// "00" is both the default text and the marker for "no value". A row is hidden below only
		// when its getter returned null or an empty string, so an amount sent as "0" or "0.00"
		// still keeps its row visible. Each value passes through AppUtils.roundToIntString before
		// display.
		String packaging = "00", vatText="00", deliveryText="00", couponDiscount = "00",
				total_price = "00", referralDiscount = "00";

		if(order.getMaster_order_packing_charges() != null && !"".equals(order.getMaster_order_packing_charges())){
			packaging = order.getMaster_order_packing_charges();
		}

		if(order.getMaster_order_vat_tax() != null && !"".equals(order.getMaster_order_vat_tax())){
			vatText = order.getMaster_order_vat_tax();
		}

		if(order.getMaster_order_delivery_charges() != null && !"".equals(order.getMaster_order_delivery_charges())){
			deliveryText = order.getMaster_order_delivery_charges();
		}

		if(order.getMaster_order_discount() != null && !"".equals(order.getMaster_order_discount())){
			couponDiscount = order.getMaster_order_discount();
		}

		if(order.getMaster_order_final_price() != null && !"".equals(order.getMaster_order_final_price())){
			total_price = order.getMaster_order_final_price();
		}

		if(order.getReferral_discount() != null && !"".equals(order.getReferral_discount())){
			referralDiscount = order.getReferral_discount();
		}

		if(order != null){
			//setting order number
			titleText.setText(order.getMaster_order_id());

			//setting packing charges if there
			packingChargesText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(packaging));
			//setting vat tax if there
			vatChargesText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(vatText));
			//setting delivery charges if there
			deliveryChargesText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(deliveryText));
			//setting coupon discount if there
			couponDiscountText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(couponDiscount));
			//setting total price if there
			totalPriceText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(total_price));
			//setting referral discount if there
			referralDiscountText.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(referralDiscount));

			//hiding packaging charges layout if there is no packaging charges
			if(packaging.equals("00")){
				packagingLayout.setVisibility(View.GONE);
			}else {
				packagingLayout.setVisibility(View.VISIBLE);
			}

			//hiding vat tax if there is no vat tax
			if(vatText.equals("00")){
				vatTaxLayout.setVisibility(View.GONE);
			}else {
				vatTaxLayout.setVisibility(View.VISIBLE);
			}

			//hiding delivery charges if there is no delivery charges
			if(deliveryText.equals("00")){
				deliveryChargesLayout.setVisibility(View.GONE);
			}else {
				deliveryChargesLayout.setVisibility(View.VISIBLE);
			}

			//hiding discount charges if there is no discount
			if (!AppUtils.isEmpty(order.getMaster_order_discount_desc()) && !couponDiscount.equalsIgnoreCase("00")) {
				// The coupon row needs both a non-empty description and an amount other than the
				// "00" default. For example, a description SAVE10 is shown as "( SAVE10 )" beside
				// the amount.
				discountLayout.setVisibility(View.VISIBLE);
				appliedCouponCodeText.setText("( " + order.getMaster_order_discount_desc() + " )");
			} else {
				discountLayout.setVisibility(View.GONE);
			}

			//hiding Referral discount charges if there is no discount
			if (!AppUtils.isEmpty(order.getReferral_voucher()) && !referralDiscount.equalsIgnoreCase("00")) {
				// Same rule as the coupon row, using the referral voucher code and the referral
				// discount amount instead.
				referralDiscountLayout.setVisibility(View.VISIBLE);
				appliedReferralCodeText.setText("( " + order.getReferral_voucher() + " )");
			} else {
				referralDiscountLayout.setVisibility(View.GONE);
			}

			//setting order date
			orderDateText.setText(order.getMaster_order_date_time());

			//setting delivery address
			deliveryAddressText.setText(order.getMaster_order_delivery_address());

			//setting payment type
			paymentTypeText.setText(order.getMaster_order_payment_method());

			//getting ordered dishes here
			List<MastarOrderDetails> mastarOrderDetailsList = order.getMaster_order_details();
			// One slot header is added per master order detail. The header's time and status come
			// from the order itself, not from the detail, so all headers of one order show the
			// same time and badge.
			for (int i = 0; i < mastarOrderDetailsList.size(); i++) {
				MastarOrderDetails mastarOrderDetails = mastarOrderDetailsList.get(i);
				//inflating the slot view
				View slotView = layoutInflater.inflate(R.layout.order_details_slot_type_view, null);
				TextView slot_time = (TextView) slotView.findViewById(R.id.slot_time);
				TextView slot_status = (TextView) slotView.findViewById(R.id.slot_status);

				//setting other view elements
				slot_time.setText(order.getMaster_order_delivers_in());
				String orderStatus = order.getMaster_order_current_status();

				// Only the pending status labels the address block as where the order delivers to;
				// each of the four closed states sets the plain delivery address title. The title
				// is rewritten on every pass of the loop with the same result, because the status
				// read from the order does not change between slots.
				if(statusPending.equals(orderStatus)){
					deliveryTitle.setText(getResources().getString(R.string.delivers_to));
					slot_status.setText("PROCESSING");
					slot_status.setTextColor(getResources().getColor(R.color.status_order_processing));
					slot_status.setBackgroundResource(R.drawable.status_order_processing);
				} else if(statusSuccess.equals(orderStatus)){
					deliveryTitle.setText(getResources().getString(R.string.delivery_Address));
					slot_status.setText("DELIVERED");
					slot_status.setTextColor(getResources().getColor(R.color.status_order_delivery));
					slot_status.setBackgroundResource(R.drawable.status_order_delivered);
				} else if(statusCancel.equals(orderStatus)){
					deliveryTitle.setText(getResources().getString(R.string.delivery_Address));
					slot_status.setText("CANCELLED");
					slot_status.setTextColor(getResources().getColor(R.color.status_order_cancelled));
					slot_status.setBackgroundResource(R.drawable.status_order_cancelled);
				} else if(statusFailure.equals(orderStatus)){
					deliveryTitle.setText(getResources().getString(R.string.delivery_Address));
					slot_status.setText("FAILED");
					slot_status.setTextColor(getResources().getColor(R.color.status_order_failed));
					slot_status.setBackgroundResource(R.drawable.status_order_failed);
				} else if(statusRefund.equals(orderStatus)){
					deliveryTitle.setText(getResources().getString(R.string.delivery_Address));
					slot_status.setText("REFUND");
					slot_status.setTextColor(getResources().getColor(R.color.status_order_refund));
					slot_status.setBackgroundResource(R.drawable.status_order_refund);
				}

				//adding slot view to layout
				orderSummaryLayout.addView(slotView);

				//printing line below the slot view
				TextView line1 = new TextView(OrderDetailsPageActivity.this);
				line1.setHeight(5);
				orderSummaryLayout.addView(line1);

				//getting dishes
				List<HCSlotOrders> dishes = mastarOrderDetails.getSlot_orders();
				// A slot with a null dish list adds no dish rows but still gets its header and
				// both spacers.
				for (int j = 0; dishes != null && j < dishes.size(); j++) {
					HCSlotOrders dish = dishes.get(j);
					//inflating new view for the dish
					View dishView = layoutInflater.inflate(R.layout.order_details_dish_item, null);
					// The dish title goes into the view with id slot_time inside the dish item
					// layout.
					TextView dishName = (TextView) dishView.findViewById(R.id.slot_time);
					TextView dishQuantity = (TextView) dishView.findViewById(R.id.slot_quantity);
					TextView dishTotal = (TextView) dishView.findViewById(R.id.slot_total_price);
					TextView chefName = (TextView) dishView.findViewById(R.id.chef_name);

					//setting necessary fields
					dishName.setText(dish.getDish_title());
					chefName.setText("Chef: "+ dish.getChef_name());
					dishQuantity.setText("Quantity: " + dish.getDish_quantity());
					// The dish price is shown as received, rounded to a whole number; it is not
					// multiplied by the quantity here.
					dishTotal.setText(getResources().getString(R.string.rs) + AppUtils.roundToIntString(dish.getDish_price()));

					//adding the view in the layout
					orderSummaryLayout.addView(dishView);
				}

				//printing line below the dish list
				TextView line2 = new TextView(OrderDetailsPageActivity.this);
				line2.setHeight(15);
				orderSummaryLayout.addView(line2);

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen view on every resume, including returns from other screens, not only
		// on first creation.
		Analytics.trackScreen("Order Details");
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Compares the clicked view's id with the back button's id, so only that view finishes
			// the activity.
			if (v.getId() == backButton.getId()) {
				finish();
			}
		}
	};

}
