// Stands for Paytm's payment service (obfuscated name e): takes no money; the transaction answers TXN_FAILURE with a message on the main thread, unless a test called GatewayStandIn.answerPaid(true).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import standin.GatewayStandIn;

public class e {
  private static final e SERVICE = new e();
  private c order;

  public static e b() {
    return SERVICE;
  }

  /** Sets the order of the next transaction. */
  public void a(c order) {
    this.order = order;
  }

  /** Runs the transaction of the order set before; the callback hears its answer. */
  public void a(Context context, f callback) {
    boolean paid = GatewayStandIn.paid();
    Bundle response = new Bundle();
    String[] names = {"MID", "MID", "ORDER_ID", "ORDERID", "TXN_AMOUNT", "TXNAMOUNT"};
    for (int i = 0; i < names.length; i += 2) {
      if (order.params.get(names[i]) != null) {
        response.putString(names[i + 1], order.params.get(names[i]));
      }
    }
    response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
    response.putString("RESPCODE", paid ? "01" : "141");
    response.putString("RESPMSG", paid ? "Txn Success" : "Transaction cancelled: the stand-in gateway takes no money");
    if (paid) {
      response.putString("TXNID", String.valueOf(System.currentTimeMillis()));
    }
    new Handler(Looper.getMainLooper()).post(() -> callback.a(response));
  }
}
