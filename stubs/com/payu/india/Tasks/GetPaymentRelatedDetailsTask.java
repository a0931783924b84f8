// Stands for PayU's GetPaymentRelatedDetailsTask: the user's stored cards and the net banks, from the gateway (the stand-in server); run with execute(payuConfig).
package com.payu.india.Tasks;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuResponse;

public class GetPaymentRelatedDetailsTask extends GatewayTask {
  private final PaymentRelatedDetailsListener listener;

  public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onPostExecute(PayuResponse response) {
    listener.onPaymentRelatedDetailsResponse(response);
  }
}
