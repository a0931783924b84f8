// Stands for Paytm's order (obfuscated name c): the order's parameters (MID, ORDER_ID, CUST_ID, TXN_AMOUNT, CHECKSUMHASH, ...).
package com.paytm.pgsdk;

import java.util.HashMap;

public class c {
  final HashMap<String, String> params;

  public c(HashMap<String, String> params) {
    this.params = params;
  }
}
