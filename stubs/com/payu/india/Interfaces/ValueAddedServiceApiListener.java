// Stands for PayU's ValueAddedServiceApiListener: hears the answer of the value-added-services call on the main thread.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface ValueAddedServiceApiListener {
  void onValueAddedServiceApiResponse(PayuResponse payuResponse);
}
