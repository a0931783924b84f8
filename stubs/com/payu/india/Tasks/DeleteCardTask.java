// Stands for PayU's DeleteCardTask: deletes one of the user's stored cards, from the gateway (the stand-in server); run with execute(payuConfig).
package com.payu.india.Tasks;

import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Model.PayuResponse;

public class DeleteCardTask extends GatewayTask {
  private final DeleteCardApiListener listener;

  public DeleteCardTask(DeleteCardApiListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onPostExecute(PayuResponse response) {
    listener.onDeleteCardApiResponse(response);
  }
}
