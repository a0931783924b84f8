// Stands for PayU's PaymentPostParams: checks a payment's parameters (mandatory fields, amount, bank code, card number by Luhn) and joins them as post data with pg = the mode.
package com.payu.india.PostParams;

import android.os.Bundle;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.PayuConstants;

import java.util.ArrayList;
import java.util.List;

public class PaymentPostParams {
  private final PaymentParams params;
  private final String mode;

  public PaymentPostParams(PaymentParams params, String mode) {
    this.params = params;
    this.mode = mode;
  }

  public PostData getPaymentPostParams() {
    Bundle post = new Bundle(params.values);
    for (String name : new String[] {"key", "txnid", "amount", "hash"}) {
      if (post.getString(name, "").isEmpty()) {
        return PostData.error("Mandatory param " + name + " is missing");
      }
    }
    try {
      Double.parseDouble(post.getString("amount"));
    } catch (NumberFormatException e) {
      return PostData.error("Invalid amount " + post.getString("amount"));
    }
    if (PayuConstants.NB.equals(mode) && post.getString("bankcode", "").isEmpty()) {
      return PostData.error("Mandatory param bankcode is missing");
    }
    if (PayuConstants.CC.equals(mode)) {
      if (post.getString("store_card_token", "").isEmpty() && !luhn(post.getString("ccnum", ""))) {
        return PostData.error("Invalid card number");
      }
      post.putString("bankcode", mode);
    }
    post.putString("pg", mode);
    List<String> fields = new ArrayList<>();
    for (String name : post.keySet()) {
      Object value = post.get(name);
      fields.add(name);
      fields.add(value == null ? null : value.toString());
    }
    return PostData.success(MerchantWebServicePostParams.join(fields.toArray(new String[0])));
  }

  /** Whether the digits pass the Luhn check (and are a card number's length). */
  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = number.charAt(number.length() - 1 - i) - '0';
      if (digit < 0 || digit > 9) {
        return false;
      }
      if (i % 2 == 1) {
        digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
      }
      sum += digit;
    }
    return number.length() >= 12 && number.length() <= 19 && sum % 10 == 0;
  }
}
