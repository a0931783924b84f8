/*
 * Interprets the place-order response on the UI thread. The body's own status field must be "200"
 * before anything else happens. The code then picks the outcome: a login redirect, alerts about
 * dishes, time slots, session, quantity or a referral voucher, or a toast. Code 200 stores order
 * details in AppController and refreshes the activity's cart.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.placeorder.PlaceOrderResponse;
import com.telrirex.gorb.entities.refferal.Referral;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PlaceOrderResultRunnable implements Runnable {

	final PlaceOrderCallback callback;

	/**
	 * Body text from the callback's first argument; code comes from its second.
	 */
	final String json;

	final String code;

	PlaceOrderResultRunnable(final PlaceOrderCallback callback, final String json, final String code) {
		this.callback = callback;
		this.json = json;
		this.code = code;
	}

	@Override
	public void run() {
		if (json != null) {
			callback.activity.progressDialog.dismiss();
			System.out.println("Order Response:::: " + json);
			JSONObject responseJson;
			try {
				responseJson = new JSONObject(json);
				// Malformed JSON or a missing status field raises JSONException, which is caught
				// below and printed; any other status value ends handling here with no toast.
				if (responseJson.getString("status").equalsIgnoreCase("200")) {
					Gson gson = new GsonBuilder()
							.setDateFormat("MM/dd/yyyy HH:mm:ss")
							.create();
					PlaceOrderResponse placeOrderResponse = gson
							.fromJson(json, PlaceOrderResponse.class);
					if (!code.equalsIgnoreCase("200")) {
						if (code.equalsIgnoreCase("101")) {
							callback.activity.redirectToLogin("CART_PAGE");
						} else if (code.equalsIgnoreCase("406")) {
							// The unavailable-dishes alert appears only when the body lists the
							// ordered dishes.
							if (placeOrderResponse.getBody()
									.getOrdered_dish_list() != null) {
								callback.activity.dishesNotAvail(
										placeOrderResponse.getBody()
												.getOrdered_dish_list(),
										placeOrderResponse.getMessage());
							}
						} else if (code.equalsIgnoreCase("100")) {
							// The body's slot list replaces slotCapacities, which
							// CartNavigationClickListener later passes to the cart screen.
							callback.activity.slotCapacities = new ArrayList<>();
							callback.activity.slotCapacities = placeOrderResponse
									.getBody().getSlot_capacity();
							callback.activity
									.timeUnavailableDialog(
											placeOrderResponse
													.getMessage());
						} else if (code.equalsIgnoreCase("105")) {
							callback.activity.sessionsExpiredAlert(placeOrderResponse.getMessage());
						} else if (code.equalsIgnoreCase("111")) {
							callback.activity.quantityUnavailableAlert(
									placeOrderResponse.getMessage());
						} else if (code.equalsIgnoreCase("1111")) {
							// The referral voucher from the body is passed to the alert together
							// with the message.
							Referral referral = placeOrderResponse.getBody()
									.getReferral_voucher();
							callback.activity.referralOrderAlert(
									placeOrderResponse.getMessage(),
									referral);
						} else {
							Toast.makeText(callback.activity,
									placeOrderResponse.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					} else {
						// On success, the body's date is stored in AppController's deliveryPincode
						// and its order id in userLocality.
						AppController.getInstance().deliveryPincode =
								placeOrderResponse.getBody().getDate();
						AppController.getInstance().userLocality =
								placeOrderResponse.getBody().getOrder_id();
						// The body's data is parsed first, then compareCartAfterRemovingDish runs.
						callback.activity
								.parseOutOfGorbCartResponse(placeOrderResponse
										.getBody().getData());
						callback.activity.compareCartAfterRemovingDish();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(callback.activity,
					callback.activity.getResources().getString(
							R.string.msg_invalid_response),
					Toast.LENGTH_LONG).show();
		}
	}
}
