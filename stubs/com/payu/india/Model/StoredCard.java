// Stands for PayU's StoredCard: one of the user's cards as the gateway lists it; the CVV is the user's, set by the app.
package com.payu.india.Model;

import org.json.JSONObject;

public class StoredCard {
  private final JSONObject card;
  private String cvv;

  StoredCard(JSONObject card) {
    this.card = card;
  }

  private String get(String name) {
    return card.isNull(name) ? null : card.optString(name);
  }

  public String getCardBin() { return get("card_bin"); }
  public String getCardName() { return get("card_name"); }
  public String getMaskedCardNumber() { return get("card_no"); }
  public String getCardType() { return get("card_type"); }
  public String getCardToken() { return get("card_token"); }
  public String getNameOnCard() { return get("name_on_card"); }
  public String getExpiryMonth() { return get("expiry_month"); }
  public String getExpiryYear() { return get("expiry_year"); }
  public String getMerchantHash() { return get("merchant_hash"); }
  public int getEnableOneClickPayment() { return card.optInt("one_click"); }
  public int getOneTapCard() { return card.optInt("one_click"); }
  public String getCvv() { return cvv; }
  public void setCvv(String cvv) { this.cvv = cvv; }
}
