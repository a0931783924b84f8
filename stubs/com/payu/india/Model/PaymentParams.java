// Stands for PayU's PaymentParams: the payment's parameters, kept under their post-data names (PaymentPostParams joins them).
package com.payu.india.Model;

import android.os.Bundle;
import android.os.Parcel;

public class PaymentParams extends Values {
  public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
    @Override
    public PaymentParams createFromParcel(Parcel in) {
      return new PaymentParams(in.readBundle(PaymentParams.class.getClassLoader()));
    }

    @Override
    public PaymentParams[] newArray(int size) {
      return new PaymentParams[size];
    }
  };

  public PaymentParams() {
    super(null);
  }

  PaymentParams(Bundle values) {
    super(values);
  }

  public void setKey(String key) { values.putString("key", key); }
  public String getKey() { return values.getString("key"); }
  public void setAmount(String amount) { values.putString("amount", amount); }
  public String getAmount() { return values.getString("amount"); }
  public void setProductInfo(String productInfo) { values.putString("productinfo", productInfo); }
  public void setFirstName(String firstName) { values.putString("firstname", firstName); }
  public void setEmail(String email) { values.putString("email", email); }
  public void setTxnId(String txnId) { values.putString("txnid", txnId); }
  public void setSurl(String surl) { values.putString("surl", surl); }
  public void setFurl(String furl) { values.putString("furl", furl); }
  public void setUserCredentials(String userCredentials) { values.putString("user_credentials", userCredentials); }
  public String getUserCredentials() { return values.getString("user_credentials"); }
  public void setPhone(String phone) { values.putString("phone", phone); }
  public void setEnableOneClickPayment(int enableOneClickPayment) { values.putInt("one_click_checkout", enableOneClickPayment); }
  public int getEnableOneClickPayment() { return values.getInt("one_click_checkout"); }
  public void setUdf1(String udf1) { values.putString("udf1", udf1); }
  public void setUdf2(String udf2) { values.putString("udf2", udf2); }
  public void setUdf3(String udf3) { values.putString("udf3", udf3); }
  public void setUdf4(String udf4) { values.putString("udf4", udf4); }
  public void setUdf5(String udf5) { values.putString("udf5", udf5); }
  public void setHash(String hash) { values.putString("hash", hash); }
  public String getHash() { return values.getString("hash"); }
  public void setCardToken(String cardToken) { values.putString("store_card_token", cardToken); }
  public void setNameOnCard(String nameOnCard) { values.putString("ccname", nameOnCard); }
  public void setCardName(String cardName) { values.putString("card_name", cardName); }
  public void setExpiryMonth(String expiryMonth) { values.putString("ccexpmon", expiryMonth); }
  public void setExpiryYear(String expiryYear) { values.putString("ccexpyr", expiryYear); }
  public void setCardCvvMerchant(String cardCvvMerchant) { values.putString("card_merchant_param", cardCvvMerchant); }
  public void setCvv(String cvv) { values.putString("ccvv", cvv); }
  public void setBankCode(String bankCode) { values.putString("bankcode", bankCode); }
  public void setCardNumber(String cardNumber) { values.putString("ccnum", cardNumber); }
  public void setStoreCard(int storeCard) { values.putInt("store_card", storeCard); }
}
