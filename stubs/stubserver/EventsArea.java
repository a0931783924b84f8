/*
 * Stand-in server (not part of the app): the WebEngage area. Stores the events the SDK uploads (a
 * JSON array) in the "events" table, and serves the files of the "files" table ({"body": ...}) with
 * an ETag, answering 304 when If-None-Match names the current one and 404 for a file it lacks.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class EventsArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/webengage/events", call -> {
      JsonElement events = JsonParser.parseString(call.body);
      if (!events.isJsonArray()) {
        return Reply.status(400, "a JSON array of events is expected");
      }
      for (JsonElement event : events.getAsJsonArray()) {
        store.table("events").put(store.nextId(), event.getAsJsonObject());
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("status", "success");
      answer.addProperty("stored", events.getAsJsonArray().size());
      return Reply.json(answer);
    });
    server.route("/webengage/files/*", call -> {
      JsonObject file = store.table("files").get(call.path.substring("/webengage/files/".length()));
      if (file == null) {
        return Reply.status(404, "no such file");
      }
      String body = file.get("body").getAsString();
      String etag = "\"" + Integer.toHexString(body.hashCode()) + "\"";
      Reply reply = etag.equals(call.header("If-None-Match")) ? Reply.status(304, "")
          : Reply.bytes(200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
      return reply.header("ETag", etag);
    });
  }
}
