/* Stand-in server (not part of the app): one request as the router hands it to an area. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Call {
  public final String path;
  public final Map<String, String> query = new HashMap<>();
  public final byte[] bytes;
  public final String body;
  private final HttpExchange exchange;

  Call(HttpExchange exchange) throws IOException {
    this.exchange = exchange;
    path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
    parseForm(exchange.getRequestURI().getRawQuery(), query);
    try (InputStream in = exchange.getRequestBody()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) {
        out.write(buf, 0, n);
      }
      bytes = out.toByteArray();
    }
    body = new String(bytes, StandardCharsets.UTF_8);
  }

  public String header(String name) {
    return exchange.getRequestHeaders().getFirst(name);
  }

  /** The body as a JSON object ({} when it is empty or not an object). */
  public JsonObject json() {
    try {
      JsonElement e = JsonParser.parseString(body);
      return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    } catch (RuntimeException e) {
      return new JsonObject();
    }
  }

  /** A field of the JSON body, else of a form body, else of the query; null when absent. */
  public String param(String name) {
    JsonElement e = json().get(name);
    if (e != null && !(e instanceof JsonNull)) {
      return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    Map<String, String> form = new HashMap<>();
    parseForm(body, form);
    return form.containsKey(name) ? form.get(name) : query.get(name);
  }

  static void parseForm(String text, Map<String, String> into) {
    if (text == null || text.isEmpty() || text.trim().startsWith("{")) {
      return;
    }
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
  }

  void send(Reply reply) throws IOException {
    reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
    exchange.getResponseHeaders().set("Content-Type", reply.contentType);
    byte[] out = reply.body;
    exchange.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
    exchange.close();
  }
}
