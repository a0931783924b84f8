// Stands for PayU's PayuUtils: the card issuer from the card number's prefix ("" when none matches).
package com.payu.india.Payu;

public class PayuUtils {
  /**
   * A made-up prefix for a State Bank Maestro card (SMAE: the app hides expiry and CVV for it); any
   * other Maestro number is MAES.
   */
  private static final String STATE_BANK_MAESTRO = "500000";

  /** VISA, MAST, AMEX, DINR, JCB, MAES, SMAE, DISCOVER or LASER; spaces in the number are ignored. */
  public String getIssuer(String cardNumber) {
    String n = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
    int p2 = head(n, 2), p3 = head(n, 3), p4 = head(n, 4);
    if (n.startsWith(STATE_BANK_MAESTRO)) {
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
