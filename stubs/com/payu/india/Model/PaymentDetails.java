// Stands for PayU's PaymentDetails as the app uses it: one net bank (code and name); Serializable only, as the app's Intent extras need.
package com.payu.india.Model;

import java.io.Serializable;

public class PaymentDetails implements Serializable {
  private final String bankCode;
  private final String bankName;

  PaymentDetails(String bankCode, String bankName) {
    this.bankCode = bankCode;
    this.bankName = bankName;
  }

  public String getBankCode() { return bankCode; }
  public String getBankName() { return bankName; }
}
