package com.telrirex.gorb.activity;

import static com.telrirex.gorb.activity.Screens.address;
import static com.telrirex.gorb.activity.Screens.await;
import static com.telrirex.gorb.activity.Screens.started;
import static com.telrirex.gorb.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import com.facebook.share.widget.ShareDialog;
import com.telrirex.gorb.entities.user.Address;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import java.time.LocalDate;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import stubserver.StubServer;
import stubserver.Store;

/** J20, J21, J30-J35: the customer screens the main screen's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.start().store;

    @Before
    public void located() {
        Screens.located();
        SplashActivity.ratingChecked = true;
    }

    /** Other tests count everyone's addresses and favourite chefs: this test's go. */
    @After
    public void tidy() {
        store.table("addresses").values().removeIf(row -> row.get("user_id").getAsString().equals("505"));
        store.table("favourite_chefs").remove("505/501");
    }

    private void signIn(String userId, String isAChef) {
        Screens.signIn(userId, "user_name", "Asha Rao", "isAChef", isAChef, "refferal_code", "GORB" + userId);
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
        String past = order("401", "success", LocalDateTime.now(Store.ZONE).minusDays(1), "708", "709");
        String active = order("401", "success", LocalDateTime.now(Store.ZONE).plusMinutes(10), "701");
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
        assertNotNull(Screens.find(page, "Chef: Anjali Desai")); // 708 and 709 are hers

        // the active order is delivered now: a refresh moves it to the past page
        store.table("orders").get(active).addProperty("date", LocalDateTime.now(Store.ZONE).minusDays(1).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        View refresh = LandingActivity.toolbar.findViewById(R.id.img_refresh_icon);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        await(() -> pastList.getAdapter().getCount() == 2);
        assertEquals(View.GONE, activeList.getVisibility());
    }

    @Test
    public void ordersOfAGuestOfNoOneAndBehindAnEndedTokenShowTheirPanels() throws Exception {
        LandingActivity guest = drawer(R.id.my_orders);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.no_orders_layout).getVisibility());

        signIn("411", "NO");
        LandingActivity none = drawer(R.id.my_orders);
        await(() -> none.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);

        order("411", "failure", LocalDateTime.now(Store.ZONE).minusHours(1), "706");
        JsonObject token = store.table("tokens").remove("token-411");
        LandingActivity ended = drawer(R.id.my_orders);
        await(() -> ended.findViewById(R.id.tap_to_retry).getVisibility() == View.VISIBLE);
        store.table("tokens").put("token-411", token);
        ended.findViewById(R.id.tap_to_retry).performClick();
        ListView past = await(() -> (ListView) ended.findViewById(R.id.past_orders_list));
        assertEquals("FAILED", text(row(past, 0), R.id.order_status));
    }

    @Test
    public void j21_theMenusPendingRatingCheckOpensTheRatingAndALowRatingNeedsAReason() throws Exception {
        signIn("402", "NO");
        String delivered = order("402", "success", LocalDateTime.now(Store.ZONE).minusDays(1), "708", "709");
        SplashActivity.ratingChecked = false;
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Intent rate = started(landing);
        assertEquals(RatingActivity.class.getName(), rate.getComponent().getClassName());
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, rate).setup().get();
        ViewGroup dishes = (ViewGroup) rating.findViewById(R.id.order_dish_list);
        assertEquals(2, dishes.getChildCount());
        assertEquals("Gujarati Thali", text(dishes.getChildAt(0), R.id.dish_name));
        dishes.getChildAt(0).findViewById(R.id.five).performClick();
        dishes.getChildAt(1).findViewById(R.id.two).performClick();
        rating.findViewById(R.id.rating_submit).performClick();
        assertEquals(app.getString(R.string.rating_please_select_reason), ShadowToast.getTextOfLatestToast());
        assertNull(store.table("ratings").get(delivered));

        dishes.getChildAt(1).findViewById(R.id.rating_option_two).performClick();
        rating.findViewById(R.id.rating_submit).performClick();
        AlertDialog thanks = await(() -> store.table("ratings").containsKey(delivered) ? ShadowAlertDialog.getLatestAlertDialog() : null);
        String saved = store.table("ratings").get(delivered).toString();
        assertTrue(saved.contains("\"dish_id\":\"709\"") && saved.contains("\"rating\":\"2\",\"ac_rating\":\"Tasted bad\""));
        // nothing else to rate: the next fetch closes the screen
        thanks.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(rating::isFinishing);
    }

    @Test
    public void j30_theProfileShowsTheServersUserAndItsEditSavesNameAndDescription() throws Exception {
        signIn("403", "NO");
        store.table("users").get("403").addProperty("user_desc", "Loves Malvani food");
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity landing = controller.get();
        landing.findViewById(R.id.user_login_section).performClick();
        await(() -> landing.findViewById(R.id.txt_user_disc) != null && text(landing.getWindow().getDecorView(), R.id.txt_user_disc).equals("Loves Malvani food"));
        assertEquals(4, ((TabLayout) landing.findViewById(R.id.htab_tabs)).getTabCount());

        landing.findViewById(R.id.image_profile_edit_button).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(landing)).setup().get();
        assertEquals("Asha Rao", ((EditText) edit.findViewById(R.id.edit_user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_user_name)).setText(" ");
        edit.findViewById(R.id.btn_save_profile).performClick();
        assertEquals("Please enter your name", await(ShadowToast::getTextOfLatestToast));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.edit_user_name)).setText("Asha R. Rao");
        ((EditText) edit.findViewById(R.id.edit_user_desc)).setText("Cooks on Sundays");
        edit.findViewById(R.id.btn_save_profile).performClick();
        await(edit::isFinishing);
        assertEquals("Asha R. Rao", store.table("users").get("403").get("user_name").getAsString());
        controller.pause().resume();
        assertEquals("Asha R. Rao", text(landing.getWindow().getDecorView(), R.id.txt_user_name));
        assertEquals("Cooks on Sundays", text(landing.getWindow().getDecorView(), R.id.txt_user_disc));
    }

    /** The profile's page at position, shown. */
    private static View page(LandingActivity landing, int position) throws Exception {
        ViewPager pager = await(() -> ((ViewPager) landing.findViewById(R.id.htab_viewpager)).getAdapter() != null
                ? (ViewPager) landing.findViewById(R.id.htab_viewpager) : null);
        pager.setCurrentItem(position);
        return await(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView());
    }

    /** Item position of the list, bound as the list shows it. */
    private static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void j31_aChefsProfileTabsListOwnDishesFavouriteChefsAndAddressesToMakeDefaultEditOrAdd() throws Exception {
        signIn("505", "YES");
        JsonObject fav = new JsonObject();
        fav.addProperty("user_id", "505");
        fav.addProperty("chef_id", "501");
        store.table("favourite_chefs").put("505/501", fav);
        address("505", "Home", "YES");
        String office = address("505", "Office", "NO").get("address_id").getAsString();
        LandingActivity landing = drawer(R.id.user_login_section);

        RecyclerView dishes = (RecyclerView) page(landing, 0).findViewById(R.id.dummyfrag_scrollableview);
        assertEquals(3, dishes.getAdapter().getItemCount());
        item(dishes, 0).performClick();
        assertEquals(DishDetailsActivity.class.getName(), started(landing).getComponent().getClassName());
        RecyclerView chefs = (RecyclerView) page(landing, 1).findViewById(R.id.dummyfrag_scrollableview);
        assertEquals("Meera Iyer", text(item(chefs, 0), R.id.user_fav_chef_name));

        View addressPage = page(landing, 2);
        RecyclerView addresses = (RecyclerView) addressPage.findViewById(R.id.dummyfrag_scrollableview);
        View officeRow = item(addresses, 1);
        assertEquals("Office", text(officeRow, R.id.address_row_name));
        officeRow.findViewById(R.id.address_row_edit).performClick();
        Intent edit = started(landing);
        assertEquals(office, ((Address) edit.getSerializableExtra("editaddressdetails")).getAddress_id());
        ((CompoundButton) officeRow.findViewById(R.id.address_row_switch)).setChecked(true);
        await(() -> "YES".equals(store.table("addresses").get(office).get("default_checkout_add").getAsString()));
        addressPage.findViewById(R.id.add_new_address).performClick();
        Intent add = started(landing);
        assertEquals(AddNewAddressActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("0", add.getStringExtra("isFirstAddress"));
    }

    @Test
    public void j32_storedCardsListTheGatewaysCardsAndDeleteOne() throws Exception {
        signIn("406", "NO");
        JsonObject card = new JsonObject();
        for (String[] field : new String[][] {{"user_credentials", "gRb7Kq:406"}, {"card_token", "tok406"}, {"card_bin", "512345"},
                {"card_no", "512345XXXXXX2346"}, {"card_name", "Salary card"}}) {
            card.addProperty(field[0], field[1]);
        }
        store.table("cards").put("tok406", card);
        LandingActivity landing = drawer(R.id.user_login_section);
        View cards = page(landing, 2);
        ViewGroup list = (ViewGroup) cards.findViewById(R.id.stored_cards_list_layout);
        await(() -> list.getChildCount() == 1);
        assertEquals("Salary card", text(list.getChildAt(0), R.id.row_cart_name));
        assertEquals("512345XXXXXX2346", text(list.getChildAt(0), R.id.row_cart_number));
        list.getChildAt(0).findViewById(R.id.stored_cards_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> cards.findViewById(R.id.no_stored_cards_text).getVisibility() == View.VISIBLE);
        assertFalse(store.table("cards").containsKey("tok406"));
    }

    private static ResolveInfo shareTarget(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void j33_theInviteShowsTheUsersCodeAndSharesItThroughTheChosenApp() throws Exception {
        LandingActivity guest = drawer(R.id.referral_code);
        assertEquals(Login.class.getName(), started(guest).getComponent().getClassName());

        signIn("407", "NO");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, shareTarget("com.facebook.katana", "Facebook"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, shareTarget("com.whatsapp", "WhatsApp"));
        LandingActivity landing = drawer(R.id.referral_code);
        TextView code = (TextView) landing.findViewById(R.id.share_friends_button);
        await(() -> code.getText().toString().equals("GORB407"));
        assertEquals("Give Rs 100, share a meal", text(landing.getWindow().getDecorView(), R.id.referral_title));

        code.performClick();
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.opt_grid);
        shadowOf(targets).performItemClick(0);
        assertTrue(ShareDialog.shown.contentUrl.toString().endsWith("&af_sub1=GORB407"));
        code.performClick();
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.opt_grid)).performItemClick(1);
        Intent whatsapp = started(landing);
        assertEquals("com.whatsapp", whatsapp.getComponent().getPackageName());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("Use code GORB407 to get Rs 100 off your order."));
    }

    @Test
    public void j34_theReferralTabListsTheUsersVoucherUntilItIsUsed() throws Exception {
        signIn("408", "NO");
        JsonObject voucher = new JsonObject();
        for (String[] field : new String[][] {{"code", "GORB392"}, {"discount_amount", "100"}, {"description", "Rs 100 off your order"},
                {"expiry_date", LocalDate.now(Store.ZONE).plusDays(30).toString()}}) {
            voucher.addProperty(field[0], field[1]);
        }
        store.table("vouchers").put("408", voucher);
        LandingActivity landing = drawer(R.id.user_login_section);
        RecyclerView coupons = (RecyclerView) page(landing, 3).findViewById(R.id.coupon_list);
        await(() -> coupons.getAdapter() != null);
        assertEquals("GORB392", text(item(coupons, 0), R.id.coupon_code_textview));
        assertEquals("Expires in 30 days", text(item(coupons, 0), R.id.days_to_expire_text_view));

        store.table("orders").get(order("408", "success", LocalDateTime.now(Store.ZONE).minusDays(1), "708")).addProperty("referral_voucher", "GORB392");
        LandingActivity used = drawer(R.id.user_login_section);
        View page = page(used, 3);
        await(() -> page.findViewById(R.id.no_coupon_textview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j35_notificationsTellCustomersOfTheirOrdersAndChefsOfOrdersOfTheirDishes() throws Exception {
        signIn("409", "NO");
        LandingActivity none = drawer(R.id.notifications);
        await(() -> text(none.getWindow().getDecorView(), R.id.txtLabel).equals("No notifications yet"));

        String delivered = order("409", "success", LocalDateTime.now(Store.ZONE).minusDays(1), "713");
        String failed = order("409", "failure", LocalDateTime.now(Store.ZONE).plusHours(1), "714");
        LandingActivity customer = drawer(R.id.notifications);
        ListView list = await(() -> ((ListView) customer.findViewById(R.id.notification_list)).getAdapter() != null
                ? (ListView) customer.findViewById(R.id.notification_list) : null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("The payment for order GB" + failed + " did not go through.", text(row(list, 0), R.id.notification_row_desc));
        assertEquals("Order delivered", text(row(list, 1), R.id.notification_row_title));

        signIn("505", "YES");
        LandingActivity chef = drawer(R.id.chef_notifications);
        ListView orders = await(() -> ((ListView) chef.findViewById(R.id.notification_list)).getAdapter() != null
                ? (ListView) chef.findViewById(R.id.notification_list) : null);
        assertEquals(1, orders.getAdapter().getCount());
        assertTrue(text(row(orders, 0), R.id.notification_row_desc).startsWith("1 x Shorshe Ilish for the "));
        assertTrue(text(row(orders, 0), R.id.notification_row_desc).endsWith("order GB" + delivered));
    }
}
