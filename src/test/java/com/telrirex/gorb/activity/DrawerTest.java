package com.telrirex.gorb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.prefs.SessionPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.Store;

/** J20, J21, J30-J35: the customer screens the main screen's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.start().store;

    @Before
    public void located() {
        SessionPreferences prefs = new SessionPreferences(app);
        prefs.setDeliveryAddress("Sea View, ", "", "Andheri West, ", "", "Maharashtra, ", "Mumbai, ", "400058");
        prefs.setSelectedZone("11", "Sea View, Andheri West, Mumbai");
        prefs.setLocationAvailable(true);
        SplashActivity.ratingChecked = true;
    }

    /** Idles the main looper until the answer (on the request's thread, then the UI) gives a value. */
    private static <T> T await(Callable<T> probe) throws Exception {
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity) throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** A signed-in user as the account area leaves one: a "users" row, a token, the session on the device. */
    private void signIn(String userId, String isAChef) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("user_name", "Asha Rao");
        user.addProperty("isAChef", isAChef);
        user.addProperty("refferal_code", "GORB" + userId);
        store.table("users").put(userId, user);
        JsonObject token = new JsonObject();
        token.addProperty("user_id", userId);
        store.table("tokens").put("token-" + userId, token);
        JsonObject body = user.deepCopy();
        body.addProperty("access_token", "token-" + userId);
        body.addProperty("cookie", userId);
        SessionPreferences session = new SessionPreferences(app);
        session.saveUserSession(new Gson().fromJson(body, UserBody.class), false, false);
        session.saveAuthCredentials("token-" + userId, userId);
    }

    /** An order of one portion of each dish as the order and payment areas leave it ("success": paid), due at when. */
    private String order(String userId, String status, LocalDateTime when, String... dishIds) {
        JsonObject order = new JsonObject();
        String id = store.nextId();
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonElement e : store.seedList("dishes")) {
            JsonObject dish = e.getAsJsonObject();
            if (java.util.Arrays.asList(dishIds).contains(dish.get("dish_id").getAsString())) {
                JsonObject line = new JsonObject();
                line.add("product_id", dish.get("product_id"));
                line.add("dish_id", dish.get("dish_id"));
                line.addProperty("qty", 1);
                line.add("dish", dish);
                items.add(line);
                total += dish.get("dish_price").getAsInt();
            }
        }
        for (String[] field : new String[][] {{"order_id", id}, {"user_id", userId}, {"status", status}, {"slot_id", "1"},
                {"date", when.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))},
                {"slot", when.format(DateTimeFormatter.ofPattern("HH:mm"))}, {"address", "4B, Sea View, Andheri West"},
                {"paid_with", "COD"}, {"order_number", "GB" + id}}) {
            order.addProperty(field[0], field[1]);
        }
        order.add("items", items);
        order.addProperty("subtotal", total);
        order.addProperty("coupon_discount", 0);
        order.addProperty("referral_discount", 0);
        order.addProperty("total", total);
        store.table("orders").put(id, order);
        return id;
    }

    /** The main screen with the drawer entry of id tapped. */
    private static LandingActivity drawer(int id) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    /** Row position of the list, bound as the list shows it. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void j20_myOrdersSplitsActiveAndPastOpensDetailsTrackingAndSupportAndRefreshes() throws Exception {
        signIn("401", "NO");
        String past = order("401", "success", LocalDateTime.now().minusDays(1), "708", "709");
        String active = order("401", "success", LocalDateTime.now().plusMinutes(10), "701");
        LandingActivity landing = drawer(R.id.my_orders);
        ListView activeList = await(() -> (ListView) landing.findViewById(R.id.active_orders_list));
        ListView pastList = await(() -> (ListView) landing.findViewById(R.id.past_orders_list));
        assertEquals(1, activeList.getAdapter().getCount());
        assertEquals(1, pastList.getAdapter().getCount());

        View live = row(activeList, 0);
        assertTrue(text(live, R.id.active_order_id).startsWith("GB" + active));
        assertEquals("Chettinad Chicken(1).", text(live, R.id.ordered_dishes));
        live.findViewById(R.id.btn_live_track).performClick();
        WebView tracking = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.trackView);
        assertEquals("https://api.example/web/track/" + active, shadowOf(tracking).getLastLoadedUrl());
        live.findViewById(R.id.call_action).performClick();
        Intent support = started(landing);
        assertEquals(FeedBackActivity.class.getName(), support.getComponent().getClassName());
        assertEquals(1, support.getIntExtra("Source", 0));

        View done = row(pastList, 0);
        assertEquals("DELIVERED", text(done, R.id.order_status));
        assertEquals("₹280", text(done, R.id.order_total_price));
        done.findViewById(R.id.order_data_screen).performClick();
        OrderDetailsPageActivity details = Robolectric.buildActivity(OrderDetailsPageActivity.class, started(landing)).setup().get();
        View page = details.getWindow().getDecorView();
        assertEquals("GB" + past, text(page, R.id.txt_title));
        assertEquals("₹280", text(page, R.id.total_price));
        assertEquals("COD", text(page, R.id.order_payment_type));
        assertEquals("DELIVERED", text(page, R.id.slot_status));

        // the active order is delivered now: a refresh moves it to the past page
        store.table("orders").get(active).addProperty("date", LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        LandingActivity.toolbar.findViewById(R.id.img_refresh_icon).performClick();
        await(() -> pastList.getAdapter().getCount() == 2);
        assertEquals(View.GONE, activeList.getVisibility());
    }
}
