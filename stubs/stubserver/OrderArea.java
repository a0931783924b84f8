/*
 * Stand-in server (not part of the app): the order area. Slots of the cart's hub with what is left of
 * each slot's capacity (seed "slot_capacities", less the portions of the orders whose reservation is
 * held), the cart ("carts", by user), coupons and referral vouchers (seed "coupons" and
 * "referral_voucher"; a user's voucher in "vouchers"), the user's delivery addresses ("addresses",
 * by address_id), reservations ("reservations", by resrv_id: a dish's seed available_quantity less
 * the portions held by them) and orders ("orders", by order_id, "pending" until the payment area
 * places them). Replies the screens gate on their JSON status carry the outcome as status_code.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Store.DAY;
import static stubserver.Store.ZONE;
import static stubserver.Store.id;
import static stubserver.Store.str;

final class OrderArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/web/api/getSlots", call -> {
      JsonObject order = obj(call.json(), "order");
      JsonObject user = store.user(call);
      List<JsonObject> lines = lines(store, arr(obj(order, "order_items"), "update_slot"), "product_id", "ordered_quantity");
      JsonObject voucher = voucher(store, user);
      JsonObject body = new JsonObject();
      body.add("slot_capacity", slots(store, str(order, "h_code"), lines, user));
      body.add("ordered_dish_list", unavailable(store, lines, user));
      body.add("referral_voucher", voucher);
      return body.getAsJsonArray("ordered_dish_list").size() > 0
          ? coded("105", "Some dishes in your cart are not left in the quantity you chose. Update your cart to go on.", body)
          : coded(voucher != null ? "210" : "200", "Slots", body);
    });
    // The cart as it is ({user_id, itemdata}) and at checkout (the order: {order: {order_items}, uid}).
    server.route("/web/api/saveCart", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return coded("403", "Please log in again", null);
      }
      JsonObject order = obj(call.json(), "order");
      List<JsonObject> lines = order == null ? lines(store, arr(call.json(), "itemdata"), "item_id", "quantity")
          : lines(store, arr(obj(order, "order_items"), "mi_id"), "product_id", "ordered_quantity");
      JsonObject cart = new JsonObject();
      JsonArray ids = new JsonArray();
      lines.forEach(line -> ids.add(line.get("product_id")));
      cart.add("items", new JsonArray());
      lines.forEach(line -> cart.getAsJsonArray("items").add(line));
      store.table("carts").put(id(user), cart);
      JsonObject body = new JsonObject();
      body.add("result", new JsonObject());
      body.getAsJsonObject("result").add("data", new JsonObject());
      body.getAsJsonObject("result").getAsJsonObject("data").add("oc_id", ids);
      body.add("ordered_dish_list", unavailable(store, lines, user));
      body.add("slot_capacity", slots(store, lines.isEmpty() ? null : str(obj(lines.get(0), "dish"), "hub_code"), lines, user));
      if (body.getAsJsonArray("ordered_dish_list").size() > 0) {
        return coded("104", "Some dishes in your cart are not left in the quantity you chose. Update your cart to go on.", body);
      }
      if (order != null && body.getAsJsonArray("slot_capacity").asList().stream()
          .noneMatch(slot -> "available".equals(str(slot.getAsJsonObject(), "status")))) {
        return coded("100", "The slots left can't take your order any more. Please choose another slot.", body);
      }
      return coded("200", "Cart saved", body);
    });
    server.route("/web/api/validateCoupon", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return coded("403", "Please log in again", null);
      }
      String code = String.valueOf(call.param("coupon_code")).trim();
      JsonObject voucher = voucher(store, user);
      JsonObject coupon = coupon(store, code);
      JsonObject referrer = AccountArea.find(store.table("users"), "refferal_code", code);
      JsonObject body = new JsonObject();
      if (coupon != null && LocalDate.parse(str(coupon, "valid_till")).isBefore(LocalDate.now(ZONE))) {
        body.add("referral_voucher", voucher);
        return coded("110", "The coupon " + code + " has expired", body);
      }
      if (coupon != null) {
        body = coupon.deepCopy();
        body.add("referral_voucher", voucher);
        return coded(voucher != null ? "210" : "200", "Coupon applied", body);
      }
      if (referrer == null || referrer == user) {
        return Reply.envelope("404", "Code is not valid", null);
      }
      JsonObject rule = store.seed.getAsJsonObject("referral_voucher");
      voucher = new JsonObject();
      voucher.addProperty("code", code.toUpperCase(Locale.ROOT));
      voucher.add("discount_amount", rule.get("discount_amount"));
      voucher.add("description", rule.get("description"));
      voucher.add("days_to_expire", rule.get("days_valid"));
      voucher.addProperty("expiry_date", LocalDate.now(ZONE).plusDays(rule.get("days_valid").getAsLong()).toString());
      store.table("vouchers").put(id(user), voucher);
      if (voucher(store, user) == null) {
        return Reply.envelope("404", "You have used this referral code already", null);
      }
      body.addProperty("discount_percentage", "0");
      body.add("referral_voucher", voucher);
      return coded("210", "Referral voucher applied", body);
    });
    server.route("/web/api/getUserAddresses", call -> addresses(store, store.user(call), "Your addresses"));
    server.route("/web/api/addUserAddress", call -> {
      JsonObject user = store.user(call);
      JsonObject in = call.json();
      Map<String, JsonObject> all = store.table("addresses");
      JsonObject row = in.has("address_id") ? all.get(str(in, "address_id")) : new JsonObject();
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      if (row == null || (row.has("user_id") && !id(user).equals(str(row, "user_id")))) {
        return Reply.envelope("404", "This address is not in your list", null);
      }
      for (String key : new String[] {"address_alias", "flat_no", "street_address", "locality", "city", "state", "pincode",
          "country", "mobile_number", "address_type", "hub_code"}) {
        row.add(key, in.get(key));
      }
      JsonObject location = new JsonObject();
      location.add("lat", in.get("add_lat"));
      location.add("lang", in.get("add_long"));
      row.add("location", location);
      row.addProperty("user_id", id(user));
      row.addProperty("address_id", in.has("address_id") ? str(in, "address_id") : store.nextId());
      boolean first = addressesOf(store, user).isEmpty();
      all.put(str(row, "address_id"), row);
      makeDefault(store, user, in.get("default_checkout_add").getAsBoolean() || first ? str(row, "address_id") : null, row);
      return Reply.envelope("200", in.has("address_id") ? "Address updated" : "Address added", row);
    });
    server.route("/hc_address/delete_address", call -> {
      JsonObject user = store.user(call);
      JsonObject row = store.table("addresses").get(String.valueOf(call.param("address_id")));
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      if (row == null || !id(user).equals(str(row, "user_id"))) {
        return Reply.envelope("404", "This address is not in your list", null);
      }
      store.table("addresses").remove(str(row, "address_id"));
      return Reply.envelope("200", "Address deleted", null);
    });
    server.route("/hc_address/make_address_default", call -> {
      JsonObject user = store.user(call);
      JsonObject row = store.table("addresses").get(String.valueOf(call.param("address_id")));
      if (user != null && row != null && id(user).equals(str(row, "user_id"))) {
        makeDefault(store, user, str(row, "address_id"), row);
      }
      return addresses(store, user, "Default address changed");
    });
    server.route("/web/api/reserveCartItems", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      Map<String, JsonObject> reservations = store.table("reservations");
      JsonObject old = reservations.get(String.valueOf(call.param("old_reserv_id")));
      if (old != null && !counts(store, old, user)) {
        reservations.remove(str(old, "resrv_id"));
      }
      List<JsonObject> lines = lines(store, arr(call.json(), "menu"), "mi_id", "qty");
      JsonObject body = new JsonObject();
      body.add("ordered_dish_list", unavailable(store, lines, user));
      if (lines.isEmpty() || body.getAsJsonArray("ordered_dish_list").size() > 0) {
        return Reply.envelope("104", "Some of the dishes in your cart are not available", body);
      }
      JsonObject reservation = new JsonObject();
      reservation.addProperty("resrv_id", store.nextId());
      reservation.addProperty("user_id", id(user));
      reservation.add("items", new JsonArray());
      lines.forEach(line -> reservation.getAsJsonArray("items").add(line));
      reservations.put(str(reservation, "resrv_id"), reservation);
      body.add("reserved_items", reservation.get("resrv_id"));
      return Reply.envelope("200", "Your dishes are held for you", body);
    });
    server.route("/web/api/createOrder", call -> createOrder(store, call));
  }

  private static Reply createOrder(Store store, Call call) throws Exception {
    JsonObject in = call.json();
    JsonObject user = store.user(call);
    if (user == null) {
      return coded("103", "Your session has expired. Please log in again.", null);
    }
    List<JsonObject> lines = lines(store, arr(obj(in, "order_items"), "mi_id"), "product_id", "ordered_quantity");
    JsonObject body = new JsonObject();
    body.add("ordered_dish_list", unavailable(store, lines, user));
    body.add("slot_capacity", slots(store, str(in, "zone"), lines, user));
    if (body.getAsJsonArray("ordered_dish_list").size() > 0) {
      return coded("406", "Some dishes in your cart are not left in the quantity you chose.", body);
    }
    JsonObject slot = null;
    for (JsonElement e : body.getAsJsonArray("slot_capacity")) {
      slot = e.getAsJsonObject().get("sl_id").getAsString().equals(str(in, "slot_id")) ? e.getAsJsonObject() : slot;
    }
    if (slot == null || !"available".equals(str(slot, "status"))) {
      return coded("100", "The slot you chose is full now. Please choose another slot.", body);
    }
    JsonObject voucher = voucher(store, user);
    String code = str(in, "coupon_code");
    JsonObject coupon = coupon(store, code);
    boolean referralCode = voucher != null && str(voucher, "code").equalsIgnoreCase(code);
    if (code != null && !code.isEmpty() && !referralCode
        && (coupon == null || LocalDate.parse(str(coupon, "valid_till")).isBefore(LocalDate.now(ZONE)))) {
      return coded("111", "The coupon " + code + " is not valid any more", null);
    }
    String sent = str(obj(in, "order"), "referral_voucher");
    if (sent != null && (voucher == null || !str(voucher, "code").equalsIgnoreCase(sent))) {
      body.add("referral_voucher", voucher);
      return coded("1111", "Your referral voucher is not valid any more", body);
    }
    int subtotal = 0;
    int quantity = 0;
    for (JsonObject line : lines) {
      subtotal += Math.round(Float.parseFloat(str(obj(line, "dish"), "dish_price"))) * line.get("qty").getAsInt();
      quantity += line.get("qty").getAsInt();
    }
    int discount = 0;
    if (coupon != null && Float.parseFloat(str(coupon, "flat_discount_amount")) > 0) {
      discount = Math.round(Float.parseFloat(str(coupon, "flat_discount_amount")));
    } else if (coupon != null) {
      discount = Math.round(subtotal * Float.parseFloat(str(coupon, "discount_percentage")) / 100);
      discount = str(coupon, "max_amount").isEmpty() ? discount : Math.min(discount, Math.round(Float.parseFloat(str(coupon, "max_amount"))));
    }
    int referral = sent == null ? 0 : Math.round(Float.parseFloat(str(voucher, "discount_amount")));
    JsonObject order = new JsonObject();
    String orderId = store.nextId();
    order.addProperty("order_id", orderId);
    order.addProperty("user_id", id(user));
    order.addProperty("status", "pending");
    order.addProperty("date", LocalDate.now(ZONE).format(DAY));
    for (String key : new String[] {"resrv_id", "slot_id", "zone", "coupon_code", "address", "address_type", "name", "phone", "email"}) {
      order.add(key, in.get(key));
    }
    order.add("slot", slot.get("slot"));
    order.add("items", new JsonArray());
    lines.forEach(line -> order.getAsJsonArray("items").add(line));
    order.addProperty("quantity", quantity);
    order.add("delivery_address", store.table("addresses").get(String.valueOf(str(obj(in, "order"), "delivery_address"))));
    order.addProperty("referral_voucher", sent);
    order.add("cashback_message", coupon == null ? null : coupon.get("cashback_message"));
    order.addProperty("subtotal", subtotal);
    order.addProperty("coupon_discount", discount);
    order.addProperty("referral_discount", referral);
    order.addProperty("total", Math.max(0, subtotal - discount - referral));
    store.table("orders").put(orderId, order);
    JsonObject reply = new JsonObject();
    reply.addProperty("order_id", orderId);
    reply.add("date", order.get("date"));
    reply.add("data", paymentData(store, order, user));
    return coded("200", "Order created", reply);
  }

  /** What the payment screens pay with: PayU's parameters and hashes, Paytm's, for the order's total. */
  private static JsonObject paymentData(Store store, JsonObject order, JsonObject user) throws Exception {
    JsonObject gateway = store.seed.getAsJsonObject("payment_gateway");
    String key = str(gateway, "key");
    String salt = str(gateway, "salt");
    String amount = order.get("total").getAsInt() + ".00";
    JsonObject data = new JsonObject();
    data.addProperty("key", key);
    data.add("txnid", order.get("order_id"));
    data.addProperty("amount", amount);
    data.addProperty("productinfo", "Gorb order " + str(order, "order_id"));
    data.add("firstname", order.get("name"));
    data.add("email", order.get("email"));
    data.add("phone", order.get("phone"));
    data.add("surl", gateway.get("surl"));
    data.add("furl", gateway.get("furl"));
    data.addProperty("restriction", "0");
    data.addProperty("mode_of_payment", "no");
    JsonObject hashes = hashes(store, user);
    hashes.addProperty("payment_hash", sha(key + "|" + str(order, "order_id") + "|" + amount + "|" + str(data, "productinfo") + "|"
        + str(data, "firstname") + "|" + str(data, "email") + "|||||||||||" + salt));
    data.add("hashes", new JsonArray());
    data.getAsJsonArray("hashes").add(hashes);
    JsonObject paytm = new JsonObject();
    paytm.add("mid", gateway.get("paytm_mid"));
    paytm.add("order_id", order.get("order_id"));
    paytm.addProperty("cust_id", id(user));
    paytm.addProperty("channel_id", "WAP");
    paytm.addProperty("industry_type_id", "Retail");
    paytm.add("website", gateway.get("paytm_website"));
    paytm.addProperty("txn_amount", amount);
    paytm.add("callback_url", gateway.get("paytm_callback_url"));
    paytm.addProperty("checksumhash", sha(paytm.toString() + salt));
    data.add("paytm_credentials", paytm);
    return data;
  }

  /** The gateway's hashes for the user: merchant key, user credentials and one per command. */
  static JsonObject hashes(Store store, JsonObject user) throws Exception {
    JsonObject gateway = store.seed.getAsJsonObject("payment_gateway");
    String credentials = str(gateway, "key") + ":" + id(user);
    JsonObject hashes = new JsonObject();
    hashes.add("merchant_key", gateway.get("key"));
    hashes.addProperty("user_credentials", credentials);
    for (String command : new String[] {"payment_related_details_for_mobile_sdk", "vas_for_mobile_sdk", "get_user_cards",
        "save_user_card", "edit_user_card", "delete_user_card", "get_merchant_ibibo_codes", "verify_payment"}) {
      hashes.addProperty(command + "_hash", sha(str(gateway, "key") + "|" + command + "|" + credentials + "|" + str(gateway, "salt")));
    }
    return hashes;
  }

  /**
   * The cart's lines: {product_id, dish_id, qty, dish (the seed's dish)} for each entry of the list
   * that names a seed dish by product id.
   */
  private static List<JsonObject> lines(Store store, JsonArray entries, String idKey, String qtyKey) {
    List<JsonObject> lines = new ArrayList<>();
    for (JsonElement e : entries) {
      for (JsonElement d : store.seedList("dishes")) {
        if (str(d.getAsJsonObject(), "product_id").equals(str(e.getAsJsonObject(), idKey))) {
          JsonObject line = new JsonObject();
          line.add("product_id", d.getAsJsonObject().get("product_id"));
          line.add("dish_id", d.getAsJsonObject().get("dish_id"));
          line.addProperty("qty", Integer.parseInt(str(e.getAsJsonObject(), qtyKey)));
          line.add("dish", d);
          lines.add(line);
        }
      }
    }
    return lines;
  }

  /**
   * Whether a reservation holds its dishes against user (null: against anyone): the user's own
   * reservation holds nothing against them until its order is placed.
   */
  private static boolean counts(Store store, JsonObject reservation, JsonObject user) {
    if (reservation == null) {
      return false;
    }
    for (JsonObject order : store.table("orders").values()) {
      if (str(reservation, "resrv_id").equals(str(order, "resrv_id")) && "success".equals(str(order, "status"))) {
        return true;
      }
    }
    return user == null || !id(user).equals(str(reservation, "user_id"));
  }

  /** The lines of which less is left than asked: {dish_id, product_id, ordered_quantity, available_dish_quantity}. */
  private static JsonArray unavailable(Store store, List<JsonObject> lines, JsonObject user) {
    JsonArray list = new JsonArray();
    for (JsonObject line : lines) {
      int left = obj(line, "dish").get("available_quantity").getAsInt();
      for (JsonObject reservation : store.table("reservations").values()) {
        for (JsonElement held : counts(store, reservation, user) ? arr(reservation, "items") : new JsonArray()) {
          left -= str(held.getAsJsonObject(), "product_id").equals(str(line, "product_id")) ? held.getAsJsonObject().get("qty").getAsInt() : 0;
        }
      }
      if (left < line.get("qty").getAsInt()) {
        JsonObject dish = new JsonObject();
        dish.add("dish_id", line.get("dish_id"));
        dish.add("product_id", line.get("product_id"));
        dish.addProperty("ordered_quantity", line.get("qty").getAsString());
        dish.addProperty("available_dish_quantity", String.valueOf(Math.max(left, 0)));
        list.add(dish);
      }
    }
    return list;
  }

  /**
   * The hub's slots, each with the portions it can still take (its capacity less those of the orders
   * held in it), "full" when fewer than the lines' portions.
   */
  private static JsonArray slots(Store store, String hub, List<JsonObject> lines, JsonObject user) {
    int wanted = 0;
    for (JsonObject line : lines) {
      wanted += line.get("qty").getAsInt();
    }
    JsonArray list = new JsonArray();
    for (JsonElement e : store.seedList("slot_capacities")) {
      JsonObject seed = e.getAsJsonObject();
      if (!str(seed, "hub_code").equals(hub)) {
        continue;
      }
      int left = seed.get("capacity").getAsInt();
      for (JsonObject order : store.table("orders").values()) {
        boolean held = counts(store, store.table("reservations").get(String.valueOf(str(order, "resrv_id"))), user);
        left -= held && str(seed, "sl_id").equals(str(order, "slot_id")) ? order.get("quantity").getAsInt() : 0;
      }
      JsonObject slot = new JsonObject();
      slot.add("sl_id", seed.get("sl_id"));
      slot.add("slot", seed.get("slot"));
      slot.addProperty("actual_cap", seed.get("capacity").getAsString());
      slot.addProperty("avail_cap", String.valueOf(Math.max(left, 0)));
      slot.addProperty("status", left >= wanted ? "available" : "full");
      list.add(slot);
    }
    return list;
  }

  /** The user's referral voucher until an order placed with it has used it up. */
  static JsonObject voucher(Store store, JsonObject user) {
    JsonObject voucher = user == null ? null : store.table("vouchers").get(id(user));
    for (JsonObject order : store.table("orders").values()) {
      boolean used = voucher != null && id(user).equals(str(order, "user_id")) && "success".equals(str(order, "status"));
      voucher = used && str(voucher, "code").equals(str(order, "referral_voucher")) ? null : voucher;
    }
    return voucher;
  }

  private static JsonObject coupon(Store store, String code) {
    for (JsonElement e : store.seedList("coupons")) {
      if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  static List<JsonObject> addressesOf(Store store, JsonObject user) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject row : store.table("addresses").values()) {
      if (id(user).equals(str(row, "user_id"))) {
        list.add(row);
      }
    }
    return list;
  }

  /** Makes the address of id the user's default (none when null); row keeps its flag otherwise. */
  private static void makeDefault(Store store, JsonObject user, String id, JsonObject row) {
    for (JsonObject address : addressesOf(store, user)) {
      if (id != null || address == row) {
        address.addProperty("default_checkout_add", address.get("address_id").getAsString().equals(id) ? "YES" : "NO");
      }
    }
  }

  /** The user's addresses as the address lists read them; a deliverable one lies in a seed locality. */
  private static Reply addresses(Store store, JsonObject user, String message) {
    if (user == null) {
      return Reply.status(401, "not signed in");
    }
    JsonArray list = new JsonArray();
    for (JsonObject row : addressesOf(store, user)) {
      JsonObject address = row.deepCopy();
      boolean served = LocationArea.named(store, str(row, "pincode")) != null;
      address.addProperty("is_available_for_delivery", served ? "YES" : "NO");
      JsonObject choice = new JsonObject();
      choice.add("address", address);
      list.add(choice);
    }
    JsonObject body = new JsonObject();
    body.add("checkout_addresslist", list);
    return Reply.envelope("200", message, body);
  }

  /** {"status": "200", "status_code": code, ...}: the call was answered, code tells how. */
  private static Reply coded(String code, String message, JsonObject body) {
    JsonObject reply = new JsonObject();
    reply.addProperty("status", "200");
    reply.addProperty("status_code", code);
    reply.addProperty("message", message);
    reply.add("body", body);
    return Reply.json(reply);
  }

  private static String sha(String text) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  private static JsonObject obj(JsonObject o, String key) {
    return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
  }

  private static JsonArray arr(JsonObject o, String key) {
    return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
  }
}
