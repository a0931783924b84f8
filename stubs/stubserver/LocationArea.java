/*
 * Stand-in server (not part of the app): the location area. Serves the map page that
 * WebViewLocationActivity loads and the zone look-up its script calls: an address whose postal code
 * or locality lies in a seed zone is served (trade_zone_id = the hub code, localityId), any other
 * is not. It also plays the geo server's zone look-up by coordinates (api.geo.example) and Google's
 * geocoding and place autocomplete (maps.googleapis.com), all from the seed localities: a point
 * within 3 km of a locality is that locality; text names a locality by its name or postal code.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class LocationArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/web/useMap.html", call -> {
      try (InputStream in = LocationArea.class.getResourceAsStream("useMap.html")) {
        return Reply.html(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    });
    server.route("/web/zone", call -> Reply.json(zoneMessage(store, call)));
    server.route("/v3/tzm/tznByLatLonWithUserAddress", call -> {
      JsonObject found = near(store, call.param("lat"), call.param("lon"));
      if (found == null) {
        return Reply.envelope("404", "not served", null);
      }
      return Reply.envelope("200", "served", zone(found));
    });
    server.route("/maps/api/geocode/json", call -> {
      String latlng = call.param("latlng");
      JsonObject found = latlng != null ? near(store, latlng.split(",")[0], latlng.split(",")[1]) : named(store, call.param("address"));
      JsonArray results = new JsonArray();
      if (found != null) {
        JsonArray parts = new JsonArray();
        parts.add(part(found.get("locality").getAsString(), found.get("locality").getAsString(), "sublocality_level_1", "sublocality"));
        parts.add(part(found.get("city").getAsString(), found.get("city").getAsString(), "locality"));
        parts.add(part(found.get("state").getAsString(), found.get("state").getAsString(), "administrative_area_level_1"));
        parts.add(part("India", "IN", "country"));
        parts.add(part(found.get("postal_code").getAsString(), found.get("postal_code").getAsString(), "postal_code"));
        JsonObject location = new JsonObject();
        location.add("lat", found.get("lat"));
        location.add("lng", found.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject result = new JsonObject();
        result.add("address_components", parts);
        result.addProperty("formatted_address", found.get("locality").getAsString() + ", " + found.get("city").getAsString()
            + ", " + found.get("state").getAsString() + " " + found.get("postal_code").getAsString() + ", India");
        result.add("geometry", geometry);
        results.add(result);
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("status", found != null ? "OK" : "ZERO_RESULTS");
      reply.add("results", results);
      return Reply.json(reply);
    });
    server.route("/maps/api/place/autocomplete/json", call -> {
      String input = call.param("input") == null ? "" : call.param("input").trim().toLowerCase();
      JsonArray predictions = new JsonArray();
      for (JsonElement e : store.seedList("localities")) {
        JsonObject l = e.getAsJsonObject();
        String[] terms = {l.get("locality").getAsString(), l.get("city").getAsString(), l.get("state").getAsString(), "India"};
        if (!input.isEmpty() && (String.join(", ", terms) + " " + l.get("postal_code").getAsString()).toLowerCase().contains(input)) {
          JsonObject prediction = new JsonObject();
          prediction.addProperty("description", String.join(", ", terms));
          prediction.addProperty("place_id", "locality-" + l.get("locality_id").getAsString());
          JsonArray termList = new JsonArray();
          for (String term : terms) {
            JsonObject t = new JsonObject();
            t.addProperty("value", term);
            termList.add(t);
          }
          prediction.add("terms", termList);
          predictions.add(prediction);
        }
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
      reply.add("predictions", predictions);
      return Reply.json(reply);
    });
  }

  /** The seed locality within 3 km of the point, or null (also for a missing or bad point). */
  static JsonObject near(Store store, String lat, String lng) {
    try {
      double y = Double.parseDouble(lat.trim());
      double x = Double.parseDouble(lng.trim());
      for (JsonElement e : store.seedList("localities")) {
        JsonObject l = e.getAsJsonObject();
        double dy = (l.get("lat").getAsDouble() - y) * 111.2;
        double dx = (l.get("lng").getAsDouble() - x) * 111.2 * Math.cos(Math.toRadians(y));
        if (dx * dx + dy * dy <= 9) {
          return l;
        }
      }
    } catch (RuntimeException e) {
      // no point given
    }
    return null;
  }

  /** The seed locality whose name or postal code the text holds, or null. */
  static JsonObject named(Store store, String text) {
    for (JsonElement e : store.seedList("localities")) {
      JsonObject l = e.getAsJsonObject();
      if (text != null && (text.toLowerCase().contains(l.get("locality").getAsString().toLowerCase())
          || text.contains(l.get("postal_code").getAsString()))) {
        return l;
      }
    }
    return null;
  }

  /** One address component as Google's geocoder gives it. */
  static JsonObject part(String longName, String shortName, String... types) {
    JsonObject part = new JsonObject();
    part.addProperty("long_name", longName);
    part.addProperty("short_name", shortName);
    JsonArray typeList = new JsonArray();
    for (String type : types) {
      typeList.add(type);
    }
    part.add("types", typeList);
    return part;
  }

  /** A served locality as the app keeps it: trade_zone_id (the hub code) and localityId. */
  private static JsonObject zone(JsonObject locality) {
    JsonObject zone = new JsonObject();
    zone.addProperty("trade_zone_id", locality.get("hub_code").getAsString());
    zone.addProperty("localityId", locality.get("locality_id").getAsString());
    return zone;
  }

  /** The message the map page logs: {"status":"success","result":{...}}, served or not. */
  static JsonObject zoneMessage(Store store, Call call) {
    JsonObject address = new JsonObject();
    for (String key : new String[] {"user_buildingname", "sublocality", "locality", "landmark", "city", "state", "postal_code"}) {
      String value = call.param(key);
      if (value != null && !value.isEmpty()) {
        address.addProperty(key, value);
      }
    }
    JsonObject result = new JsonObject();
    JsonObject found = named(store, call.param("postal_code") + " " + call.param("locality"));
    if (found != null) {
      JsonObject zone = zone(found);
      zone.add("customer_address", address);
      result.addProperty("status", "200");
      result.add("result", zone);
    } else {
      result.addProperty("message", "not served");
    }
    JsonObject message = new JsonObject();
    message.addProperty("status", "success");
    message.add("result", result);
    return message;
  }
}
