// Stands for PayU's DeleteCardApiListener: hears the answer of the delete-card call on the main thread.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface DeleteCardApiListener {
  void onDeleteCardApiResponse(PayuResponse payuResponse);
}
