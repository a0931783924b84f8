// Stands for PayU's PayuHashes: the hashes the merchant's server made for each call.
package com.payu.india.Model;

import android.os.Bundle;
import android.os.Parcel;

public class PayuHashes extends Values {
  public static final Creator<PayuHashes> CREATOR = new Creator<PayuHashes>() {
    @Override
    public PayuHashes createFromParcel(Parcel in) {
      return new PayuHashes(in.readBundle(PayuHashes.class.getClassLoader()));
    }

    @Override
    public PayuHashes[] newArray(int size) {
      return new PayuHashes[size];
    }
  };

  public PayuHashes() {
    super(null);
  }

  PayuHashes(Bundle values) {
    super(values);
  }

  public void setPaymentHash(String paymentHash) { values.putString("payment_hash", paymentHash); }
  public String getPaymentHash() { return values.getString("payment_hash"); }
  public void setMerchantIbiboCodesHash(String merchantIbiboCodesHash) { values.putString("merchant_ibibo_codes_hash", merchantIbiboCodesHash); }
  public void setVasForMobileSdkHash(String vasForMobileSdkHash) { values.putString("vas_for_mobile_sdk_hash", vasForMobileSdkHash); }
  public String getVasForMobileSdkHash() { return values.getString("vas_for_mobile_sdk_hash"); }
  public void setPaymentRelatedDetailsForMobileSdkHash(String paymentRelatedDetailsForMobileSdkHash) { values.putString("payment_related_details_for_mobile_sdk_hash", paymentRelatedDetailsForMobileSdkHash); }
  public String getPaymentRelatedDetailsForMobileSdkHash() { return values.getString("payment_related_details_for_mobile_sdk_hash"); }
  public void setDeleteCardHash(String deleteCardHash) { values.putString("delete_user_card_hash", deleteCardHash); }
  public String getDeleteCardHash() { return values.getString("delete_user_card_hash"); }
  public void setStoredCardsHash(String storedCardsHash) { values.putString("get_user_cards_hash", storedCardsHash); }
  public void setEditCardHash(String editCardHash) { values.putString("edit_user_card_hash", editCardHash); }
  public void setSaveCardHash(String saveCardHash) { values.putString("save_user_card_hash", saveCardHash); }
  public void setVerifyPaymentHash(String verifyPaymentHash) { values.putString("verify_payment_hash", verifyPaymentHash); }
}
