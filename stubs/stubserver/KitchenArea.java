/*
 * Stand-in server (not part of the app): the chef's area. A chef is a signed-in user whose profile
 * says isAChef "YES"; its user_id is the chef_id of the seed's chefs and dishes. The kitchen has one
 * tab per planned day (today and the days after it that the calendar keeps fixed), each listing the
 * chef's dishes; a dish of a day ("kitchen_dishes", by dish_details_id) is "Pending" until the chef
 * accepts it, "Not Accepted" on a day the chef is away for both meals. Availability: "availability"
 * rows keyed "<chef_id>/<date>" {date, unavailable_for}. Settlements: the chef's dishes in the orders
 * placed ("orders" with status success), per day or per week, one row per dish.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static stubserver.Store.DAY;
import static stubserver.Store.ZONE;
import static stubserver.Store.id;
import static stubserver.Store.str;

final class KitchenArea {

  private static final int PLANNED_DAYS = 2;
  private static final int SELECTABLE_DAYS = 60;
  private static final int CHEF_SHARE_PERCENT = 80;

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/hc_my_kitchen/get_menu", call -> {
      JsonObject chef = chef(store, call);
      if (chef == null) {
        return Reply.envelope("401", "Please log in as a home chef", null);
      }
      List<JsonObject> dishes = MenuArea.rows(store, "dishes", "chef_id", id(chef));
      JsonArray kitchens = new JsonArray();
      for (int day = 0; day <= PLANNED_DAYS && !dishes.isEmpty(); day++) {
        LocalDate date = today().plusDays(day);
        JsonObject kitchen = new JsonObject();
        kitchen.addProperty("kitchen_title", day == 0 ? "Today" : day == 1 ? "Tomorrow" : format(date, "EEEE"));
        kitchen.addProperty("kitchen_sub_title", format(date, "dd MMM"));
        kitchen.add("kitchen_dish_details", new JsonArray());
        for (JsonObject dish : dishes) {
          kitchen.getAsJsonArray("kitchen_dish_details").add(kitchenDish(store, chef, dish, date));
        }
        kitchens.add(kitchen);
      }
      JsonObject body = new JsonObject();
      body.add("kitchen_details", kitchens);
      return Reply.envelope("200", "", body);
    });
    server.route("/hc_my_kitchen/update_status", call -> {
      JsonObject chef = chef(store, call);
      JsonObject row = store.table("kitchen_dishes").get(String.valueOf(call.param("dish_details_id")));
      JsonObject reply = new JsonObject();
      if (chef == null || row == null || !id(chef).equals(str(row, "chef_id"))) {
        reply.addProperty("status", "404");
        reply.addProperty("error", "Not found");
        reply.addProperty("message", chef == null ? "Please log in as a home chef" : "This dish is not in your kitchen");
      } else if ("LD".equals(away(store, chef, str(row, "date")))) {
        reply.addProperty("status", "409");
        reply.addProperty("error", "Not available");
        reply.addProperty("message", "You are not available on " + str(row, "date"));
      } else {
        row.addProperty("dish_status", "true".equals(call.param("status")) ? "Accepted" : "Not Accepted");
        reply.addProperty("status", "200");
        reply.addProperty("message", str(MenuArea.find(store, "dishes", "dish_id", str(row, "dish_id")), "dish_title") + " is accepted");
      }
      return Reply.json(reply);
    });
    server.route("/hc_user/hc_get_chef_availability", call -> {
      JsonObject chef = chef(store, call);
      if (chef == null) {
        return Reply.envelope("401", "Please log in as a home chef", null);
      }
      JsonArray dates = new JsonArray();
      new TreeMap<>(store.table("availability")).forEach((key, row) -> {
        if (key.startsWith(id(chef) + "/")) {
          dates.add(row);
        }
      });
      JsonObject body = new JsonObject();
      body.add("chef_unavailability_dates", dates);
      body.addProperty("current_date", today().toString());
      body.addProperty("current_time", LocalTime.now(ZONE).format(DateTimeFormatter.ofPattern("HH:mm")));
      body.addProperty("time_zone", ZONE.getId());
      body.addProperty("no_of_selectable_days", String.valueOf(SELECTABLE_DAYS));
      body.addProperty("no_of_unselectable_days", String.valueOf(PLANNED_DAYS));
      return Reply.envelope("200", "", body);
    });
    server.route("/hc_user/hc_update_chef_availability", call -> {
      JsonObject chef = chef(store, call);
      JsonObject update = call.json().has("body") ? call.json().getAsJsonObject("body") : new JsonObject();
      String meals = str(update, "un_available_for");
      if (chef == null) {
        return Reply.envelope("401", "Please log in as a home chef", null);
      }
      for (JsonElement date : update.getAsJsonArray("updated_dates")) {
        long days = ChronoUnit.DAYS.between(today(), LocalDate.parse(date.getAsString()));
        if (days <= PLANNED_DAYS || days > SELECTABLE_DAYS) {
          return Reply.envelope("400", "You can change your availability only from " + today().plusDays(PLANNED_DAYS + 1)
              + " to " + today().plusDays(SELECTABLE_DAYS), null);
        }
      }
      for (JsonElement date : update.getAsJsonArray("updated_dates")) {
        JsonObject row = new JsonObject();
        row.add("date", date);
        row.addProperty("unavailable_for", meals);
        if ("NA".equals(meals)) {
          store.table("availability").remove(id(chef) + "/" + date.getAsString());
        } else {
          store.table("availability").put(id(chef) + "/" + date.getAsString(), row);
        }
      }
      return Reply.envelope("200", "Your availability is saved", null);
    });
    server.route("/hc_settlement/my_settlement", call -> {
      JsonObject chef = chef(store, call);
      if (chef == null) {
        return Reply.envelope("401", "Please log in as a home chef", null);
      }
      boolean weekly = "1".equals(call.param("settlement_type"));
      Map<LocalDate, Map<String, JsonObject>> periods = new TreeMap<>();
      for (JsonObject order : store.table("orders").values()) {
        LocalDate day = LocalDate.parse(str(order, "date"), DAY);
        for (JsonElement e : "success".equals(str(order, "status")) ? order.getAsJsonArray("items") : new JsonArray()) {
          JsonObject dish = e.getAsJsonObject().getAsJsonObject("dish");
          if (id(chef).equals(str(dish, "chef_id"))) {
            JsonObject row = periods.computeIfAbsent(weekly ? day.with(DayOfWeek.MONDAY) : day, k -> new TreeMap<>())
                .computeIfAbsent(str(dish, "dish_id"), k -> settlementRow(store, dish));
            add(row, "dish_quantity_sold", e.getAsJsonObject().get("qty").getAsInt());
            if (!row.get("days").getAsString().contains(day.toString())) {
              row.addProperty("days", row.get("days").getAsString() + day);
              add(row, "dish_quantity_picked", dish.get("available_quantity").getAsInt());
            }
            String slots = (row.get("dish_slot").getAsString() + " " + str(order, "slot")).trim();
            row.addProperty("dish_slot", String.join(" ", new TreeSet<>(Arrays.asList(slots.split(" ")))));
          }
        }
      }
      JsonArray settlements = new JsonArray();
      periods.forEach((start, rows) -> {
        JsonObject period = new JsonObject();
        period.addProperty("settlement_title", format(start, "dd MMM") + (weekly ? " - " + format(start.plusDays(6), "dd MMM") : ""));
        period.addProperty("settlement_sub_title", weekly ? "Week" : format(start, "EEEE"));
        period.add("settlement_details", new JsonArray());
        for (JsonObject row : rows.values()) {
          int total = row.get("dish_quantity_sold").getAsInt() * row.get("dish_prise").getAsInt();
          row.addProperty("dish_total_amount", String.valueOf(total));
          row.addProperty("dish_settlement", String.valueOf(total * CHEF_SHARE_PERCENT / 100));
          row.remove("days");
          period.getAsJsonArray("settlement_details").add(row);
        }
        settlements.add(period);
      });
      JsonObject body = new JsonObject();
      body.add("settlements", settlements);
      return Reply.envelope("200", "", body);
    });
  }

  /** The signed-in user when a chef; else null. */
  private static JsonObject chef(Store store, Call call) {
    JsonObject user = store.user(call);
    return user != null && "YES".equalsIgnoreCase(str(user, "isAChef")) ? user : null;
  }

  /** A dish of the chef's kitchen on date, kept in "kitchen_dishes" from its first showing. */
  private static JsonObject kitchenDish(Store store, JsonObject chef, JsonObject dish, LocalDate date) {
    String detailsId = str(dish, "dish_id") + "-" + date.toString().replace("-", "");
    JsonObject row = store.table("kitchen_dishes").computeIfAbsent(detailsId, k -> new JsonObject());
    row.addProperty("chef_id", id(chef));
    row.add("dish_id", dish.get("dish_id"));
    row.addProperty("date", date.toString());
    String status = row.has("dish_status") ? str(row, "dish_status") : "Pending";
    row.addProperty("dish_status", status);
    String firstSlot = "23:59";
    for (JsonElement slot : store.seedList("slot_capacities")) {
      boolean ofHub = str(slot.getAsJsonObject(), "hub_code").equals(str(dish, "hub_code"));
      firstSlot = ofHub && str(slot.getAsJsonObject(), "slot").compareTo(firstSlot) < 0 ? str(slot.getAsJsonObject(), "slot") : firstSlot;
    }
    StringBuilder zone = new StringBuilder();
    for (JsonObject locality : MenuArea.rows(store, "localities", "hub_code", str(dish, "hub_code"))) {
      zone.append(zone.length() == 0 ? "" : ", ").append(str(locality, "locality"));
    }
    JsonObject details = new JsonObject();
    details.addProperty("dish_details_id", detailsId);
    details.add("dish_id", dish.get("dish_id"));
    details.add("dish_title", dish.get("dish_title"));
    details.add("dish_description", dish.get("dish_desc"));
    details.addProperty("dish_quantity", dish.get("available_quantity").getAsString());
    details.add("dish_course", dish.get("dish_cusine"));
    details.addProperty("dish_pickup_time", LocalTime.parse(firstSlot).minusHours(1).toString());
    details.addProperty("zone", zone.toString());
    details.addProperty("veg", "veg".equals(str(dish, "dish_type")) ? "yes" : "no");
    details.add("dish_image", dish.get("dish_image"));
    details.addProperty("dish_status", "Pending".equals(status) && "LD".equals(away(store, chef, date.toString())) ? "Not Accepted" : status);
    return details;
  }

  /** The meals the chef is away for on date ("LD", "L", "D"), null when there. */
  private static String away(Store store, JsonObject chef, String date) {
    JsonObject row = store.table("availability").get(id(chef) + "/" + date);
    return row == null ? null : str(row, "unavailable_for");
  }

  private static JsonObject settlementRow(Store store, JsonObject dish) {
    JsonObject row = new JsonObject();
    row.add("dish_id", dish.get("dish_id"));
    row.add("dish_title", dish.get("dish_title"));
    row.add("dish_prise", dish.get("dish_price"));
    row.addProperty("dish_slot", "");
    row.addProperty("days", "");
    row.addProperty("dish_quantity_picked", 0);
    row.addProperty("dish_quantity_sold", 0);
    row.addProperty("dish_rating", MenuArea.average(MenuArea.reviews(store, str(dish, "dish_id"))));
    return row;
  }

  private static void add(JsonObject row, String field, int amount) {
    row.addProperty(field, String.valueOf(row.get(field).getAsInt() + amount));
  }

  private static LocalDate today() {
    return LocalDate.now(ZONE);
  }

  private static String format(LocalDate date, String pattern) {
    return date.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
  }
}
