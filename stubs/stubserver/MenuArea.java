/*
 * Stand-in server (not part of the app): the menu area. A hub's dishes and chefs come from the
 * seed's "dishes" and "chefs" (a dish with no portions left is sold out): the menu is paged and
 * filtered by price, cuisine, veg and rating, or searched; the filters are the cuisines, ratings
 * and price range of the hub's dishes. Reviews are the seed's "reviews" plus the "reviews" table
 * (one per user and dish, keyed "<user_id>/<dish_id>"); a dish's rating is their average, a chef's
 * the average over the chef's dishes. Favourite chefs are rows of the "favourite_chefs" table,
 * keyed "<user_id>/<chef_id>". The menu also reports the seed's "app" version and care number,
 * and whether the signed-in user has a delivered order to rate.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Store.DAY;
import static stubserver.Store.ZONE;
import static stubserver.Store.str;

final class MenuArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/web/api/getDishList", call -> call.query.containsKey("search") ? search(store, call) : dishList(store, call));
    server.route("/web/api/getFilters", call -> filters(store, call.query.get("h_id")));
    server.route("/web/api/getDishById", call -> {
      JsonObject dish = find(store, "dishes", "dish_id", call.param("dish_id"));
      JsonObject answer = answer(dish == null ? "404" : "200", dish == null ? "This dish is not on the menu" : "", "");
      answer.add("dish_details", dish == null ? null : hcDish(store, dish));
      return Reply.json(answer);
    });
    server.route("/web/api/getDishByDishChefId", call -> {
      JsonObject dish = find(store, "dishes", "dish_id", call.param("dish_id"));
      if (dish == null || !str(dish, "chef_id").equals(call.param("user_id"))) {
        return Reply.json(answer("404", "This dish is not on the menu", "Not found"));
      }
      JsonObject details = dish.deepCopy();
      JsonArray reviews = new JsonArray();
      reviews(store, str(dish, "dish_id")).forEach(reviews::add);
      details.add("dish_reviews", reviews);
      details.addProperty("chef_rating", chefRating(store, str(dish, "chef_id")));
      JsonObject answer = answer("200", "", "");
      answer.add("body", details);
      return Reply.json(answer);
    });
    server.route("/hc_products/dish_rating_review", call -> {
      JsonObject user = store.user(call);
      JsonObject dish = find(store, "dishes", "dish_id", call.param("dish_id"));
      String rating = call.param("rating");
      if (user == null) {
        return Reply.json(answer("401", "Please log in to review", "Not logged in"));
      } else if (dish == null) {
        return Reply.json(answer("404", "This dish is not on the menu", "Not found"));
      }
      JsonObject review = new JsonObject();
      review.addProperty("dish_id", str(dish, "dish_id"));
      review.addProperty("reviwer_id", str(user, "user_id"));
      review.addProperty("reviwer_name", str(user, "user_name"));
      review.addProperty("reviwer_rating", rating);
      review.addProperty("reviwer_desc", call.param("review"));
      review.addProperty("reviwer_date", LocalDate.now(ZONE).format(DAY));
      review.addProperty("seq", Long.parseLong(store.nextId()));
      store.table("reviews").put(str(user, "user_id") + "/" + str(dish, "dish_id"), review);
      JsonObject body = new JsonObject();
      body.add("review_details", review);
      body.addProperty("dish_rating", average(reviews(store, str(dish, "dish_id"))));
      JsonObject answer = answer("200", "Thank you for your review", "");
      answer.add("body", body);
      return Reply.json(answer);
    });
    server.route("/web/api/getChefProfileByUserId", call -> {
      JsonObject chef = find(store, "chefs", "chef_id", call.param("user_id"));
      if (chef == null) {
        return Reply.json(answer("404", "This chef is not on Gorb", "Not found"));
      }
      JsonObject info = chefDetails(store, chef);
      JsonArray dishes = new JsonArray();
      rows(store, "dishes", "chef_id", str(chef, "chef_id")).forEach(d -> dishes.add(hcDish(store, d)));
      info.add("dishes", dishes);
      JsonObject user = store.user(call);
      boolean fav = user != null && store.table("favourite_chefs").containsKey(str(user, "user_id") + "/" + str(chef, "chef_id"));
      info.addProperty("isFav", fav ? "YES" : "NO");
      JsonObject body = new JsonObject();
      body.add("chef_details", info);
      JsonObject answer = answer("200", "", "");
      answer.add("body", body);
      return Reply.json(answer);
    });
    server.route("/hc_user/chef_favourite", call -> {
      JsonObject user = store.user(call);
      JsonObject chef = find(store, "chefs", "chef_id", call.param("chef_id"));
      if (user == null || chef == null) {
        return Reply.json(answer(user == null ? "401" : "404", user == null ? "Please log in to add favourites" : "This chef is not on Gorb", ""));
      }
      String key = str(user, "user_id") + "/" + str(chef, "chef_id");
      boolean fav = "TRUE".equalsIgnoreCase(call.param("isChefFav"));
      if (fav) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("chef_id", str(chef, "chef_id"));
        store.table("favourite_chefs").put(key, row);
      } else {
        store.table("favourite_chefs").remove(key);
      }
      return Reply.json(answer("200", str(chef, "chef_name") + (fav ? " is now a favourite" : " is no longer a favourite"), ""));
    });
  }

  /** One page of the hub's dishes that pass the filter of the query (from the filter dialog) or of the body's "filter". */
  private static Reply dishList(Store store, Call call) {
    String hub = call.query.get("hub_code");
    if (find(store, "localities", "hub_code", hub) == null) {
      return Reply.envelope("406", "We are not yet available in your area", null);
    }
    JsonObject filter = call.json().has("filter") ? call.json().getAsJsonObject("filter") : new JsonObject();
    String min = call.query.containsKey("min_price") ? call.query.get("min_price") : Objects.toString(str(filter, "min_price"), "");
    String max = call.query.containsKey("max_price") ? call.query.get("max_price") : Objects.toString(str(filter, "max_price"), "");
    boolean veg = call.query.containsKey("Preferences") ? "veg".equals(call.query.get("Preferences")) : "true".equals(str(filter, "pure_veg"));
    Set<String> cuisines = new TreeSet<>();
    if (call.query.containsKey("cuisine")) {
      cuisines.addAll(List.of(call.query.get("cuisine").split(",")));
    } else if (filter.has("cuisine")) {
      filter.getAsJsonArray("cuisine").forEach(c -> cuisines.add(c.getAsString()));
    }
    cuisines.remove("");
    String minRating = Objects.toString(str(filter, "rating"), "");
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject dish : rows(store, "dishes", "hub_code", hub)) {
      double price = Double.parseDouble(str(dish, "dish_price"));
      String rating = average(reviews(store, str(dish, "dish_id")));
      if ((min.isEmpty() || price >= Double.parseDouble(min)) && (max.isEmpty() || price <= Double.parseDouble(max))
          && (!veg || "veg".equals(str(dish, "dish_type"))) && (cuisines.isEmpty() || cuisines.contains(str(dish, "dish_cusine")))
          && (minRating.isEmpty() || !rating.isEmpty() && Double.parseDouble(rating) >= Double.parseDouble(minRating))) {
        found.add(dish);
      }
    }
    int size = Integer.parseInt(call.query.getOrDefault("page_size", "10"));
    int from = Math.min(found.size(), (Integer.parseInt(call.query.getOrDefault("page_no", "1")) - 1) * size);
    int to = Math.min(found.size(), from + size);
    JsonArray dishes = new JsonArray();
    found.subList(from, to).forEach(d -> dishes.add(hcDish(store, d)));
    Set<String> suggestions = new LinkedHashSet<>();
    for (JsonObject dish : rows(store, "dishes", "hub_code", hub)) {
      suggestions.add(str(dish, "dish_title"));
      suggestions.add(str(find(store, "chefs", "chef_id", str(dish, "chef_id")), "chef_name"));
    }
    JsonObject body = store.seed.getAsJsonObject("app").deepCopy();
    body.add("dishes", dishes);
    body.addProperty("load_more", to < found.size());
    body.addProperty("zone_id", hub);
    JsonArray list = new JsonArray();
    suggestions.forEach(list::add);
    body.add("search_suggessions", list);
    // for the signed-in user: a delivered order still to rate
    JsonObject user = store.user(call);
    body.addProperty("unrated_orders_available", user != null && ProfileArea.unrated(store, user, null) != null);
    return Reply.envelope("200", dishes.size() == 0 ? "No dishes" : "", body);
  }

  /** The hub's dishes whose title or cuisine, and chefs whose name or cuisine, hold the search text. */
  private static Reply search(Store store, Call call) {
    String text = call.query.get("search").trim().toLowerCase(Locale.ROOT);
    JsonArray dishes = new JsonArray();
    JsonArray chefs = new JsonArray();
    for (JsonObject dish : rows(store, "dishes", "hub_code", call.query.get("hub_code"))) {
      if ((str(dish, "dish_title") + " " + str(dish, "dish_cusine")).toLowerCase(Locale.ROOT).contains(text)) {
        JsonObject d = dish.deepCopy();
        d.addProperty("chef_name", str(find(store, "chefs", "chef_id", str(dish, "chef_id")), "chef_name"));
        dishes.add(d);
      }
    }
    for (JsonObject chef : rows(store, "chefs", "hub_code", call.query.get("hub_code"))) {
      if ((str(chef, "chef_name") + " " + chef.get("chef_cuisines")).toLowerCase(Locale.ROOT).contains(text)) {
        chefs.add(chef);
      }
    }
    JsonObject body = new JsonObject();
    body.add("dishes", dishes);
    body.add("chefs", chefs);
    return Reply.envelope("200", "", body);
  }

  /** The cuisines (in the seed's order), whole ratings (best first) and price range of the hub's dishes. */
  private static Reply filters(Store store, String hub) {
    if (find(store, "localities", "hub_code", hub) == null) {
      return Reply.envelope("406", "We are not yet available in your area", null);
    }
    List<JsonObject> dishes = rows(store, "dishes", "hub_code", hub);
    JsonArray cuisines = new JsonArray();
    for (JsonElement cuisine : store.seedList("cuisines")) {
      if (dishes.stream().anyMatch(d -> str(d, "dish_cusine").equals(cuisine.getAsString()))) {
        cuisines.add(cuisine);
      }
    }
    Set<String> ratings = new TreeSet<>((a, b) -> b.compareTo(a));
    JsonObject range = new JsonObject();
    range.addProperty("min_price", dishes.stream().mapToInt(d -> Integer.parseInt(str(d, "dish_price"))).min().orElse(0));
    range.addProperty("max_price", dishes.stream().mapToInt(d -> Integer.parseInt(str(d, "dish_price"))).max().orElse(0));
    for (JsonObject dish : dishes) {
      String rating = average(reviews(store, str(dish, "dish_id")));
      if (!rating.isEmpty()) {
        ratings.add(String.valueOf((int) Double.parseDouble(rating)));
      }
    }
    JsonObject body = new JsonObject();
    body.add("cuisine", cuisines);
    JsonArray list = new JsonArray();
    ratings.forEach(list::add);
    body.add("rating", list);
    body.add("pricerange", range);
    body.addProperty("zone_id", hub);
    return Reply.envelope("200", "", body);
  }

  /** A dish and its chef as the lists carry them: {"dish_details": ..., "chef_details": ...}. */
  private static JsonObject hcDish(Store store, JsonObject dish) {
    JsonObject details = flagged(dish);
    details.addProperty("dish_available_quantity", dish.get("available_quantity").getAsString());
    details.addProperty("dish_rating", average(reviews(store, str(dish, "dish_id"))));
    JsonObject hcDish = new JsonObject();
    hcDish.add("dish_details", details);
    hcDish.add("chef_details", chefDetails(store, find(store, "chefs", "chef_id", str(dish, "chef_id"))));
    return hcDish;
  }

  /** A copy of the dish with its sold-out flags; a dish with no portions left is sold out. */
  static JsonObject flagged(JsonObject dish) {
    JsonObject details = dish.deepCopy();
    boolean left = dish.get("available_quantity").getAsInt() > 0;
    details.addProperty("sold_Out", left ? "NO" : "YES");
    details.addProperty("status", left ? 0 : 1);
    return details;
  }

  private static JsonObject chefDetails(Store store, JsonObject chef) {
    JsonObject details = chef.deepCopy();
    details.addProperty("chef_rating", chefRating(store, str(chef, "chef_id")));
    return details;
  }

  private static String chefRating(Store store, String chefId) {
    List<JsonObject> all = new ArrayList<>();
    rows(store, "dishes", "chef_id", chefId).forEach(d -> all.addAll(reviews(store, str(d, "dish_id"))));
    return average(all);
  }

  /** The dish's reviews: the seed's, then the users' in the order they were written. */
  static List<JsonObject> reviews(Store store, String dishId) {
    List<JsonObject> reviews = rows(store, "reviews", "dish_id", dishId);
    store.table("reviews").values().stream().filter(r -> dishId.equals(str(r, "dish_id")))
        .sorted((a, b) -> Long.compare(a.get("seq").getAsLong(), b.get("seq").getAsLong())).forEach(reviews::add);
    return reviews;
  }

  /** The average rating with one decimal, "" with no reviews. */
  static String average(List<JsonObject> reviews) {
    return reviews.isEmpty() ? "" : String.format(Locale.US, "%.1f",
        reviews.stream().mapToInt(r -> Integer.parseInt(str(r, "reviwer_rating"))).average().getAsDouble());
  }

  static List<JsonObject> rows(Store store, String list, String field, String value) {
    List<JsonObject> rows = new ArrayList<>();
    for (JsonElement e : store.seedList(list)) {
      if (Objects.equals(str(e.getAsJsonObject(), field), value)) {
        rows.add(e.getAsJsonObject());
      }
    }
    return rows;
  }

  static JsonObject find(Store store, String list, String field, String value) {
    List<JsonObject> rows = rows(store, list, field, value);
    return rows.isEmpty() ? null : rows.get(0);
  }

  private static JsonObject answer(String status, String message, String error) {
    JsonObject answer = new JsonObject();
    answer.addProperty("status", status);
    answer.addProperty("message", message);
    answer.addProperty("error", error);
    return answer;
  }
}
