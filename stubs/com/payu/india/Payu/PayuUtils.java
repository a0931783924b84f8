// Stands for PayU's PayuUtils: the card issuer from the card number's prefix ("" when none matches).
package com.payu.india.Payu;

import java.util.Arrays;
import java.util.List;

public class PayuUtils {
  /** State Bank Maestro card prefixes (cards without expiry and CVV). */
  private static final List<String> STATE_BANK_MAESTRO =
      Arrays.asList("504435", "504645", "504775", "504809", "504993", "600206", "603845", "622018");

  /** VISA, MAST, AMEX, DINR, JCB, MAES, SMAE, DISCOVER or LASER; spaces in the number are ignored. */
  public String getIssuer(String cardNumber) {
    String n = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
    int p2 = head(n, 2), p3 = head(n, 3), p4 = head(n, 4);
    if (n.length() >= 6 && STATE_BANK_MAESTRO.contains(n.substring(0, 6))) {
      return "SMAE";
    }
    if (p4 == 6304 || p4 == 6706 || p4 == 6771 || p4 == 6709) {
      return "LASER";
    }
    if (p4 == 6011 || p2 == 65) {
      return "DISCOVER";
    }
    if (n.startsWith("4")) {
      return "VISA";
    }
    if (p2 >= 51 && p2 <= 55 || p4 >= 2221 && p4 <= 2720) {
      return "MAST";
    }
    if (p2 == 34 || p2 == 37) {
      return "AMEX";
    }
    if (p2 == 36 || p2 == 38 || p3 >= 300 && p3 <= 305) {
      return "DINR";
    }
    if (p2 == 35 || p4 == 2131 || p4 == 1800) {
      return "JCB";
    }
    if (p2 == 50 || p2 >= 56 && p2 <= 69) {
      return "MAES";
    }
    return "";
  }

  private static int head(String digits, int length) {
    return digits.length() < length ? -1 : Integer.parseInt(digits.substring(0, length));
  }
}
