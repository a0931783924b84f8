/*
 * Handles the PayU setup response on the UI thread. The body is parsed as a PaymentInitResponse. A
 * code other than 200 leads to a login redirect (101), a session-expired alert (105) or a toast. A
 * 200 with pending order JSON launches PayU's PaymentsActivity with the activity's config,
 * one-click flag and SMS permission.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.payu.india.Payu.PayuConstants;
import com.payu.payuui.Activity.PaymentsActivity;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.PaymentInitResponse;

final class PayuInitResultRunnable implements Runnable {

	final PayuInitCallback callback;

	/**
	 * Body text, taken from the callback's response argument.
	 */
	final String json;

	/**
	 * Status code string, taken from the callback's second argument.
	 */
	final String code;

	PayuInitResultRunnable(final PayuInitCallback callback, final String json, final String code) {
		this.callback = callback;
		this.json = json;
		this.code = code;
	}

	@Override
	public void run() {
		if (json != null) {
			// The dialog is hidden first, so every branch below starts with it off screen.
			if (callback.activity.progressDialog != null
					&& callback.activity.progressDialog.isShowing())
				callback.activity.progressDialog.dismiss();
			System.out.println("Order Response:::: " + json);
			PaymentInitResponse paymentInitResponse;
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
				// Without order JSON there is nothing to pay for, so PayU is not opened.
				if (callback.activity.orderJson != null) {
					Intent intent = new Intent(callback.activity, PaymentsActivity.class);
					intent.putExtra("payuConfig",
							callback.activity.payuConfig);
					intent.putExtra(
							"store_one_click_hash",
							callback.activity.oneClickFlag);
					intent.putExtra("sms_permission",
							callback.activity.smsPermission);
					// PAYU_REQUEST_CODE marks this launch when its result comes back to the
					// activity.
					callback.activity.startActivityForResult(
							intent, PayuConstants.PAYU_REQUEST_CODE);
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
