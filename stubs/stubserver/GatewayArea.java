/*
 * Stand-in server (not part of the app): the payment gateway area. PayU's web service, one path with
 * the command in the form: the user's stored cards and the net banks, value-added services, saving
 * and deleting a card; and the merchant's one-click hash server. Cards are kept in the "cards" table
 * by token (without the full number), the net banks in the seed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class GatewayArea {

  static void register(StubServer server) {
    Store store = server.store;
    Map<String, JsonObject> cards = store.table("cards");
    server.route("/payu/merchant_postservice", call -> {
      String user = call.param("var1");
      JsonObject answer = new JsonObject();
      answer.addProperty("status", 1);
      switch (String.valueOf(call.param("command"))) {
        case "payment_related_details_for_mobile_sdk":
          answer.add("user_cards", cardsOf(cards, user));
          answer.add("net_banks", store.seedList("net_banks"));
          answer.addProperty("msg", "Payment related details fetched");
          break;
        case "vas_for_mobile_sdk":
          answer.add("down_banks", new JsonArray());
          answer.addProperty("msg", "All banks are up");
          break;
        case "delete_user_card":
          JsonObject card = cards.get(String.valueOf(call.param("var2")));
          boolean own = card != null && card.get("user_credentials").getAsString().equals(user);
          if (own) {
            cards.remove(card.get("card_token").getAsString());
          }
          answer.addProperty("status", own ? 1 : 0);
          answer.addProperty("msg", own ? "Card deleted successfully" : "Card not found");
          break;
        case "save_user_card":
          answer = saveCard(store, cards, call);
          break;
        default:
          answer.addProperty("status", 0);
          answer.addProperty("msg", "Unknown command");
      }
      return Reply.json(answer);
    });
    // The merchant's one-click hashes: {"data": [[card_token, merchant_hash], ...]}.
    server.route("/get_merchant_hashes", call -> {
      JsonArray data = new JsonArray();
      for (JsonElement e : cardsOf(cards, call.param("user_credentials"))) {
        JsonObject card = e.getAsJsonObject();
        if (card.has("merchant_hash")) {
          JsonArray pair = new JsonArray();
          pair.add(card.get("card_token"));
          pair.add(card.get("merchant_hash"));
          data.add(pair);
        }
      }
      JsonObject answer = new JsonObject();
      answer.add("data", data);
      return Reply.json(answer);
    });
  }

  private static JsonArray cardsOf(Map<String, JsonObject> cards, String user) {
    JsonArray list = new JsonArray();
    for (JsonObject card : cards.values()) {
      if (card.get("user_credentials").getAsString().equals(user)) {
        list.add(card);
      }
    }
    return list;
  }

  /** Stores the card of a payment's post data (ccnum, ccname, ...); one-click cards get a merchant hash. */
  private static JsonObject saveCard(Store store, Map<String, JsonObject> cards, Call call) {
    JsonObject answer = new JsonObject();
    String number = call.param("ccnum");
    String user = call.param("user_credentials");
    JsonObject card = new JsonObject();
    card.addProperty("user_credentials", user);
    card.addProperty("card_token", "tok" + store.nextId());
    card.addProperty("card_bin", number.substring(0, 6));
    card.addProperty("card_no", number.substring(0, 6) + "X".repeat(number.length() - 10) + number.substring(number.length() - 4));
    card.addProperty("card_name", call.param("card_name"));
    card.addProperty("card_type", call.param("card_type"));
    card.addProperty("name_on_card", call.param("ccname"));
    card.addProperty("expiry_month", call.param("ccexpmon"));
    card.addProperty("expiry_year", call.param("ccexpyr"));
    card.addProperty("one_click", "1".equals(call.param("one_click_checkout")) ? 1 : 0);
    if (card.get("one_click").getAsInt() == 1) {
      card.addProperty("merchant_hash", UUID.randomUUID().toString().replace("-", ""));
    }
    cards.put(card.get("card_token").getAsString(), card);
    answer.addProperty("status", 1);
    answer.addProperty("msg", "Card stored successfully");
    answer.add("card_token", card.get("card_token"));
    if (card.has("merchant_hash")) {
      answer.add("merchant_hash", card.get("merchant_hash"));
    }
    return answer;
  }
}
