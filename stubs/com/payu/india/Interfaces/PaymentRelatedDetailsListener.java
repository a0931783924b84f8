// Stands for PayU's PaymentRelatedDetailsListener: hears the answer of the payment-related-details call (stored cards, net banks) on the main thread.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface PaymentRelatedDetailsListener {
  void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
