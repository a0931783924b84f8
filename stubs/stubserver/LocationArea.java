/*
 * Stand-in server (not part of the app): the location area. Serves the map page that
 * WebViewLocationActivity loads and the zone look-up its script calls: an address whose postal code
 * or locality lies in a seed zone is served (trade_zone_id = the hub code, localityId), any other
 * is not.
 */
package stubserver;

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
  }

  /** The locality of the seed that the postal code or locality names, or null. */
  static JsonObject findLocality(Store store, String postalCode, String locality) {
    for (JsonElement e : store.seedList("localities")) {
      JsonObject l = e.getAsJsonObject();
      if ((postalCode != null && postalCode.trim().equals(l.get("postal_code").getAsString()))
          || (locality != null && locality.trim().equalsIgnoreCase(l.get("locality").getAsString()))) {
        return l;
      }
    }
    return null;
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
    JsonObject found = findLocality(store, call.param("postal_code"), call.param("locality"));
    if (found != null) {
      JsonObject zone = new JsonObject();
      zone.addProperty("trade_zone_id", found.get("hub_code").getAsString());
      zone.addProperty("localityId", found.get("locality_id").getAsString());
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
