/*
 * Stand-in server (not part of the app): the payment area. initPayment checks the signed-in user's
 * order and its reservation and keeps the payment request ("payments" table, by order id); the
 * order's outcome (cash on delivery, free meal, the gateway's success or failure) comes as
 * paymentResponse, updatePayment or confirmPayment: a success places the order (order_date,
 * order_number), a failure marks it failed and leaves it open for another try.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;

import static stubserver.Store.DAY;
import static stubserver.Store.ZONE;
import static stubserver.Store.str;

final class PaymentArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/web/api/initPayment", call -> {
      JsonObject order = store.table("orders").get(String.valueOf(call.param("order_id")));
      Reply refused = refusal(store, call, order);
      if (refused != null) {
        return refused;
      }
      JsonObject payment = new JsonObject();
      payment.addProperty("order_id", call.param("order_id"));
      payment.addProperty("resrv_id", call.param("resrv_id"));
      payment.add("payment_request", call.json().get("payment_request"));
      payment.addProperty("status", "initiated");
      store.table("payments").put(call.param("order_id"), payment);
      return Reply.envelope("200", "Payment initiated", null);
    });
    StubServer.Route settle = call -> {
      JsonObject order = store.table("orders").get(String.valueOf(call.param("order_id")));
      if (order != null && "success".equals(str(order, "status"))) {
        return placed(order);
      }
      Reply refused = refusal(store, call, order);
      if (refused != null) {
        return refused;
      }
      JsonObject payment = store.table("payments").get(call.param("order_id"));
      if (payment == null) {
        return Reply.envelope("111", "The payment for this order was not started", null);
      }
      String status = String.valueOf(call.param("status"));
      payment.addProperty("status", status);
      payment.add("payload", call.json().get("payload"));
      if (!Arrays.asList("success", "COD", "FREEMEAL").contains(status)) {
        order.addProperty("status", "failure");
        return Reply.envelope("200", "Payment failed", null);
      }
      String mode = call.param("mode");
      order.addProperty("paid_with", mode == null || mode.isEmpty() ? call.param("gateway") : mode);
      order.addProperty("status", "success");
      order.addProperty("order_date", LocalDate.now(ZONE).format(DAY));
      order.addProperty("order_number", "GB" + str(order, "order_id"));
      return placed(order);
    };
    server.route("/web/api/paymentResponse", settle);
    server.route("/web/api/updatePayment", settle);
    server.route("/web/api/confirmPayment", settle);
  }

  /**
   * Why the call can't pay for the order: no signed-in user (101), not the user's open order (111),
   * or its reservation gone (105); null when it can.
   */
  private static Reply refusal(Store store, Call call, JsonObject order) {
    JsonObject user = store.user(call);
    if (user == null) {
      return Reply.envelope("101", "Please log in to place your order", null);
    }
    if (order == null || !str(user, "user_id").equals(str(order, "user_id"))) {
      return Reply.envelope("111", "No such order", null);
    }
    if ("success".equals(str(order, "status"))) {
      return Reply.envelope("111", "This order is placed already", null);
    }
    String reservation = String.valueOf(call.param("resrv_id"));
    if (!reservation.equals(str(order, "resrv_id")) || !store.table("reservations").containsKey(reservation)) {
      return Reply.envelope("105", "Your reservation has expired. Please add the dishes to your cart again.", null);
    }
    return null;
  }

  private static Reply placed(JsonObject order) {
    JsonObject body = new JsonObject();
    for (String key : new String[] {"order_id", "order_date", "order_number"}) {
      body.add(key, order.get(key));
    }
    return Reply.envelope("200", "Your order is placed", body);
  }
}
