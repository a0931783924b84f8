// Stands for PayU's OnetapCallback: the app registers its one-click hash store; the stand-in checkout returns card token and merchant hash in its answer instead.
package com.payu.india.CallBackHandler;

import com.payu.india.Interfaces.OneClickPaymentListener;

public final class OnetapCallback {
  private OnetapCallback() {
  }

  public static void setOneTapCallback(OneClickPaymentListener listener) {
  }
}
