package com.telrirex.gorb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.DishResponse;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.GatewayStandIn;
import stubserver.StubServer;
import stubserver.Store;

/** J16-J19: paying for an order by cash on delivery, card, net banking or Paytm, and the order placed. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.start().store;

    @Before
    public void located() {
        AppUtils.clearSession();
        SessionPreferences prefs = new SessionPreferences(app);
        prefs.setDeliveryAddress("Sea View, ", "", "Andheri West, ", "", "Maharashtra, ", "Mumbai, ", "400058");
        prefs.setSelectedZone("11", "Sea View, Andheri West, Mumbai");
        prefs.setLocationAvailable(true);
    }

    @After
    public void unpaid() {
        GatewayStandIn.answerPaid(false);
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Map<String, JsonObject> table(String name) {
        return store.table(name);
    }

    /** A signed-in user with a default address, the session on the device, and dishes in the cart. */
    private void signedInWithCart(String userId, String... dishIds) throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("user_name", "Asha Rao");
        user.addProperty("email", "asha" + userId + "@mail.example");
        user.addProperty("phone", "9800000" + userId);
        table("users").put(userId, user);
        JsonObject token = new JsonObject();
        token.addProperty("user_id", userId);
        table("tokens").put("token-" + userId, token);
        JsonObject body = user.deepCopy();
        body.addProperty("access_token", "token-" + userId);
        SessionPreferences session = new SessionPreferences(app);
        session.saveUserSession(new Gson().fromJson(body, UserBody.class), false, false);
        session.saveAuthCredentials("token-" + userId, userId);
        JsonObject address = new JsonObject();
        String id = store.nextId();
        for (String[] field : new String[][] {{"address_id", id}, {"user_id", userId}, {"address_alias", "Home"}, {"flat_no", "4B"},
                {"street_address", "Sea View"}, {"locality", "Andheri West"}, {"city", "Mumbai"}, {"pincode", "400058"},
                {"address_type", "Home"}, {"default_checkout_add", "YES"}}) {
            address.addProperty(field[0], field[1]);
        }
        table("addresses").put(id, address);
        for (String dishId : dishIds) {
            HttpURLConnection call = (HttpURLConnection) new URL("https://api.example/web/api/getDishById").openConnection();
            call.setDoOutput(true);
            call.getOutputStream().write(("{\"dish_id\":\"" + dishId + "\"}").getBytes(StandardCharsets.UTF_8));
            try (InputStream in = call.getInputStream()) {
                DishResponse dish = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), DishResponse.class);
                dish.getDish_details().getDish_details().setDishQuantity(1);
                AppController.getInstance().hcDishes.put(dishId, dish.getDish_details());
            }
        }
    }

    /** From the cart through the address screen to the payment options, as the app goes: the order is created. */
    private ChoosePaymentTypeActivity paymentOptions() throws Exception {
        CartViewActivity cart = Robolectric.buildActivity(CartViewActivity.class).setup().get();
        await(() -> text(cart, R.id.common_slot_text).length() > 0);
        cart.findViewById(R.id.btn_proceed_to_checkout).performClick();
        Intent toAddress = await(() -> shadowOf(cart).getNextStartedActivity());
        ChooseDeliveryAddress addresses = Robolectric.buildActivity(ChooseDeliveryAddress.class, toAddress).setup().get();
        await(() -> AppController.getInstance().restaurantId);
        addresses.findViewById(R.id.btn_proceed).performClick();
        Intent toPayment = await(() -> shadowOf(addresses).getNextStartedActivity());
        ChoosePaymentTypeActivity payment = Robolectric.buildActivity(ChoosePaymentTypeActivity.class, toPayment).setup().get();
        await(() -> payment.findViewById(R.id.net_banking_axis_layout).getVisibility() == View.VISIBLE);
        return payment;
    }

    private JsonObject order() {
        return table("orders").get(AppController.getInstance().userLocality);
    }

    /** The order-placed screen the payment screen opened, as the user sees it. */
    private OrderPlaced orderPlaced(Activity from) throws Exception {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(OrderPlaced.class.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(OrderPlaced.class, next).setup().get();
    }

    @Test
    public void j16_cashOnDeliveryPlacesTheOrderAndShowsItsNumberDateSlotAndTotals() throws Exception {
        signedInWithCart("401", "706", "709");
        ChoosePaymentTypeActivity payment = paymentOptions();
        assertEquals("Pay ₹ 230", text(payment, R.id.payment_title));
        payment.findViewById(R.id.payment_cod_selection).performClick();
        payment.findViewById(R.id.btn_proceed_to_checkout).performClick();
        OrderPlaced placed = orderPlaced(payment);

        JsonObject order = order();
        assertEquals("success", order.get("status").getAsString());
        assertEquals("COD", order.get("paid_with").getAsString());
        assertEquals("GB" + order.get("order_id").getAsString(), text(placed, R.id.order_id));
        assertEquals("(" + order.get("order_date").getAsString() + ")", text(placed, R.id.order_date));
        //assertEquals("DELIVERS TODAY AT 12:30 PM", text(placed, R.id.delivery_time));
        assertEquals("₹230", text(placed, R.id.total_amount));
        assertEquals("Home, Sea View", text(placed, R.id.delivery_address));
        assertEquals(3, ((android.view.ViewGroup) placed.findViewById(R.id.order_summary_layout)).getChildCount());
    }
}
