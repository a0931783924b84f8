/*
 * UI-thread handler for the payment initialisation response. A non-null body is parsed with Gson
 * into PaymentInitResponse. Status 200 launches PayU's PaymentsActivity for a result; 101
 * redirects to login, 105 reports an expired session, and any other code toasts the server
 * message. A null body gives a generic invalid-response toast.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.payu.india.Payu.PayuConstants;
import com.payu.payuui.Activity.PaymentsActivity;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.PaymentInitResponse;

final class AddCardPaymentInitResultRunnable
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
            // Dates in the body must match MM/dd/yyyy HH:mm:ss. Gson returns null for an empty
            // string, and the 105 branch checks for that before reading the message.
            PaymentInitResponse paymentInitResponse = (new GsonBuilder()).setDateFormat("MM/dd/yyyy HH:mm:ss").create().fromJson(responseBody, PaymentInitResponse.class);
            // Status codes arrive as strings and are compared ignoring case. On 200 the parsed
            // response is not read.
            if (!statusCode.equalsIgnoreCase("200"))
                if (statusCode.equalsIgnoreCase("101"))
                {
                    PaymentAddNewCardActivity.showLoginRedirect(owner.activity, "CART_PAGE");
                } else
                if (statusCode.equalsIgnoreCase("105"))
                {
                    if (paymentInitResponse != null)
                        PaymentAddNewCardActivity.showSessionExpired(owner.activity, paymentInitResponse.getMessage());
                } else
                {
                    Toast.makeText(owner.activity, paymentInitResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            else
            {
                // The gateway screen receives the activity's PayU config, the store-one-click-hash
                // setting and the SMS permission.
                Intent intent = new Intent(owner.activity, PaymentsActivity.class);
                intent.putExtra("payuConfig", owner.activity.payuConfig);
                intent.putExtra("store_one_click_hash", owner.activity.storeOneClickHash);
                intent.putExtra("sms_permission", owner.activity.smsPermission);
                // PAYU_REQUEST_CODE is used to match the gateway result in onActivityResult.
                owner.activity.startActivityForResult(intent, PayuConstants.PAYU_REQUEST_CODE);
            }
        } else
        {
            // The dialog is dismissed on a null body as well, so the screen is not left blocked
            // behind the toast.
            if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing())
                owner.activity.progressDialog.dismiss();
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.msg_invalid_response), Toast.LENGTH_LONG).show();
        }
    }

    final AddCardPaymentInitCallback owner;
    final String responseBody;
    final String statusCode;

    AddCardPaymentInitResultRunnable(AddCardPaymentInitCallback owner, String responseBody, String statusCode)
    {
        this.owner = owner;
        this.responseBody = responseBody;
        this.statusCode = statusCode;

    }
}
