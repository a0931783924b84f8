/*
 * Stand-in server (not part of the app): the account area. Phone login with a one-time code (the
 * "otps" table, keyed by phone, is the SMS that was "sent"), Facebook and Google login, the profile
 * ("users" rows keyed by user_id; every token issued is a "tokens" row), logout, the content pages,
 * feedback and the become-a-chef application. A call without a live token gets HTTP 401.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static stubserver.Store.id;
import static stubserver.Store.str;

final class AccountArea {

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/web/api/userLogin", call -> userLogin(store, call));
    server.route("/web/api/verifyOtp", call -> {
      JsonObject sent = store.table("otps").get(String.valueOf(call.param("phone_no")));
      if (sent == null || !sent.get("otp").getAsString().equals(call.param("otp"))) {
        return Reply.status(401, "wrong code");
      }
      store.table("otps").remove(sent.get("phone").getAsString());
      JsonObject user = store.table("users").get(sent.get("user_id").getAsString());
      user.addProperty("phone", sent.get("phone").getAsString());
      user.addProperty("is_mobile_verified", "yes");
      JsonObject data = new JsonObject();
      data.addProperty("X-Access-Token", newToken(store, user));
      data.addProperty("X-Uid", id(user));
      data.addProperty("is_email_exist", has(user, "email") ? "yes" : "no");
      return result(data, null);
    });
    server.route("/web/api/getUserProfile", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      copy(call, "name", user, "user_name");
      copy(call, "email", user, "email");
      copy(call, "gender", user, "gender");
      if (!has(user, "user_name") || !has(user, "email")) {
        return Reply.envelope("106", "Complete your profile to go on", new JsonObject());
      }
      JsonObject body = user.deepCopy();
      body.addProperty("access_token", call.header("access-token"));
      body.addProperty("cookie", id(user));
      return Reply.envelope("200", "Logged in", body);
    });
    server.route("/web/api/updateUser", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      copy(call, "name", user, "user_name");
      copy(call, "email", user, "email");
      return Reply.envelope("200", "Profile updated", null);
    });
    server.route("/web/api/logout", call -> {
      if (store.user(call) == null) {
        return Reply.status(401, "not signed in");
      }
      store.table("tokens").remove(call.header("access-token"));
      return Reply.envelope("200", "Signed out", null);
    });
    server.route("/web/api/getContent", call -> {
      JsonObject content = store.seed.getAsJsonObject("content").deepCopy();
      String type = String.valueOf(call.param("type"));
      if (!type.isEmpty()) {
        // a page reads its own key
        JsonObject page = new JsonObject();
        page.add(type, content.get(type));
        content = page;
      } else {
        // all pages: the cached content (GorbContent) reads about_us, privacy and terms
        content.add("privacy", content.get("privacy_policy"));
        content.add("terms", content.get("terms_conditions"));
      }
      content.addProperty("status", "200");
      return Reply.json(content);
    });
    server.route("/web/api/createUserFeedback", call -> {
      JsonObject feedback = call.json();
      JsonObject user = store.user(call);
      boolean guest = "0".equals(call.param("u_id"));
      if (!guest && user == null) {
        return Reply.status(401, "not signed in");
      }
      store.table("feedback").put(store.nextId(), feedback);
      return Reply.envelope("200", "Thank you for your feedback. We will get back to you soon.", null);
    });
    server.route("/hc_user/become_a_chef_status", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject application = store.table("chef_applications").get(id(user));
      if (application == null) {
        return Reply.envelope("404", "No application yet", null);
      }
      JsonObject body = new JsonObject();
      body.add("application_status", application.get("application_status"));
      body.addProperty("text", "Your application is being reviewed. We will call you on "
          + application.get("phone").getAsString() + ".");
      return Reply.envelope("200", "Application found", body);
    });
    server.route("/hc_user/become_a_chef_registration", call -> {
      JsonObject user = store.user(call);
      if (user == null) {
        return Reply.status(401, "not signed in");
      }
      JsonObject application = call.json();
      application.addProperty("application_status", "pending");
      application.add("phone", user.get("phone"));
      store.table("chef_applications").put(id(user), application);
      JsonObject body = new JsonObject();
      body.addProperty("application_status", "pending");
      body.add("phone", user.get("phone"));
      return Reply.envelope("200", "Application received", body);
    });
  }

  /**
   * type "phone": makes and "sends" a code for the number (to the user of user_id, else of the
   * number, else a new one). Other types (fb, google): the user of that e-mail or provider id, made
   * when new; verified (its phone checked) it gets a token at once, else it must verify a phone.
   */
  private static Reply userLogin(Store store, Call call) {
    Map<String, JsonObject> users = store.table("users");
    if ("phone".equals(call.param("type"))) {
      String phone = call.param("phone_no");
      JsonObject user = call.param("user_id") != null ? users.get(call.param("user_id")) : find(users, "phone", phone);
      JsonObject sent = new JsonObject();
      sent.addProperty("phone", phone);
      sent.addProperty("otp", String.valueOf(ThreadLocalRandom.current().nextInt(10000, 100000)));
      sent.addProperty("user_id", id(user != null ? user : newUser(store)));
      store.table("otps").put(phone, sent);
      return Reply.envelope("1", "The code was sent to " + phone, null);
    }
    String email = call.param("email");
    JsonObject user = has(call.json(), "email") ? find(users, "email", email) : find(users, "provider_id", call.param("provider_id"));
    if (user == null) {
      user = newUser(store);
      user.addProperty("email", email);
      copy(call, "name", user, "user_name");
      copy(call, "gender", user, "gender");
    }
    copy(call, "provider_id", user, "provider_id");
    boolean verified = "yes".equals(str(user, "is_mobile_verified"));
    JsonObject data = new JsonObject();
    data.addProperty("user_id", id(user));
    data.addProperty("is_verified", verified ? "yes" : "no");
    if (verified) {
      data.addProperty("X-Access-Token", newToken(store, user));
    }
    return result(data, user);
  }

  private static JsonObject newUser(Store store) {
    JsonObject user = new JsonObject();
    String id = store.nextId();
    user.addProperty("user_id", id);
    user.addProperty("isAChef", "NO");
    user.addProperty("refferal_code", "GORB" + id);
    store.table("users").put(id, user);
    return user;
  }

  private static String newToken(Store store, JsonObject user) {
    String token = UUID.randomUUID().toString();
    JsonObject row = new JsonObject();
    row.addProperty("user_id", id(user));
    store.table("tokens").put(token, row);
    return token;
  }

  /** {"status":"1","result":{"data":data}} and the user's record as body. */
  private static Reply result(JsonObject data, JsonObject user) {
    JsonObject result = new JsonObject();
    result.add("data", data);
    JsonObject reply = new JsonObject();
    reply.addProperty("status", "1");
    reply.add("result", result);
    if (user != null) {
      reply.add("body", user);
    }
    return Reply.json(reply);
  }

  static JsonObject find(Map<String, JsonObject> users, String field, String value) {
    for (JsonObject user : users.values()) {
      if (value != null && value.equalsIgnoreCase(str(user, field))) {
        return user;
      }
    }
    return null;
  }

  /** A non-empty field of the call's body onto the row. */
  private static void copy(Call call, String from, JsonObject row, String to) {
    if (has(call.json(), from)) {
      row.addProperty(to, call.param(from));
    }
  }

  private static boolean has(JsonObject o, String field) {
    String value = str(o, field);
    return value != null && !value.trim().isEmpty();
  }
}
