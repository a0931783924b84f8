package com.telrirex.gorb.activity;

import static com.telrirex.gorb.activity.Screens.address;
import static com.telrirex.gorb.activity.Screens.await;
import static com.telrirex.gorb.activity.Screens.cart;
import static com.telrirex.gorb.activity.Screens.find;
import static com.telrirex.gorb.activity.Screens.started;
import static com.telrirex.gorb.activity.Screens.table;
import static com.telrirex.gorb.activity.Screens.text;
import static com.telrirex.gorb.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.user.Address;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.CartUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Store;

/** J13-J15: the cart, the delivery address and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.start().store;

    @Before
    public void located() {
        AppUtils.clearSession();
        CartUtils.setCashbackMessage(null);
        Screens.located();
    }

    private String signIn(String userId) {
        return Screens.signIn(userId, "user_name", "Asha Rao", "email", "asha" + userId + "@mail.example", "phone", "9800000" + userId,
                "refferal_code", "GORB" + userId);
    }

    /** The cart screen with its slots loaded. */
    private CartViewActivity cartScreen(Intent intent) throws Exception {
        CartViewActivity cart = Robolectric.buildActivity(CartViewActivity.class, intent).setup().get();
        await(() -> text(cart, R.id.common_slot_text).length() > 0 || cart.isFinishing());
        return cart;
    }

    private Intent checkout(CartViewActivity cart) throws Exception {
        cart.findViewById(R.id.btn_proceed_to_checkout).performClick();
        return started(cart);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void j13_theMenusDishesShowInTheCartWithTheServersSlotsAndACouponLowersTheTotal() throws Exception {
        String user = signIn("301");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        await(() -> landing.findViewById(R.id.popular_dishes_progess_layout).getVisibility() == View.GONE);
        ListView list = (ListView) landing.findViewById(R.id.main_list_item);
        find(list, "Chettinad Chicken").findViewById(R.id.btn_add_to_cart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        find(list, "Chettinad Chicken").findViewById(R.id.btn_plus).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        find(list, "Kuzhi Paniyaram").findViewById(R.id.btn_add_to_cart).performClick();
        landing.findViewById(R.id.contectual_cart).performClick();
        CartViewActivity cart = cartScreen(started(landing));

        View chicken = find(cart.findViewById(R.id.cart_list), "Chettinad Chicken");
        assertEquals("2", text(chicken, R.id.order_qty_text));
        assertEquals("₹440", text(chicken, R.id.txt_item_cost));
        assertEquals("Meera Iyer", text(chicken, R.id.chef_name));
        assertEquals("₹530", text(cart, R.id.grand_total));
        assertEquals("12:30 PM", text(cart, R.id.common_slot_text));
        assertEquals("1", AppController.getInstance().userName);

        find(cart.findViewById(R.id.cart_list), "Kuzhi Paniyaram").findViewById(R.id.increase_qty).performClick();
        assertEquals("₹180", text(find(cart.findViewById(R.id.cart_list), "Kuzhi Paniyaram"), R.id.txt_item_cost));
        assertEquals("₹620", text(cart, R.id.grand_total));
        await(() -> table("carts").get(user).toString().contains("\"product_id\":\"9702\",\"dish_id\":\"702\",\"qty\":2"));

        // 13:30 takes 2 portions, fewer than the cart holds: it can't be chosen; 19:30 can
        cart.findViewById(R.id.common_select_slot).performClick();
        ListView slots = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        shadowOf(slots).performItemClick(1);
        assertEquals(app.getString(R.string.slot_selected_is_full), ShadowToast.getTextOfLatestToast());
        assertEquals("12:30 PM", text(cart, R.id.common_slot_text));
        cart.findViewById(R.id.common_select_slot).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(2);
        assertEquals("07:30 PM", text(cart, R.id.common_slot_text));
        assertEquals("3", AppController.getInstance().userName);

        type(cart, R.id.coupon_edit_text, "FLAT75");
        cart.findViewById(R.id.apply_coupon).performClick();
        await(() -> text(cart, R.id.apply_coupon).equals("Remove"));
        assertEquals("₹ 75", text(cart, R.id.coupon_discount));
        assertEquals("₹545", text(cart, R.id.grand_total));
        assertEquals("Rs 25 cashback to your wallet once your order is delivered", text(cart, R.id.referral_discount_message));

        // with the coupon in, one more portion is saved with the new quantity
        find(cart.findViewById(R.id.cart_list), "Kuzhi Paniyaram").findViewById(R.id.increase_qty).performClick();
        await(() -> table("carts").get(user).toString().contains("\"dish_id\":\"702\",\"qty\":3") && !cart.progressDialog.isShowing());
    }

    /** A friend whose referral code the user types. */
    private void friend(String userId) {
        JsonObject friend = new JsonObject();
        friend.addProperty("user_id", userId);
        friend.addProperty("refferal_code", "GORB" + userId);
        table("users").put(userId, friend);
    }

    @Test
    public void anUnknownCouponIsRefusedAnExpiredOneExplainedAndAFriendsCodeGivesItsVoucher() throws Exception {
        signIn("302");
        friend("392");
        cart("708", 1);
        CartViewActivity cart = cartScreen(new Intent());
        type(cart, R.id.coupon_edit_text, "NOSUCHCODE");
        cart.findViewById(R.id.apply_coupon).performClick();
        assertEquals("Code is not valid", await(ShadowToast::getTextOfLatestToast));
        assertEquals("", text(cart, R.id.coupon_edit_text));
        assertNull(CartUtils.getCoupon());
        assertEquals("₹200", text(cart, R.id.grand_total));

        type(cart, R.id.coupon_edit_text, "MONSOON20");
        cart.findViewById(R.id.apply_coupon).performClick();
        AlertDialog oops = await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog ? null : ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("The coupon MONSOON20 has expired", shadowOf(oops).getMessage().toString());
        assertNull(CartUtils.getCoupon());
        assertEquals("₹200", text(cart, R.id.grand_total));

        type(cart, R.id.coupon_edit_text, "gorb392");
        cart.findViewById(R.id.apply_coupon).performClick();
        await(() -> cart.findViewById(R.id.referral_view_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(cart, R.id.referral_voucher_code).endsWith("( GORB392 )"));
        assertEquals("₹100", text(cart, R.id.referral_discount));
        assertEquals("₹100", text(cart, R.id.grand_total));
        assertEquals("GORB392", table("vouchers").get("302").get("code").getAsString());
    }

    @Test
    public void aGuestIsSentToLoginAndComesBackToCheckout() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "303");
        user.addProperty("user_name", "Vikram Iyer");
        user.addProperty("email", "vikram@mail.example");
        user.addProperty("phone", "9812300303");
        user.addProperty("is_mobile_verified", "yes");
        table("users").put("303", user);
        cart("709", 2);
        CartViewActivity cart = cartScreen(new Intent());
        cart.findViewById(R.id.btn_proceed_to_checkout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = started(cart);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("CHOOSE_ADDRESS_PAGE", login.getStringExtra("redirect_to"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        Login loginScreen = Robolectric.buildActivity(Login.class, login).setup().get();
        loginScreen.findViewById(R.id.mobile_login_layout).performClick();
        MobileNumberVerification verification = Robolectric.buildActivity(MobileNumberVerification.class, started(loginScreen)).setup().get();
        type(verification, R.id.mobile_num_edittext, "9812300303");
        verification.findViewById(R.id.verify_mobile_num).performClick();
        await(() -> table("otps").containsKey("9812300303"));
        type(verification, R.id.otp_edittext, table("otps").get("9812300303").get("otp").getAsString());
        verification.findViewById(R.id.verify_otp).performClick();
        await(verification::isFinishing);
        assertTrue(new SessionPreferences(app).isLoggedIn());

        shadowOf(cart).receiveResult(login, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        Intent address = started(cart);
        assertEquals(ChooseDeliveryAddress.class.getName(), address.getComponent().getClassName());
        assertTrue(table("carts").get("303").toString().contains("\"qty\":2"));
    }

    @Test
    public void checkoutWithADishThatSoldOutMeanwhileUpdatesTheCart() throws Exception {
        signIn("304");
        cart("704", 2);
        CartViewActivity cart = cartScreen(new Intent());
        // another user holds 2 of the 3 biryanis left
        JsonObject held = new JsonObject();
        held.addProperty("resrv_id", "r-other");
        held.addProperty("user_id", "399");
        held.add("items", new Gson().toJsonTree(new Object[] {Map.of("product_id", "9704", "dish_id", "704", "qty", 2)}));
        table("reservations").put("r-other", held);

        cart.findViewById(R.id.btn_proceed_to_checkout).performClick();
        AlertDialog update = await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Update Cart".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())
                ? ShadowAlertDialog.getLatestAlertDialog() : null);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(find(cart.findViewById(R.id.cart_list), "Mutton Biryani"), R.id.order_qty_text).equals("1"));
        assertEquals("₹260", text(cart, R.id.grand_total));
        assertNull(shadowOf(app).getNextStartedActivity());
        await(() -> table("carts").get("304").toString().contains("\"qty\":1"));
    }

    @Test
    public void j14_checkoutListsTheUsersAddressesWhichAreAddedEditedAndDeletedOnTheServer() throws Exception {
        String user = signIn("305");
        cart("706", 1);
        Intent addressIntent = checkout(cartScreen(new Intent()));
        ChooseDeliveryAddress addresses = Robolectric.buildActivity(ChooseDeliveryAddress.class, addressIntent).setup().get();
        // no address yet: the form opens for the first one
        Intent first = started(addresses);
        assertEquals("1", first.getStringExtra("isFirstAddress"));
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, first).setup().get();
        assertEquals("Sea View", text(form, R.id.edt_address_street));
        type(form, R.id.edt_user_address, "4B");
        assertFalse(form.findViewById(R.id.btn_add_address).isEnabled());
        form.findViewById(R.id.btn_add_address).performClick();
        assertEquals(app.getString(R.string.msgPLEASE_provide_address_alias), ((EditText) form.findViewById(R.id.edt_address_alias)).getError());
        assertTrue(table("addresses").values().stream().noneMatch(row -> row.get("user_id").getAsString().equals(user)));
        type(form, R.id.edt_address_alias, "Home");
        assertTrue(form.findViewById(R.id.btn_add_address).isEnabled());
        form.findViewById(R.id.btn_add_address).performClick();
        await(form::isFinishing);
        JsonObject home = table("addresses").values().stream().filter(row -> row.get("user_id").getAsString().equals(user)).findFirst().get();
        assertEquals("Home", home.get("address_alias").getAsString());
        assertEquals("YES", home.get("default_checkout_add").getAsString());
        assertEquals(user, home.get("user_id").getAsString());

        shadowOf(addresses).receiveResult(first, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ListView list = (ListView) addresses.findViewById(R.id.adress_list);
        shadowOf(list).populateItems();
        assertEquals("4B, Sea View, Andheri West, Mumbai, 400058", text(list.getChildAt(0), R.id.txt_address_field));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.address_toggle_image).getVisibility());

        // edited and deleted from the form the profile opens
        Address saved = new Gson().fromJson(home, Address.class);
        Intent edit = new Intent(app, AddNewAddressActivity.class).putExtra("editaddressdetails", saved).putExtra("USER_ADDRESS_LIST", "UserAddress");
        AddNewAddressActivity editForm = Robolectric.buildActivity(AddNewAddressActivity.class, edit).setup().get();
        // its location option picks the device's place (location off at first, then turned on)
        editForm.findViewById(R.id.add_address_editoption).performClick();
        Intent pick = started(editForm);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ChangeLocationActivity search = Robolectric.buildActivity(ChangeLocationActivity.class, pick).setup().get();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.1364);
        here.setLongitude(72.8296);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        ShadowDialog.getLatestDialog().findViewById(R.id.tap_refresh).performClick();
        await(search::isFinishing);
        shadowOf(editForm).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("400058", text(editForm, R.id.edt_user_pin));
        type(editForm, R.id.edt_address_alias, "Home, 4th floor");
        type(editForm, R.id.edt_user_pin, "400053");
        editForm.findViewById(R.id.btn_add_address).performClick();
        await(editForm::isFinishing);
        assertEquals("Home, 4th floor", table("addresses").get(saved.getAddress_id()).get("address_alias").getAsString());
        assertEquals("400053", table("addresses").get(saved.getAddress_id()).get("pincode").getAsString());
        assertEquals("IN", table("addresses").get(saved.getAddress_id()).get("country").getAsString());

        Address office = new Gson().fromJson(address(user, "Office", "NO"), Address.class);
        AddNewAddressActivity deleteForm = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent(edit).putExtra("editaddressdetails", office)).setup().get();
        deleteForm.findViewById(R.id.delete_address).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(deleteForm::isFinishing);
        assertFalse(table("addresses").containsKey(office.getAddress_id()));
        assertTrue(table("addresses").containsKey(saved.getAddress_id()));
    }

    /** The address screen reached by checkout, with the user's addresses listed and the cart reserved. */
    private ChooseDeliveryAddress addressesShown(CartViewActivity cart) throws Exception {
        ChooseDeliveryAddress addresses = Robolectric.buildActivity(ChooseDeliveryAddress.class, checkout(cart)).setup().get();
        await(() -> AppController.getInstance().restaurantId);
        return addresses;
    }

    @Test
    public void j15_choosingAnAddressReservesTheCartCreatesTheOrderAndOpensThePaymentOptions() throws Exception {
        String user = signIn("306");
        friend("396");
        JsonObject home = address(user, "Home", "YES");
        cart("711", 2, "712", 1);
        CartViewActivity cart = cartScreen(new Intent());
        type(cart, R.id.coupon_edit_text, "GORB396");
        cart.findViewById(R.id.apply_coupon).performClick();
        await(() -> text(cart, R.id.apply_coupon).equals("Remove"));
        ChooseDeliveryAddress addresses = addressesShown(cart);
        JsonObject reservation = table("reservations").get(AppController.getInstance().restaurantId);
        assertEquals(user, reservation.get("user_id").getAsString());
        assertTrue(reservation.get("items").toString().contains("\"product_id\":\"9711\",\"dish_id\":\"711\",\"qty\":2"));

        addresses.findViewById(R.id.btn_proceed).performClick();
        Intent payment = started(addresses);
        assertEquals(ChoosePaymentTypeActivity.class.getName(), payment.getComponent().getClassName());
        JsonObject order = table("orders").get(AppController.getInstance().userLocality);
        assertEquals(user, order.get("user_id").getAsString());
        assertEquals("pending", order.get("status").getAsString());
        assertEquals("1", order.get("slot_id").getAsString());
        assertEquals(home.get("address_id"), order.getAsJsonObject("delivery_address").get("address_id"));
        assertEquals("GORB396", order.get("referral_voucher").getAsString());
        assertEquals(690, order.get("subtotal").getAsInt());
        assertEquals(590, order.get("total").getAsInt());
        assertEquals(AppController.getInstance().restaurantId, order.get("resrv_id").getAsString());
        assertEquals("590.00", ((com.telrirex.gorb.entities.placeorder.PaymentData) payment.getSerializableExtra("paymentData")).getAmount());
        assertTrue(payment.getStringExtra("orderString").contains("\"resrv_id\":\"" + order.get("resrv_id").getAsString() + "\""));
        assertTrue(payment.hasExtra("coupon_amount_address"));
    }

    @Test
    public void j15_anOrderWhoseDiscountsCoverItsPriceIsPlacedWithoutPayment() throws Exception {
        String user = signIn("307");
        friend("397");
        address(user, "Home", "YES");
        cart("702", 1);
        CartViewActivity cart = cartScreen(new Intent());
        type(cart, R.id.coupon_edit_text, "gorb397");
        cart.findViewById(R.id.apply_coupon).performClick();
        await(() -> cart.findViewById(R.id.referral_view_layout).getVisibility() == View.VISIBLE);
        type(cart, R.id.coupon_edit_text, "TREAT100");
        cart.findViewById(R.id.apply_coupon).performClick();
        await(() -> text(cart, R.id.apply_coupon).equals("Remove"));
        assertEquals("₹0", text(cart, R.id.grand_total));
        ChooseDeliveryAddress addresses = addressesShown(cart);

        addresses.findViewById(R.id.btn_proceed).performClick();
        Intent placed = started(addresses);
        assertEquals(OrderPlaced.class.getName(), placed.getComponent().getClassName());
        JsonObject order = table("orders").get(AppController.getInstance().userLocality);
        assertEquals("success", order.get("status").getAsString());
        assertEquals(0, order.get("total").getAsInt());
        assertEquals(order.get("order_number").getAsString(), AppController.getInstance().selectedDate);
    }
}
