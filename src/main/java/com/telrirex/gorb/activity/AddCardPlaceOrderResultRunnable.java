/*
 * UI-thread handler for the place-order response, which is parsed with Gson into
 * PlaceOrderResponse. Status 200 stores the returned date and order id in AppController and passes
 * the body's data to applyPaymentData. The other known codes each open a dialog on the activity:
 * 101 login redirect, 406 unavailable dishes, 100 slot error, 111 order error, 1111 referral
 * voucher and 105 session expiry. Unknown codes toast the server's message, and a null body toasts
 * a generic invalid-response message.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.placeorder.PlaceOrderResponse;
import com.telrirex.gorb.entities.refferal.Referral;

import java.util.ArrayList;

final class AddCardPlaceOrderResultRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        if (responseBody != null)
        {
            if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing())
                owner.activity.progressDialog.dismiss();
            System.out.println("Order Response:::: " + responseBody);
            // Dates in the body must match MM/dd/yyyy HH:mm:ss for Gson to parse them.
            PlaceOrderResponse placeOrderResponse = (new GsonBuilder()).setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(responseBody, PlaceOrderResponse.class);
            // Codes are strings compared ignoring case, and each is matched in full, so 1111 is a
            // separate code from 111.
            if (!statusCode.equalsIgnoreCase("200"))
                if (statusCode.equalsIgnoreCase("101"))
                {
                    PaymentAddNewCardActivity.showLoginRedirect(owner.activity, "CART_PAGE");
                } else
                if (statusCode.equalsIgnoreCase("406"))
                {
                    // A 406 response without an ordered dish list shows nothing.
                    if (placeOrderResponse.getBody().getOrdered_dish_list() != null)
                        PaymentAddNewCardActivity.showUnavailableDishes(owner.activity, placeOrderResponse.getBody().getOrdered_dish_list(), placeOrderResponse.getMessage());
                } else
                if (statusCode.equalsIgnoreCase("100"))
                {
                    // The new empty list is replaced at once by the server's slot capacities. The
                    // cart navigation listener later passes them to the cart only if the list is
                    // non-empty.
                    owner.activity.slotCapacities = new ArrayList();
                    owner.activity.slotCapacities = placeOrderResponse.getBody().getSlot_capacity();
                    String message = placeOrderResponse.getMessage();
                    placeOrderResponse.getError();
                    PaymentAddNewCardActivity.showSlotError(owner.activity, message);
                } else
                if (statusCode.equalsIgnoreCase("111"))
                {
                    String message = placeOrderResponse.getMessage();
                    placeOrderResponse.getError();
                    PaymentAddNewCardActivity.showOrderError(owner.activity, message);
                } else
                if (statusCode.equalsIgnoreCase("1111"))
                {
                    // The referral voucher from the body is shown together with the server's
                    // message.
                    Referral referral = placeOrderResponse.getBody().getReferral_voucher();
                    String message = placeOrderResponse.getMessage();
                    placeOrderResponse.getError();
                    PaymentAddNewCardActivity.showReferralVoucher(owner.activity, message, referral);
                } else
                if (statusCode.equalsIgnoreCase("105"))
                {
                    PaymentAddNewCardActivity.showSessionExpired(owner.activity, placeOrderResponse.getMessage());
                } else
                {
                    Toast.makeText(owner.activity, placeOrderResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            else
            {
                // The response date is stored in deliveryPincode and the order id in userLocality,
                // and both are set before applyPaymentData runs.
                AppController.getInstance().deliveryPincode = placeOrderResponse.getBody().getDate();
                AppController.getInstance().userLocality = placeOrderResponse.getBody().getOrder_id();
                PaymentAddNewCardActivity.applyPaymentData(owner.activity, placeOrderResponse.getBody().getData());
            }
        } else
        {
            // A null body gets only the generic invalid-response message.
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
        }
    }

    final AddCardPlaceOrderCallback owner;
    final String responseBody;
    final String statusCode;

    AddCardPlaceOrderResultRunnable(AddCardPlaceOrderCallback owner, String responseBody, String statusCode)
    {
        this.owner = owner;
        this.responseBody = responseBody;
        this.statusCode = statusCode;

    }
}
