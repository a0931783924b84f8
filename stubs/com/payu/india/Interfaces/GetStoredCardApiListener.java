// Stands for PayU's GetStoredCardApiListener: hears the answer of the stored-cards call on the main thread.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface GetStoredCardApiListener {
  void onGetStoredCardApiResponse(PayuResponse payuResponse);
}
