// Stands for PayU's PayuResponse: the gateway's answer to a web-service call (here the stand-in server's JSON), or the error when none came.
package com.payu.india.Model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class PayuResponse {
  private final JSONObject answer;
  private final PostData status;
  private final ArrayList<StoredCard> storedCards = new ArrayList<>();
  private final ArrayList<PaymentDetails> netBanks = new ArrayList<>();

  /** answer: the gateway's {"status": 1 (else an error), "msg", "user_cards", "net_banks"}; null with error when none came. */
  public PayuResponse(JSONObject answer, String error) {
    this.answer = answer;
    if (answer == null) {
      status = PostData.error(error);
      return;
    }
    status = answer.optInt("status") == 1 ? PostData.success(answer.optString("msg")) : PostData.error(answer.optString("msg"));
    JSONArray cards = answer.optJSONArray("user_cards");
    for (int i = 0; cards != null && i < cards.length(); i++) {
      storedCards.add(new StoredCard(cards.optJSONObject(i)));
    }
    JSONArray banks = answer.optJSONArray("net_banks");
    for (int i = 0; banks != null && i < banks.length(); i++) {
      netBanks.add(new PaymentDetails(banks.optJSONObject(i).optString("bank_code"), banks.optJSONObject(i).optString("bank_name")));
    }
  }

  public boolean isResponseAvailable() { return answer != null; }
  public PostData getResponseStatus() { return status; }
  public boolean isStoredCardsAvailable() { return !storedCards.isEmpty(); }
  public ArrayList<StoredCard> getStoredCards() { return storedCards; }
  /** The stand-in gateway takes credit and debit cards whenever it answers. */
  public boolean isCreditCardAvailable() { return answer != null; }
  public boolean isDebitCardAvailable() { return answer != null; }
  public boolean isNetBanksAvailable() { return !netBanks.isEmpty(); }
  public ArrayList<PaymentDetails> getNetBanks() { return netBanks; }
  public Object getCardInformation() { return answer; }
}
