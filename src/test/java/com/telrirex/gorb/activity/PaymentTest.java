package com.telrirex.gorb.activity;

import static com.telrirex.gorb.activity.Screens.address;
import static com.telrirex.gorb.activity.Screens.await;
import static com.telrirex.gorb.activity.Screens.cart;
import static com.telrirex.gorb.activity.Screens.signIn;
import static com.telrirex.gorb.activity.Screens.table;
import static com.telrirex.gorb.activity.Screens.text;
import static com.telrirex.gorb.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.payu.payuui.Activity.PaymentsActivity;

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
        Screens.located();
    }

    @After
    public void unpaid() {
        GatewayStandIn.answerPaid(false);
    }

    /** The next screen of this class the app started (screens started before it are passed over). */
    private Intent started(Class<? extends Activity> screen) throws Exception {
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(screen.getName())) {
                next = shadowOf(app).getNextStartedActivity();
            }
            return next;
        });
    }

    /** A signed-in user with a default address, the session on the device, and dishes in the cart. */
    private void signedInWithCart(String userId, String... dishIds) throws Exception {
        signIn(userId, "user_name", "Asha Rao", "email", "asha" + userId + "@mail.example", "phone", "9800000" + userId);
        address(userId, "Home", "YES");
        for (String dishId : dishIds) {
            cart(dishId, 1);
        }
    }

    /** From the cart (with the coupon, if any) through the address screen to the payment options: the order is created. */
    private ChoosePaymentTypeActivity paymentOptions(String coupon) throws Exception {
        CartViewActivity cart = Robolectric.buildActivity(CartViewActivity.class).setup().get();
        await(() -> text(cart, R.id.common_slot_text).length() > 0);
        if (coupon != null) {
            type(cart.getWindow().getDecorView(), R.id.coupon_edit_text, coupon);
            cart.findViewById(R.id.apply_coupon).performClick();
            await(() -> text(cart, R.id.apply_coupon).equals("Remove"));
        }
        cart.findViewById(R.id.btn_proceed_to_checkout).performClick();
        ChooseDeliveryAddress addresses = Robolectric.buildActivity(ChooseDeliveryAddress.class, started(ChooseDeliveryAddress.class)).setup().get();
        await(() -> AppController.getInstance().restaurantId);
        addresses.findViewById(R.id.btn_proceed).performClick();
        ChoosePaymentTypeActivity payment = Robolectric.buildActivity(ChoosePaymentTypeActivity.class, started(ChoosePaymentTypeActivity.class)).setup().get();
        await(() -> payment.findViewById(R.id.net_banking_axis_layout).getVisibility() == View.VISIBLE);
        return payment;
    }

    private JsonObject order() {
        return table("orders").get(AppController.getInstance().userLocality);
    }

    /** What the app told the server about the order's payment: the request at the start, then the outcome. */
    private JsonObject payment() {
        return table("payments").get(AppController.getInstance().userLocality);
    }

    /** A card the user saved with the gateway before (as the gateway area keeps it). */
    private void storedCard(String userId) {
        JsonObject card = new JsonObject();
        for (String[] field : new String[][] {{"user_credentials", "gRb7Kq:" + userId}, {"card_token", "tok" + userId},
                {"card_bin", "512345"}, {"card_no", "512345XXXXXX2346"}, {"card_name", "My Mastercard"}, {"card_type", "MAST"},
                {"name_on_card", "Asha Rao"}, {"expiry_month", "11"}, {"expiry_year", "2031"}}) {
            card.addProperty(field[0], field[1]);
        }
        table("cards").put("tok" + userId, card);
    }

    /** The next n status updates sent to path find the server down. */
    private void outage(String path, int times) {
        JsonObject outage = new JsonObject();
        outage.addProperty("times", times);
        table("outages").put(path, outage);
    }

    /** The gateway's checkout the screen opened runs, and its answer comes back to the screen. */
    private void checkout(Activity from) throws Exception {
        Intent checkout = started(PaymentsActivity.class);
        PaymentsActivity gateway = Robolectric.buildActivity(PaymentsActivity.class, checkout).setup().get();
        await(gateway::isFinishing);
        shadowOf(from).receiveResult(checkout, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
    }

    /** The "Payment Failed" dialog, once the server has heard of the failure. */
    private AlertDialog paymentFailed() throws Exception {
        AlertDialog failed = await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(R.string.payment_failed_title)
                .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()) ? ShadowAlertDialog.getLatestAlertDialog() : null);
        assertEquals("failure", order().get("status").getAsString());
        assertEquals("failure", payment().get("status").getAsString());
        return failed;
    }

    /** The order-placed screen the payment screen opened, as the user sees it. */
    private OrderPlaced orderPlaced(Activity from) throws Exception {
        Intent next = started(OrderPlaced.class);
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(OrderPlaced.class, next).setup().get();
    }

    @Test
    public void j16_j19_cashOnDeliveryPlacesTheOrderWhoseNumberDateSlotAndTotalsShowThenTrackOrder() throws Exception {
        signedInWithCart("401", "706", "709");
        ChoosePaymentTypeActivity payment = paymentOptions("FIRST50");
        assertEquals("Pay ₹ 130", text(payment, R.id.payment_title));
        payment.findViewById(R.id.payment_cod_selection).performClick();
        payment.findViewById(R.id.btn_proceed_to_checkout).performClick();
        OrderPlaced placed = orderPlaced(payment);

        JsonObject order = order();
        assertEquals("success", order.get("status").getAsString());
        assertEquals("COD", order.get("paid_with").getAsString());
        assertEquals("GB" + order.get("order_id").getAsString(), text(placed, R.id.order_id));
        assertEquals("(" + order.get("order_date").getAsString() + ")", text(placed, R.id.order_date));
        assertEquals("DELIVERS TODAY AT 12:30 PM", text(placed, R.id.delivery_time));
        assertEquals("₹130", text(placed, R.id.total_amount));
        assertEquals("( Coupon applied: FIRST50 )", text(placed, R.id.txt_applied_coupon_code));
        assertEquals("₹100", text(placed, R.id.coupon_discount));
        assertEquals(View.GONE, placed.findViewById(R.id.referral_discount_layout).getVisibility());
        assertEquals("Home, Sea View", text(placed, R.id.delivery_address));
        assertEquals(3, ((ViewGroup) placed.findViewById(R.id.order_summary_layout)).getChildCount());

        placed.findViewById(R.id.track_order).performClick();
        assertTrue(started(LandingActivity.class).getBooleanExtra("trackOrder", false));
        assertTrue(AppController.getInstance().hcDishes.isEmpty());
    }

    @Test
    public void j17_aStoredCardWithItsCvvPaysThroughTheGateway() throws Exception {
        signedInWithCart("402", "708");
        storedCard("402");
        ChoosePaymentTypeActivity payment = paymentOptions(null);
        View card = ((ViewGroup) payment.findViewById(R.id.payment_stored_card_details)).getChildAt(0);
        assertEquals("512345XXXXXX2346", text(card, R.id.row_cart_number));
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.row_details_view).getVisibility());
        GatewayStandIn.answerPaid(true);
        type(card, R.id.stored_cards_cvv, "123");
        checkout(payment);
        OrderPlaced placed = orderPlaced(payment);

        assertEquals("success", order().get("status").getAsString());
        assertEquals("GB" + order().get("order_id").getAsString(), text(placed, R.id.order_id));
        assertEquals("CC", order().get("paid_with").getAsString());
        JsonObject request = payment().getAsJsonObject("payment_request");
        assertEquals("tok402", request.get("store_card_token").getAsString());
        assertEquals("123", request.get("ccvv").getAsString());
        assertEquals("200.00", request.get("amount").getAsString());
        assertEquals("success", payment().getAsJsonObject("payload").get("status").getAsString());
    }

    @Test
    public void j17_aCancelledBankCheckoutIsReportedAndABankFromTheListThenPays() throws Exception {
        signedInWithCart("403", "709");
        ChoosePaymentTypeActivity payment = paymentOptions(null);
        payment.findViewById(R.id.net_banking_axis_layout).performClick();
        checkout(payment);
        paymentFailed().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("AXIB", payment().getAsJsonObject("payment_request").get("bankcode").getAsString());
        assertTrue(payment().getAsJsonObject("payload").get("Error_Message").getAsString().startsWith("Payment cancelled"));

        payment.findViewById(R.id.net_banking_more_option).performClick();
        Intent more = started(PaymentChooseNetBanking.class);
        PaymentChooseNetBanking banks = Robolectric.buildActivity(PaymentChooseNetBanking.class, more).setup().get();
        type(banks.getWindow().getDecorView(), R.id.payment_search_netbanking, "kotak");
        ListView list = (ListView) banks.findViewById(R.id.bank_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        shadowOf(payment).receiveResult(more, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("Kotak Mahindra Bank", text(payment, R.id.net_banking_selected_name));
        GatewayStandIn.answerPaid(true);
        payment.findViewById(R.id.btn_proceed_to_checkout).performClick();
        checkout(payment);
        orderPlaced(payment);
        assertEquals("success", order().get("status").getAsString());
        assertEquals("NB", order().get("paid_with").getAsString());
        assertEquals("KOTB", payment().getAsJsonObject("payment_request").get("bankcode").getAsString());
    }

    @Test
    public void aStatusUpdateThatFailsIsRetriedUntilItGoesThrough() throws Exception {
        signedInWithCart("404", "710");
        ChoosePaymentTypeActivity payment = paymentOptions(null);
        outage("/web/api/updatePayment", 2);
        GatewayStandIn.answerPaid(true);
        payment.findViewById(R.id.net_banking_hdfc_layout).performClick();
        checkout(payment);
        orderPlaced(payment);
        assertEquals(0, table("outages").get("/web/api/updatePayment").get("times").getAsInt());
        assertEquals("success", order().get("status").getAsString());
    }

    /** The add-card screen the payment options open. */
    private PaymentAddNewCardActivity addCard(String card, String expiry) throws Exception {
        ChoosePaymentTypeActivity payment = paymentOptions(null);
        payment.findViewById(R.id.payment_option_add_new_card).performClick();
        PaymentAddNewCardActivity screen = Robolectric.buildActivity(PaymentAddNewCardActivity.class,
                started(PaymentAddNewCardActivity.class)).setup().get();
        View form = screen.getWindow().getDecorView();
        for (char digit : card.toCharArray()) {
            ((EditText) form.findViewById(R.id.payment_add_card_card_no)).append(String.valueOf(digit));
        }
        type(form, R.id.payment_add_card_card_holder_name, "Asha Rao");
        type(form, R.id.payment_add_card_expiry_date, expiry);
        type(form, R.id.payment_add_card_cvv, "123");
        return screen;
    }

    @Test
    public void j17_aNewCardPaysIsSavedWithTheGatewayAndTheOrderIsPlaced() throws Exception {
        signedInWithCart("405", "706");
        PaymentAddNewCardActivity screen = addCard("4111111111111111", "12/2031");
        assertEquals("4111 1111 1111 1111", text(screen, R.id.payment_add_card_card_no));
        ((CheckBox) screen.findViewById(R.id.one_tap_payment_checkbox)).setChecked(true);
        GatewayStandIn.answerPaid(true);
        // the status update goes through on the third try
        outage("/web/api/paymentResponse", 2);
        screen.findViewById(R.id.btn_add_card_and_pay_button).performClick();
        checkout(screen);
        OrderPlaced placed = orderPlaced(screen);

        assertEquals("success", order().get("status").getAsString());
        assertEquals("CARD", order().get("paid_with").getAsString());
        assertEquals("4111111111111111", payment().getAsJsonObject("payment_request").get("ccnum").getAsString());
        JsonObject saved = table("cards").values().stream().filter(c -> c.get("user_credentials").getAsString().equals("gRb7Kq:405"))
                .findFirst().get();
        assertEquals("411111XXXXXX1111", saved.get("card_no").getAsString());
        assertTrue(saved.has("merchant_hash"));
        assertEquals("₹150", text(placed, R.id.total_amount));
        assertEquals(2, ((ViewGroup) placed.findViewById(R.id.order_summary_layout)).getChildCount());
    }

    @Test
    public void aNewCardFailingTheNumberCheckOrExpiredIsRefusedAndACancelledCheckoutIsReported() throws Exception {
        signedInWithCart("406", "706");
        PaymentAddNewCardActivity screen = addCard("4111111111111112", "12/2031");
        View form = screen.getWindow().getDecorView();
        screen.findViewById(R.id.btn_add_card_and_pay_button).performClick();
        assertEquals("Invalid card number", ShadowToast.getTextOfLatestToast());
        type(form, R.id.payment_add_card_card_no, "4111111111111111");
        type(form, R.id.payment_add_card_expiry_date, "01/2020");
        screen.findViewById(R.id.btn_add_card_and_pay_button).performClick();
        assertEquals("Please enter valid expiry date", ((EditText) screen.findViewById(R.id.payment_add_card_expiry_date)).getError().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(payment());

        // a card whose security code has four digits
        type(form, R.id.payment_add_card_card_no, "");
        type(form, R.id.payment_add_card_card_no, "378282246310005");
        type(form, R.id.payment_add_card_cvv, "1234");
        type(form, R.id.payment_add_card_expiry_date, "01/2031");
        screen.findViewById(R.id.btn_add_card_and_pay_button).performClick();
        checkout(screen);
        assertEquals("1234", payment().getAsJsonObject("payment_request").get("ccvv").getAsString());
        paymentFailed().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(payment().getAsJsonObject("payload").get("Error_Message").getAsString().startsWith("Payment cancelled"));
    }

    @Test
    public void j18_paytmThatTakesNoMoneyIsReportedAndAPaidTransactionPlacesTheOrder() throws Exception {
        signedInWithCart("407", "702", "703");
        ChoosePaymentTypeActivity payment = paymentOptions(null);
        payment.findViewById(R.id.payment_paytm_selection).performClick();
        payment.findViewById(R.id.btn_proceed_to_checkout).performClick();
        paymentFailed().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("TXN_FAILURE", payment().getAsJsonObject("payload").get("STATUS").getAsString());
        assertEquals("GORBHC41207735", payment().getAsJsonObject("payment_request").get("mid").getAsString());

        GatewayStandIn.answerPaid(true);
        payment.findViewById(R.id.btn_proceed_to_checkout).performClick();
        orderPlaced(payment);
        assertEquals("success", order().get("status").getAsString());
        assertEquals("PAYTM", order().get("paid_with").getAsString());
        assertEquals("230.00", payment().getAsJsonObject("payload").get("TXNAMOUNT").getAsString());
    }
}
