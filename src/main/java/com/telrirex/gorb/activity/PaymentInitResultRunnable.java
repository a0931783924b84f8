/*
 * Handles a payment-session response on the UI thread. The body is parsed as a
 * PaymentInitResponse. A code other than 200 leads to a login redirect, a session-expired alert or
 * a toast. A 200 with pending order JSON POSTs that JSON to the payment-response endpoint, and the
 * activity's codOrderListener receives the reply.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.PaymentInitResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;

final class PaymentInitResultRunnable implements Runnable {

	final PaymentInitCallback callback;

	/**
	 * Holds the body text, which PaymentInitCallback passes in from its response argument.
	 */
	final String json;

	/**
	 * Holds the status code string, compared case-insensitively with "200", "101" and "105".
	 */
	final String code;

	PaymentInitResultRunnable(final PaymentInitCallback callback, final String json, final String code) {
		this.callback = callback;
		this.json = json;
		this.code = code;
	}

	@Override
	public void run() {
		if (json != null) {
			if (callback.activity.progressDialog != null
					&& callback.activity.progressDialog.isShowing())
				callback.activity.progressDialog.dismiss();
			System.out.println("Order Response:::: " + json);
			PaymentInitResponse paymentInitResponse;
			// Dates in the body are parsed in month/day/year hour:minute:second form.
			Gson gson = new GsonBuilder().setDateFormat(
					"MM/dd/yyyy HH:mm:ss").create();
			paymentInitResponse = gson.fromJson(json,
					PaymentInitResponse.class);
			if (!code
					.equalsIgnoreCase("200")) {
				if (code.equalsIgnoreCase("101")) {
					callback.activity
							.redirectToLogin("CART_PAGE");
				} else if (code.equalsIgnoreCase("105")) {
					if (paymentInitResponse != null) {
						callback.activity
								.sessionsExpiredAlert(paymentInitResponse
										.getMessage());
					}
				} else {
					Toast.makeText(callback.activity,
							paymentInitResponse.getMessage(),
							Toast.LENGTH_LONG).show();
				}

			} else {
				// A 200 response with no order JSON has nothing to submit, so only the dialog is
				// hidden.
				if (callback.activity.orderJson != null) {
					// The request is skipped if the activity is finishing; otherwise the dialog
					// dismissed above is shown again while the order is sent.
					if (!callback.activity.isFinishing()) {
						callback.activity.progressDialog.show();
						ChoosePaymentTypeActivity activity = callback.activity.activityRef;
						ResponseCallback listener = callback.activity.codOrderListener;
						String orderJsonString = callback.activity.orderJson
								.toString();
						// The session preferences supply the xcrf and uid values sent with the
						// POST.
						SessionPreferences prefs = new SessionPreferences(activity);
						new HttpRequestTask(
								activity,
								orderJsonString,
								listener,
								"POST",
								prefs
										.getXcrf(),
								prefs
										.getUid())
								.execute("https://shop.example/web/api/paymentResponse");
					}
				} else {
					if (callback.activity.progressDialog != null
							&& callback.activity.progressDialog.isShowing())
						callback.activity.progressDialog.dismiss();
				}
			}
		} else {
			if (callback.activity.progressDialog != null
					&& callback.activity.progressDialog.isShowing())
				callback.activity.progressDialog.dismiss();
			Toast.makeText(callback.activity,
					callback.activity.getResources().getString(
							R.string.msg_invalid_response),
					Toast.LENGTH_LONG).show();
		}
	}
}
