/*
 * Stand-in server (not part of the app): the user's own pages. The signed-in user's orders (the
 * "orders" the order area made; a paid order is active until its slot's time on its date, then
 * delivered, and out for delivery, with a tracking page, in the half hour before), the delivered
 * orders still to rate and their ratings ("ratings", by order_id), the profile (the "users" row,
 * the chef's own seed dishes, the "favourite_chefs", the "addresses"), the referral code and the
 * referral vouchers ("vouchers"), notifications made from the orders (a chef's: the orders of their
 * dishes), and the gateway hashes of the stored-cards page. Calls without a live token get 401.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.DAY;
import static stubserver.Store.ZONE;
import static stubserver.Store.id;
import static stubserver.Store.str;

final class ProfileArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/web/api/getOrders", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonArray list = new JsonArray();
      orders(store, user).forEach(order -> list.add(myOrder(store, order)));
      JsonObject body = new JsonObject();
      body.add("orders", list);
      return Reply.envelope("200", list.size() == 0 ? "You have not ordered yet" : "Your orders", body);
    });
    server.route("/web/track/*", call -> {
      JsonObject order = store.table("orders").get(call.path.substring("/web/track/".length()));
      if (order == null || state(order) == null) {
        return Reply.status(404, "no such order");
      }
      return Reply.html("<html><body><h2>Order " + number(order) + "</h2><p>" + ("pending".equals(state(order))
          ? "On the way, arriving at " + str(order, "slot") : "Delivered") + "</p></body></html>");
    });
    server.route("/web/api/getPendingRatings", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject order = unrated(store, user, null);
      JsonObject answer = new JsonObject();
      answer.addProperty("status", order == null ? "404" : "200");
      answer.addProperty("error_message", order == null ? "No orders to rate" : "");
      JsonArray data = new JsonArray();
      for (JsonElement e : order == null ? new JsonArray() : order.getAsJsonArray("items")) {
        JsonObject dish = e.getAsJsonObject().getAsJsonObject("dish");
        JsonObject row = new JsonObject();
        row.add("order_id", order.get("order_id"));
        row.addProperty("order_menu_id", str(order, "order_id") + "/" + str(dish, "product_id"));
        row.add("menu_id", dish.get("product_id"));
        for (String key : new String[] {"dish_id", "dish_title", "dish_image", "chef_id"}) {
          row.add(key, dish.get(key));
        }
        row.addProperty("chef_name", chefName(store, str(dish, "chef_id")));
        row.add("menu_quantity", e.getAsJsonObject().get("qty"));
        row.add("menu_unit_price", dish.get("dish_price"));
        row.addProperty("updated_at", str(order, "date") + " " + str(order, "slot"));
        data.add(row);
      }
      answer.add("result", new JsonObject());
      answer.getAsJsonObject("result").add("data", data);
      return Reply.json(answer);
    });
    server.route("/web/api/saveDishFeedbackApi", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject order = unrated(store, user, call.param("order_id"));
      if (order == null) {
        return Reply.envelope("404", "This order has no dishes to rate", null);
      }
      store.table("ratings").put(str(order, "order_id"), call.json());
      return Reply.envelope("200", "Thank you for rating your order", null);
    });
    server.route("/web/api/getUserDetails", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      return Reply.envelope("200", "Profile", profile(store, user));
    });
    server.route("/web/api/updateUserDetails", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      if (call.param("user_name") == null || call.param("user_name").isBlank()) {
        return Reply.envelope("400", "Please enter your name", null);
      }
      user.addProperty("user_name", call.param("user_name"));
      user.addProperty("user_desc", call.param("user_desc"));
      return Reply.envelope("200", "Profile saved", profile(store, user));
    });
    server.route("/hc_user/referral_details", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject rule = store.seed.getAsJsonObject("referral_voucher");
      String amount = "Rs " + str(rule, "discount_amount");
      JsonObject body = new JsonObject();
      body.add("referral_code", user.get("refferal_code"));
      body.addProperty("title", "Give " + amount + ", share a meal");
      body.addProperty("message", "get " + amount + " off your order");
      body.addProperty("content", "Friends who use your code " + str(user, "refferal_code") + " get " + amount
          + " off their order, for " + str(rule, "days_valid") + " days.");
      return Reply.envelope("200", "Referral details", body);
    });
    server.route("/hc_cart/get_referral_codes", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject voucher = OrderArea.voucher(store, user);
      JsonArray coupons = new JsonArray();
      long days = voucher == null ? -1 : ChronoUnit.DAYS.between(LocalDate.now(ZONE), LocalDate.parse(str(voucher, "expiry_date")));
      if (days >= 0) {
        JsonObject coupon = voucher.deepCopy();
        coupon.addProperty("days_to_expire", String.valueOf(days));
        coupons.add(coupon);
      }
      JsonObject body = new JsonObject();
      body.add("referral_coupons", coupons);
      return Reply.envelope("200", "Referral coupons", body);
    });
    server.route("/notifications/retrieve", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      boolean chef = "YES".equalsIgnoreCase(call.param("for_chef"));
      JsonArray list = new JsonArray();
      for (JsonObject order : orders(store, chef ? null : user)) {
        String state = state(order);
        if (!chef) {
          list.add("failure".equals(state) ? notification("Payment failed", "The payment for order " + number(order) + " did not go through.", order)
              : "pending".equals(state) ? notification("Order placed", "Order " + number(order) + " will reach you at " + str(order, "slot") + ".", order)
              : notification("Order delivered", "Order " + number(order) + " was delivered. Rate your dishes to help our chefs.", order));
        }
        for (JsonElement e : chef && !"failure".equals(state) ? order.getAsJsonArray("items") : new JsonArray()) {
          JsonObject dish = e.getAsJsonObject().getAsJsonObject("dish");
          if (id(user).equals(str(dish, "chef_id"))) {
            list.add(notification("New order", e.getAsJsonObject().get("qty").getAsString() + " x " + str(dish, "dish_title")
                + " for the " + str(order, "slot") + " slot, order " + number(order), order));
          }
        }
      }
      JsonObject body = new JsonObject();
      body.add("notifications", list);
      return Reply.envelope("200", list.size() == 0 ? "No notifications yet" : "Notifications", body);
    });
    server.route("/web/api/getHashes", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject body = new JsonObject();
      body.add("hashes", OrderArea.hashes(store, user));
      return Reply.envelope("200", "Hashes", body);
    });
  }

  /** The paid or failed orders (of user; of everyone when null), newest first. */
  private static List<JsonObject> orders(Store store, JsonObject user) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject order : store.table("orders").values()) {
      if (state(order) != null && (user == null || id(user).equals(str(order, "user_id")))) {
        list.add(order);
      }
    }
    list.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(str(o, "order_id"))).reversed());
    return list;
  }

  /** "pending" (paid, its slot still to come), "success" (delivered), "failure"; null for an unpaid order. */
  private static String state(JsonObject order) {
    String status = str(order, "status");
    return "success".equals(status) ? (LocalDateTime.now(ZONE).isBefore(due(order)) ? "pending" : "success")
        : "failure".equals(status) ? status : null;
  }

  private static LocalDateTime due(JsonObject order) {
    return LocalDate.parse(str(order, "date"), DAY).atTime(LocalTime.parse(str(order, "slot")));
  }

  /** The user's oldest delivered order not yet rated (the one of orderId when given). */
  static JsonObject unrated(Store store, JsonObject user, String orderId) {
    JsonObject found = null;
    for (JsonObject order : orders(store, user)) {
      boolean open = "success".equals(state(order)) && !store.table("ratings").containsKey(str(order, "order_id"));
      found = open && (orderId == null || orderId.equals(str(order, "order_id"))) ? order : found;
    }
    return found;
  }

  /** An order as My Orders and the order details page read it. */
  private static JsonObject myOrder(Store store, JsonObject order) {
    JsonObject my = new JsonObject();
    String state = state(order);
    my.addProperty("master_order_id", number(order));
    my.add("master_order_date_time", order.get("date"));
    my.addProperty("master_order_current_status", state);
    my.addProperty("master_order_delivers_in", ("pending".equals(state) ? "Delivers at " : "") + str(order, "slot"));
    my.addProperty("master_order_price", str(order, "subtotal"));
    my.addProperty("master_order_discount", str(order, "coupon_discount"));
    my.add("master_order_discount_desc", order.get("coupon_code"));
    my.addProperty("master_order_final_price", str(order, "total"));
    my.addProperty("referral_discount", str(order, "referral_discount"));
    my.add("referral_voucher", order.get("referral_voucher"));
    my.add("master_order_delivery_address", order.get("address"));
    my.add("master_order_payment_method", order.get("paid_with"));
    if ("pending".equals(state) && !LocalDateTime.now(ZONE).isBefore(due(order).minusMinutes(30))) {
      my.addProperty("master_order_tracking_url", "https://api.example/web/track/" + str(order, "order_id"));
    }
    JsonArray dishes = new JsonArray();
    for (JsonElement e : order.getAsJsonArray("items")) {
      JsonObject dish = e.getAsJsonObject().getAsJsonObject("dish");
      JsonObject line = new JsonObject();
      line.add("dish_id", dish.get("dish_id"));
      line.add("dish_title", dish.get("dish_title"));
      line.add("chef_id", dish.get("chef_id"));
      line.addProperty("chef_name", chefName(store, str(dish, "chef_id")));
      line.addProperty("dish_quantity", e.getAsJsonObject().get("qty").getAsString());
      line.addProperty("dish_price", String.valueOf(Integer.parseInt(str(dish, "dish_price")) * e.getAsJsonObject().get("qty").getAsInt()));
      dishes.add(line);
    }
    JsonObject slot = new JsonObject();
    slot.add("slot_id", order.get("slot_id"));
    slot.add("slot_name", order.get("slot"));
    slot.add("slot_orders", dishes);
    JsonArray slots = new JsonArray();
    slots.add(slot);
    my.add("master_order_details", slots);
    return my;
  }

  /** The profile page's user: header, own dishes (a chef's seed dishes), favourite chefs, addresses. */
  private static JsonObject profile(Store store, JsonObject user) {
    JsonObject body = new JsonObject();
    for (String key : new String[] {"user_id", "user_name", "user_profile_pic", "isAChef", "user_desc"}) {
      body.add(key, user.get(key));
    }
    JsonArray dishes = new JsonArray();
    MenuArea.rows(store, "dishes", "chef_id", id(user)).forEach(dish -> dishes.add(listed(dish)));
    JsonArray chefs = new JsonArray();
    for (JsonObject fav : store.table("favourite_chefs").values()) {
      JsonObject chef = id(user).equals(str(fav, "user_id")) ? MenuArea.find(store, "chefs", "chef_id", str(fav, "chef_id")) : null;
      if (chef != null) {
        JsonObject details = chef.deepCopy();
        details.add("chef_signature_dish", MenuArea.rows(store, "dishes", "chef_id", str(chef, "chef_id")).get(0));
        JsonObject row = new JsonObject();
        row.add("chef_details", details);
        chefs.add(row);
      }
    }
    JsonArray addresses = new JsonArray();
    for (JsonObject address : OrderArea.addressesOf(store, user)) {
      JsonObject row = new JsonObject();
      row.add("address", address);
      addresses.add(row);
    }
    body.add("user_dish_list", dishes);
    body.add("user_fav_chef_list", chefs);
    body.add("user_add_list", addresses);
    return body;
  }

  /** A dish as the profile's dish list reads it; one with no portions left is sold out. */
  private static JsonObject listed(JsonObject dish) {
    JsonObject row = new JsonObject();
    row.add("dish_details", MenuArea.flagged(dish));
    return row;
  }

  private static JsonObject notification(String title, String desc, JsonObject order) {
    JsonObject n = new JsonObject();
    n.addProperty("notification_id", str(order, "order_id") + "/" + title);
    n.addProperty("notification_title", title);
    n.addProperty("notification_desc", desc);
    n.addProperty("notification_date", str(order, "date") + " " + str(order, "slot"));
    return n;
  }

  private static String number(JsonObject order) {
    return order.has("order_number") ? str(order, "order_number") : str(order, "order_id");
  }

  private static String chefName(Store store, String chefId) {
    return str(MenuArea.find(store, "chefs", "chef_id", chefId), "chef_name");
  }
}
