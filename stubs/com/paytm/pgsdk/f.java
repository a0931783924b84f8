// Stands for Paytm's transaction callback (obfuscated name f): the transaction's answer and its failure outcomes.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface f {
  /** The transaction's answer (STATUS TXN_SUCCESS or TXN_FAILURE, RESPCODE, RESPMSG, ORDERID, TXNAMOUNT, ...). */
  void a(Bundle response);

  /** No network. */
  void a();

  /** Client authentication failed. */
  void a(String message);

  /** An error in the payment page. */
  void b(String message);

  /** The payment page could not be loaded. */
  void c(String message);

  /** The user went back and cancelled. */
  void b();
}
