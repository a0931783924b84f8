/*
 * Handles the Paytm init reply on the UI thread. The body is parsed into PaymentInitResponse only
 * to read its message on non-200 codes. On 200 the payment parameters come from the activity's
 * paytmData rather than from the reply, and they are handed to com.paytm.pgsdk objects along with
 * a PaytmTransactionListener.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.PaymentInitResponse;
import com.telrirex.gorb.entities.placeorder.PayTmData;

import java.util.HashMap;

final class PaytmInitResultRunnable implements Runnable {
   final PaytmInitCallback callback;
   final String responseBody;
   final String statusCode;

   PaytmInitResultRunnable(PaytmInitCallback callback, String responseBody, String statusCode) {
      this.callback = callback;
      this.responseBody = responseBody;
      this.statusCode = statusCode;
   }

   @Override
   public final void run() {
      if(this.responseBody != null) {
         // Closing the dialog first for any non-null body means later dismiss checks in this
         // method find it no longer showing.
         if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
            this.callback.activity.progressDialog.dismiss();
         }

         System.out.println("Order Response:::: " + this.responseBody);
         PaymentInitResponse response = (new GsonBuilder()).setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(this.responseBody, PaymentInitResponse.class);
         // Non-200 handling: 101 redirects to login with the CART_PAGE tag, and 105 shows the
         // session-expired dialog only when the reply parsed. Any other code toasts the reply's
         // message, which needs a parsed response.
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
         } else if(this.callback.activity.paytmData != null) {
            ChoosePaymentTypeActivity activity = this.callback.activity;
            PayTmData paytmData = this.callback.activity.paytmData;
            com.paytm.pgsdk.e paytmService = com.paytm.pgsdk.e.b();
            // Each of the nine upper-case keys takes the matching paytmData getter's value; for
            // example, TXN_AMOUNT gets getTxn_amount(). Values are copied as they are, with no
            // formatting.
            HashMap params = new HashMap();
            params.put("MID", paytmData.getMid());
            params.put("ORDER_ID", paytmData.getOrder_id());
            params.put("CUST_ID", paytmData.getCust_id());
            params.put("INDUSTRY_TYPE_ID", paytmData.getIndustry_type_id());
            params.put("CHANNEL_ID", paytmData.getChannel_id());
            params.put("TXN_AMOUNT", paytmData.getTxn_amount());
            params.put("WEBSITE", paytmData.getWebsite());
            params.put("CALLBACK_URL", paytmData.getCallback_url());
            params.put("CHECKSUMHASH", paytmData.getChecksumhash());
            paytmService.a(new com.paytm.pgsdk.c(params));
            // The outcome of the transaction comes back through PaytmTransactionListener.
            paytmService.a(activity, new PaytmTransactionListener(activity));
         } else if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
            this.callback.activity.progressDialog.dismiss();
         }
      } else {
         // A null body closes the dialog and shows the invalid-response toast. No redirect or
         // payment follows.
         if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
            this.callback.activity.progressDialog.dismiss();
         }

         Toast.makeText(this.callback.activity, this.callback.activity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
      }

   }
}
