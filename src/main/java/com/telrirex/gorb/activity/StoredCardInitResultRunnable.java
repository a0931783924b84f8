/*
 * Handles the reply that precedes the PayU payment screen on the UI thread. Non-200 codes lead to
 * a login redirect, a session-expired dialog or a toast of the reply's message. On 200 the parsed
 * reply is not read; if orderJson is set, PayU's PaymentsActivity is started for a result with the
 * activity's payuConfig and two flags.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.payu.india.Payu.PayuConstants;
import com.payu.payuui.Activity.PaymentsActivity;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.PaymentInitResponse;
import com.telrirex.gorb.entities.SelectedPaymentOptions;

final class StoredCardInitResultRunnable implements Runnable {
   final StoredCardInitCallback callback;
   final String responseBody;
   final String statusCode;

   StoredCardInitResultRunnable(StoredCardInitCallback callback, String responseBody, String statusCode) {
      this.callback = callback;
      this.responseBody = responseBody;
      this.statusCode = statusCode;
   }

   @Override
   public final void run() {
      if(this.responseBody != null) {
         // The dialog closes first for any non-null body, so later dismiss checks find it no
         // longer showing.
         if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
            this.callback.activity.progressDialog.dismiss();
         }

         System.out.println("Order Response:::: " + this.responseBody);
         PaymentInitResponse response = (new GsonBuilder()).setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(this.responseBody, PaymentInitResponse.class);
         // 101 redirects to login and 105 needs a parsed reply to show the session-expired dialog.
         // Any other non-200 code toasts the message of a response that must have parsed.
         if(!this.statusCode.equalsIgnoreCase("200")) {
            if(this.statusCode.equalsIgnoreCase("101")) {
               ChoosePaymentTypeActivity.showLoginRedirect(this.callback.activity, "CART_PAGE");
            } else if(this.statusCode.equalsIgnoreCase("105")) {
               if(response != null) {
                  ChoosePaymentTypeActivity.showSessionExpired(this.callback.activity, response.getMessage());
               }
            } else {
               Toast.makeText(this.callback.activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }
         } else {
            SelectedPaymentOptions.getStroedCard();
            // orderJson only gates the launch and is not put into the intent. Without it the
            // dialog is dismissed and nothing is started.
            if(this.callback.activity.orderJson != null) {
               Intent intent = new Intent(this.callback.activity, PaymentsActivity.class);
               intent.putExtra("payuConfig", this.callback.activity.payuConfig);
               intent.putExtra("store_one_click_hash", this.callback.activity.oneClickFlag);
               intent.putExtra("sms_permission", this.callback.activity.smsPermission);
               // PAYU_REQUEST_CODE marks this as the PayU result in the activity's result handling.
               this.callback.activity.startActivityForResult(intent, PayuConstants.PAYU_REQUEST_CODE);
            } else if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
               this.callback.activity.progressDialog.dismiss();
            }
         }
      } else {
         // A null body closes the dialog and shows the invalid-response toast instead of opening
         // the payment screen.
         if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
            this.callback.activity.progressDialog.dismiss();
         }

         Toast.makeText(this.callback.activity, this.callback.activity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
      }

   }
}
