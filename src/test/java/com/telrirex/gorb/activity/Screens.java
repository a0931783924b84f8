package com.telrirex.gorb.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.DishResponse;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.prefs.SessionPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the screen tests share: waiting for answers, reading and typing views, and the server's rows they set up. */
final class Screens {

    private Screens() {
    }

    /** Idles the main looper until the answer (on the request's thread, then the UI) gives a value. */
    static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        fail("no answer");
        return null;
    }

    /** The view under root showing text, or the row of the list it is in. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return root.getId() == R.id.cart_list || root instanceof ListView ? ((ViewGroup) root).getChildAt(i) : found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The screen the activity started next (Robolectric lists it twice, with and without its request code). */
    static Intent started(Activity activity) throws Exception {
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).getNextStartedActivityForResult();
        return next;
    }

    static Map<String, JsonObject> table(String name) {
        return StubServer.start().store.table(name);
    }

    /** A served delivery address in hub 11 stored, as the map page stores it. */
    static void located() {
        SessionPreferences prefs = new SessionPreferences(RuntimeEnvironment.getApplication());
        prefs.setDeliveryAddress("Sea View, ", "", "Andheri West, ", "", "Maharashtra, ", "Mumbai, ", "400058");
        prefs.setSelectedZone("11", "Sea View, Andheri West, Mumbai");
        prefs.setLocationAvailable(true);
    }

    /** A signed-in user as the account area leaves one: its "users" row (the seed's, if any) with the fields (name, value ...), a token, the session on the device. */
    static String signIn(String userId, String... fields) {
        JsonObject user = table("users").getOrDefault(userId, new JsonObject());
        user.addProperty("user_id", userId);
        for (int i = 0; i < fields.length; i += 2) {
            user.addProperty(fields[i], fields[i + 1]);
        }
        table("users").put(userId, user);
        JsonObject token = new JsonObject();
        token.addProperty("user_id", userId);
        table("tokens").put("token-" + userId, token);
        JsonObject body = user.deepCopy();
        body.addProperty("access_token", "token-" + userId);
        body.addProperty("cookie", userId);
        SessionPreferences session = new SessionPreferences(RuntimeEnvironment.getApplication());
        session.saveUserSession(new Gson().fromJson(body, UserBody.class), false, false);
        session.saveAuthCredentials("token-" + userId, userId);
        return userId;
    }

    /** An address of the user in Andheri West as the profile area keeps it. */
    static JsonObject address(String userId, String alias, String isDefault) {
        JsonObject row = new JsonObject();
        String id = StubServer.start().store.nextId();
        for (String[] field : new String[][] {{"address_id", id}, {"user_id", userId}, {"address_alias", alias},
                {"flat_no", "4B"}, {"street_address", "Sea View"}, {"locality", "Andheri West"}, {"city", "Mumbai"},
                {"pincode", "400058"}, {"address_type", "Home"}, {"default_checkout_add", isDefault}}) {
            row.addProperty(field[0], field[1]);
        }
        table("addresses").put(id, row);
        return row;
    }

    /** Puts dishes into the cart as the menu hands them on (getDishById's dish), each at its quantity. */
    static void cart(Object... dishAndQuantity) throws Exception {
        for (int i = 0; i < dishAndQuantity.length; i += 2) {
            HttpURLConnection call = (HttpURLConnection) new URL("https://api.example/web/api/getDishById").openConnection();
            call.setDoOutput(true);
            call.getOutputStream().write(("{\"dish_id\":\"" + dishAndQuantity[i] + "\"}").getBytes(StandardCharsets.UTF_8));
            try (InputStream in = call.getInputStream()) {
                DishResponse dish = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), DishResponse.class);
                dish.getDish_details().getDish_details().setDishQuantity((Integer) dishAndQuantity[i + 1]);
                AppController.getInstance().hcDishes.put((String) dishAndQuantity[i], dish.getDish_details());
            }
        }
    }
}
