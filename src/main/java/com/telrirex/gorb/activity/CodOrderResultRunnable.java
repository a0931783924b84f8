/*
 * Handles the COD place-order reply on the UI thread and picks the next screen from the status
 * code string. A non-null body is parsed with Gson into PlaceOrderResponse. A non-200 code goes to
 * one of the ChoosePaymentTypeActivity static helpers or to a toast, and then a failure event is
 * sent. A 200 code stores order details in AppController, opens OrderPlaced and finishes the
 * payment screen. A null body only shows an invalid-response toast.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.placeorder.PlaceOrderResponse;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class CodOrderResultRunnable implements Runnable {
   final CodOrderCallback callback;
   final String responseBody;
   final String statusCode;

   CodOrderResultRunnable(CodOrderCallback callback, String responseBody, String statusCode) {
      this.callback = callback;
      this.responseBody = responseBody;
      this.statusCode = statusCode;
   }

   @Override
   public final void run() {
      if(this.responseBody != null) {
         // The dialog is dismissed here without a null check, so progressDialog must be non-null
         // whenever a body arrives.
         this.callback.activity.progressDialog.dismiss();
         System.out.println("Order Response:::: " + this.responseBody);
         // Any Date fields in the reply must use month/day/year with 24-hour time, or Gson fails
         // to parse.
         PlaceOrderResponse response = (new GsonBuilder()).setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(this.responseBody, PlaceOrderResponse.class);
         // Codes are compared as whole strings, ignoring case, and statusCode must be non-null.
         // Only "200" is success. For example, "201" matches none of 101, 406, 100, 105, 111 or
         // 1111, so it falls through to the generic toast.
         if(!this.statusCode.equalsIgnoreCase("200")) {
            // The 101 branch never reads the parsed reply and only passes the CART_PAGE tag to the
            // login redirect.
            if(this.statusCode.equalsIgnoreCase("101")) {
               ChoosePaymentTypeActivity.showLoginRedirect(this.callback.activity, "CART_PAGE");
            } else if(this.statusCode.equalsIgnoreCase("406")) {
               // For 406, a dialog appears only when the body carries an ordered dish list.
               // Without one nothing is shown, but the failure event below is still sent.
               if(response.getBody().getOrdered_dish_list() != null) {
                  ChoosePaymentTypeActivity.showUnavailableDishes(this.callback.activity, response.getBody().getOrdered_dish_list(), response.getMessage());
               }
            } else if(this.statusCode.equalsIgnoreCase("100")) {
               // For 100, slotCapacities is overwritten with the reply's slot list before the slot
               // error is shown, so the activity holds the server's list by the time the dialog
               // appears.
               this.callback.activity.slotCapacities = new ArrayList();
               this.callback.activity.slotCapacities = response.getBody().getSlot_capacity();
               String message = response.getMessage();
               response.getError();
               ChoosePaymentTypeActivity.showSlotError(this.callback.activity, message);
            } else if(this.statusCode.equalsIgnoreCase("105")) {
               ChoosePaymentTypeActivity.showSessionExpired(this.callback.activity, response.getMessage());
            } else if(this.statusCode.equalsIgnoreCase("111")) {
               String message = response.getMessage();
               response.getError();
               ChoosePaymentTypeActivity.showOrderError(this.callback.activity, message);
            } else if(this.statusCode.equalsIgnoreCase("1111")) {
               Referral referralVoucher = response.getBody().getReferral_voucher();
               String message = response.getMessage();
               response.getError();
               ChoosePaymentTypeActivity.showReferralVoucher(this.callback.activity, message, referralVoucher);
            } else {
               Toast.makeText(this.callback.activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }

            // This event is sent for every non-200 code, including 101 and a 406 with no dish
            // list.
            AnalyticsTracker.sendEvent("Payment Screen", "Order Place Failed", "COD");
         } else {
            // On success AppController receives the COD label in selectedTime, the order date in
            // selectedCity and the order number in selectedDate.
            AppController.getInstance().selectedTime = "COD";
            AppController.getInstance().selectedCity = response.getBody().getOrder_date();
            AppController.getInstance().selectedDate = response.getBody().getOrder_number();
            HashMap eventParams = new HashMap();
            String cartSize = AppUtils.getCartSize();
            String amount = CartUtils.getCartTotal();
            eventParams.put("Cart Size", cartSize);
            eventParams.put("Amount", amount);
            AnalyticsTracker.sendEvent("Payment Screen", "Order Placed Success", "COD");
            String dishesAdded = AppUtils.getCartSize();
            String cartQuantity = AppUtils.getCartQuantity();
            Map orderEventParams = new HashMap();
            orderEventParams.put("Source", "COD");
            orderEventParams.put("Cart Size", cartQuantity);
            orderEventParams.put("Dishes Added", dishesAdded);
            // finish() after startActivity removes the payment screen from the back stack, so
            // pressing back from OrderPlaced does not return to it.
            Intent intent = new Intent(this.callback.activity.activityRef, OrderPlaced.class);
            this.callback.activity.startActivity(intent);
            this.callback.activity.finish();
         }
      } else {
         // A null body gets only this toast. The progress dialog is left as it is and no analytics
         // event is sent.
         Toast.makeText(this.callback.activity.activityRef, this.callback.activity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
      }

   }
}
