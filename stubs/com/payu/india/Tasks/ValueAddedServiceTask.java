// Stands for PayU's ValueAddedServiceTask: the value-added services (banks that are down), from the gateway (the stand-in server); run with execute(payuConfig).
package com.payu.india.Tasks;

import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.PayuResponse;

public class ValueAddedServiceTask extends GatewayTask {
  private final ValueAddedServiceApiListener listener;

  public ValueAddedServiceTask(ValueAddedServiceApiListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onPostExecute(PayuResponse response) {
    listener.onValueAddedServiceApiResponse(response);
  }
}
