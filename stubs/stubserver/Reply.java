/* Stand-in server (not part of the app): what an area answers. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
  final int code;
  final byte[] body;
  final String contentType;
  final Map<String, String> headers = new LinkedHashMap<>();

  private Reply(int code, byte[] body, String contentType) {
    this.code = code;
    this.body = body;
    this.contentType = contentType;
  }

  public static Reply json(JsonElement json) {
    return new Reply(200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
  }

  /** The app's usual envelope: {"status": status, "message": message, "body": body}. */
  public static Reply envelope(String status, String message, JsonElement body) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    o.addProperty("message", message);
    if (body != null) {
      o.add("body", body);
    }
    return json(o);
  }

  public static Reply html(String html) {
    return new Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
  }

  public static Reply status(int code, String text) {
    return new Reply(code, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
  }

  public static Reply bytes(int code, byte[] body, String contentType) {
    return new Reply(code, body, contentType);
  }

  public Reply header(String name, String value) {
    headers.put(name, value);
    return this;
  }
}
