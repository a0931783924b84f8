/*
 * Stand-in server (not part of the app): the one store. The seed (seed.json: hubs and zones,
 * localities, chefs and their accounts, dishes, ...) is read once; what the app writes (users, tokens, codes, carts,
 * orders, ...) is kept in memory in named tables of JSON rows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
  /** The day as the orders, reviews and settlements write it. */
  static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
  /** The seed city's zone: every date and time the server reckons is in it. */
  public static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");

  public final JsonObject seed;
  private final Map<String, Map<String, JsonObject>> tables = new ConcurrentHashMap<>();
  private final AtomicLong ids = new AtomicLong(1000);

  Store(JsonObject seed) {
    this.seed = seed;
    // the seed's accounts (the chefs'), so they sign in as any user does
    seedList("users").forEach(user -> table("users").put(id(user.getAsJsonObject()), user.getAsJsonObject().deepCopy()));
  }

  static Store seeded() throws Exception {
    try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
      return new Store(JsonParser.parseReader(in).getAsJsonObject());
    }
  }

  /** A seed list by name (empty when the seed has none). */
  public JsonArray seedList(String name) {
    JsonElement e = seed.get(name);
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  /** A table of rows by key, made on first use. */
  public Map<String, JsonObject> table(String name) {
    return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
  }

  /**
   * The signed-in user a call is made for: its access-token header names a row of the "tokens"
   * table ({"user_id": ...}), whose user is a row of the "users" table. Null for a guest or an
   * unknown or ended token.
   */
  public JsonObject user(Call call) {
    String token = call.header("access-token");
    JsonObject row = token == null || token.isEmpty() ? null : table("tokens").get(token);
    return row == null ? null : table("users").get(row.get("user_id").getAsString());
  }

  /** A new unique id. */
  public String nextId() {
    return String.valueOf(ids.incrementAndGet());
  }

  /** A field as text, null when absent. */
  static String str(JsonObject o, String field) {
    JsonElement e = o == null ? null : o.get(field);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static String id(JsonObject user) {
    return user.get("user_id").getAsString();
  }
}
