package com.telrirex.gorb.activity;

import static com.telrirex.gorb.activity.Screens.await;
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
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;
import stubserver.Store;

/** J38-J41: a chef's kitchen, availability and settlements from the drawer, and the walkthrough pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChefTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.start().store;
    private final LocalDate today = LocalDate.now(Store.ZONE);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A signed-in chef as the account area leaves one (profile isAChef "YES"); returns its token. */
    private String signInChef(String chefId) {
        return "token-" + Screens.signIn(chefId, "isAChef", "YES");
    }

    /** The main screen with the drawer entry clicked, and the fragment it shows. */
    private Fragment open(LandingActivity landing, int drawerEntry) {
        landing.findViewById(drawerEntry).performClick();
        idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static View visible(Fragment fragment, int id) throws Exception {
        return await(() -> fragment.getView().findViewById(id).getVisibility() == View.VISIBLE ? fragment.getView().findViewById(id) : null);
    }

    /** The page of a pager fragment (by FragmentPagerAdapter's tag) and its list's row showing title. */
    private static View row(Fragment host, int pager, int page, String title) {
        long id = ((FragmentPagerAdapter) ((ViewPager) host.getView().findViewById(pager)).getAdapter()).getItemId(page);
        ViewGroup list = (ViewGroup) host.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + id).getView().findViewById(R.id.settlement_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.dish_title))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> tabs(Fragment host, int tabsId) {
        TabLayout tabs = (TabLayout) host.getView().findViewById(tabsId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(text(tabs.getTabAt(i).getCustomView(), R.id.tab_title) + "/" + text(tabs.getTabAt(i).getCustomView(), R.id.tab_sub_title));
        }
        return titles;
    }

    private static String day(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    private void away(String chefId, LocalDate date, String meals) {
        JsonObject row = new JsonObject();
        row.addProperty("date", date.toString());
        row.addProperty("unavailable_for", meals);
        table("availability").put(chefId + "/" + date, row);
    }

    @Test
    public void aSeedChefSignsInByPhoneFromTheMainScreenAndReachesTheirKitchen() throws Exception {
        Screens.located();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        LandingActivity guest = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.chef_section).getVisibility());
        guest.findViewById(R.id.guest_login_section).performClick();
        Login login = Robolectric.buildActivity(Login.class, started(guest)).setup().get();
        login.findViewById(R.id.mobile_login_layout).performClick();
        MobileNumberVerification verification = Robolectric.buildActivity(MobileNumberVerification.class, started(login)).setup().get();
        type(verification, R.id.mobile_num_edittext, "9820000503");
        verification.findViewById(R.id.verify_mobile_num).performClick();
        await(() -> table("otps").containsKey("9820000503"));
        type(verification, R.id.otp_edittext, table("otps").get("9820000503").get("otp").getAsString());
        verification.findViewById(R.id.verify_otp).performClick();

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, started(verification)).setup().get();
        assertEquals("Anjali Desai", text(landing, R.id.drawer_user_name));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.chef_section).getVisibility());
        Fragment kitchen = open(landing, R.id.to_cook_my_kichen);
        visible(kitchen, R.id.kitchen_content_layout);
        assertEquals("10", text(row(kitchen, R.id.kichen_pager, 0, "Gujarati Thali"), R.id.qty));
    }

    @Test
    public void j38_theChefsKitchenListsItsDishesPerPlannedDayAndAcceptingOneIsStored() throws Exception {
        signInChef("501");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.chef_section).getVisibility());
        Fragment kitchen = open(landing, R.id.to_cook_my_kichen);
        visible(kitchen, R.id.kitchen_content_layout);
        assertEquals(3, landing.currentTab);
        assertEquals(landing.getString(R.string.my_kitchen), text(LandingActivity.toolbar, R.id.txt_tool_title));
        assertEquals(List.of("Today/" + day(today, "dd MMM"), "Tomorrow/" + day(today.plusDays(1), "dd MMM"),
                day(today.plusDays(2), "EEEE") + "/" + day(today.plusDays(2), "dd MMM")), tabs(kitchen, R.id.my_kichen_tabs));

        View chicken = row(kitchen, R.id.kichen_pager, 0, "Chettinad Chicken");
        assertEquals("4", text(chicken, R.id.qty));
        assertEquals("11:30", text(chicken, R.id.pickup_time));
        assertEquals("Andheri West, Bandra West", text(chicken, R.id.zone));
        Button accept = (Button) chicken.findViewById(R.id.accept);
        assertEquals("Accept", accept.getText().toString());
        accept.performClick();
        await(() -> "Accepted".equals(((Button) row(kitchen, R.id.kichen_pager, 0, "Chettinad Chicken").findViewById(R.id.accept)).getText().toString()));
        assertEquals("Chettinad Chicken is accepted", ShadowToast.getTextOfLatestToast());
        assertFalse(row(kitchen, R.id.kichen_pager, 0, "Chettinad Chicken").findViewById(R.id.accept).isEnabled());
        assertEquals("Accepted", table("kitchen_dishes").get("701-" + day(today, "yyyyMMdd")).get("dish_status").getAsString());
        assertEquals("Pending", table("kitchen_dishes").get("702-" + day(today, "yyyyMMdd")).get("dish_status").getAsString());
    }

    @Test
    public void j38_onADayTheChefIsAwayTheDishesAreNotAcceptedAndAnAcceptIsRefused() throws Exception {
        signInChef("503");
        away("503", today, "LD");
        away("503", today.plusDays(1), "L");
        Fragment kitchen = open(Robolectric.buildActivity(LandingActivity.class).setup().get(), R.id.to_cook_my_kichen);
        visible(kitchen, R.id.kitchen_content_layout);
        Button todays = (Button) row(kitchen, R.id.kichen_pager, 0, "Khandvi").findViewById(R.id.accept);
        assertEquals("Not Accepted", todays.getText().toString());
        assertFalse(todays.isEnabled());
        Button tomorrow = (Button) row(kitchen, R.id.kichen_pager, 1, "Khandvi").findViewById(R.id.accept);
        assertEquals("Accept", tomorrow.getText().toString());

        away("503", today.plusDays(1), "LD");
        tomorrow.performClick();
        await(() -> ("You are not available on " + today.plusDays(1)).equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not available", shadowOf(alert).getTitle().toString());
        assertEquals("You are not available on " + today.plusDays(1), shadowOf(alert).getMessage().toString());
        assertEquals("Accept", tomorrow.getText().toString());
        assertEquals("Pending", table("kitchen_dishes").get("709-" + day(today.plusDays(1), "yyyyMMdd")).get("dish_status").getAsString());
    }

    /** The calendar's cell for date (moving the month there first). */
    private static View cell(Fragment availability, LocalDate date) throws Exception {
        View root = availability.getView();
        while (!text(root, R.id.tv_month).equals(day(date, "MMMM yyyy"))) {
            boolean later = date.isAfter(LocalDate.parse("01 " + text(root, R.id.tv_month), DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)));
            root.findViewById(later ? R.id.Ib_next : R.id.ib_prev).performClick();
            idle();
        }
        ViewGroup grid = (ViewGroup) root.findViewById(R.id.gv_calendar);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE && text(cell, R.id.date).equals(String.valueOf(date.getDayOfMonth()))) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void j39_theChefMarksADayAwayForDinnerAndTheServerKeepsIt() throws Exception {
        signInChef("502");
        away("502", today.plusDays(10), "L");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Fragment availability = open(landing, R.id.chef_availability_layout);
        visible(availability, R.id.content_view);
        assertEquals(Color.RED, ((TextView) cell(availability, today.plusDays(10)).findViewById(R.id.lunch_lable)).getCurrentTextColor());

        LocalDate date = today.plusDays(5);
        cell(availability, date).performClick();
        idle();
        visible(availability, R.id.lunch_dinner_selection_view);
        ((CheckBox) availability.getView().findViewById(R.id.lunch_availability_checkbox)).performClick();
        availability.getView().findViewById(R.id.btn_save_availability).performClick();
        await(() -> "Your availability is saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D", table("availability").get("502/" + date).get("unavailable_for").getAsString());
        TextView dinner = (TextView) cell(availability, date).findViewById(R.id.dinner_lable);
        assertEquals(Color.RED, dinner.getCurrentTextColor());
        assertEquals(Color.parseColor("#037A05"), ((TextView) cell(availability, date).findViewById(R.id.lunch_lable)).getCurrentTextColor());
        assertEquals(View.GONE, availability.getView().findViewById(R.id.lunch_dinner_selection_view).getVisibility());
    }

    @Test
    public void j39_plannedDaysAndDaysBeyondTheWindowAreRefusedAndAPastDayIsRefusedByTheServer() throws Exception {
        signInChef("504");
        Fragment availability = open(Robolectric.buildActivity(LandingActivity.class).setup().get(), R.id.chef_availability_layout);
        visible(availability, R.id.content_view);
        View selection = availability.getView().findViewById(R.id.lunch_dinner_selection_view);

        cell(availability, today.plusDays(2)).performClick();
        assertEquals(app.getString(R.string.msg_planned_menu), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        cell(availability, today.plusDays(61)).performClick();
        assertEquals(app.getString(R.string.msg_select_days_limit_reached) + " 60 days",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        idle();
        assertEquals(View.GONE, selection.getVisibility());

        cell(availability, today.minusMonths(1).withDayOfMonth(15)).performClick();
        idle();
        assertEquals(View.VISIBLE, selection.getVisibility());
        availability.getView().findViewById(R.id.btn_save_availability).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You can change your availability only from " + today.plusDays(3)));
        assertTrue(table("availability").keySet().stream().noneMatch(key -> key.startsWith("504/")));
    }

    private void order(String date, String status, String slot, String dishId, int qty) {
        JsonObject line = new JsonObject();
        for (JsonElement dish : store.seedList("dishes")) {
            if (dish.getAsJsonObject().get("dish_id").getAsString().equals(dishId)) {
                line.add("dish", dish);
            }
        }
        line.addProperty("dish_id", dishId);
        line.addProperty("qty", qty);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", store.nextId());
        order.addProperty("status", status);
        order.addProperty("date", date);
        order.addProperty("slot", slot);
        order.add("items", new JsonArray());
        order.getAsJsonArray("items").add(line);
        table("orders").put(order.get("order_id").getAsString(), order);
    }

    @Test
    public void j40_theChefsPlacedOrdersAreSettledPerDayAndPerWeek() throws Exception {
        signInChef("505");
        order("04 Mar 2024", "success", "13:00", "713", 2);
        order("04 Mar 2024", "success", "20:00", "713", 1);
        order("04 Mar 2024", "pending", "20:00", "714", 4);
        order("06 Mar 2024", "success", "13:00", "714", 3);
        order("12 Mar 2024", "success", "20:00", "715", 5);
        order("12 Mar 2024", "success", "20:00", "701", 1);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // the chef leaves for the kitchen before the settlements arrive; they are dropped
        landing.findViewById(R.id.to_settlements).performClick();
        landing.getSupportFragmentManager().executePendingTransactions();
        landing.findViewById(R.id.to_cook_my_kichen).performClick();
        landing.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(500);
        idle();
        Fragment settlements = open(landing, R.id.to_settlements);
        visible(settlements, R.id.settlement_content_layout);
        // other tests' orders of this chef come on later days
        List<String> days = tabs(settlements, R.id.tabs);
        assertEquals(List.of("04 Mar/Monday", "06 Mar/Wednesday", "12 Mar/Tuesday"), days.subList(0, 3));
        ViewPager pager = (ViewPager) settlements.getView().findViewById(R.id.pager);
        assertEquals(days.size() - 1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle();
        View noodles = row(settlements, R.id.pager, 2, "Veg Hakka Noodles");
        assertEquals("20:00|120|8|5|600|480", text(noodles, R.id.slot_value) + "|" + text(noodles, R.id.dish_price) + "|"
                + text(noodles, R.id.quantity_picked) + "|" + text(noodles, R.id.quantity_sold) + "|"
                + text(noodles, R.id.total_amount) + "|" + text(noodles, R.id.settlement));
        assertNull(row(settlements, R.id.pager, 2, "Chettinad Chicken"));

        LandingActivity.toolbar.findViewById(R.id.settlement_toggle).performClick();
        await(() -> tabs(settlements, R.id.tabs).get(0).endsWith("/Week"));
        assertEquals(List.of("04 Mar - 10 Mar/Week", "11 Mar - 17 Mar/Week"), tabs(settlements, R.id.tabs).subList(0, 2));
        pager.setCurrentItem(1);
        idle();
        assertEquals("5", text(row(settlements, R.id.pager, 1, "Veg Hakka Noodles"), R.id.quantity_sold));
        pager.setCurrentItem(0);
        idle();
        View ilish = row(settlements, R.id.pager, 0, "Shorshe Ilish");
        assertEquals("13:00 20:00|3|3|840|672", text(ilish, R.id.slot_value) + "|" + text(ilish, R.id.quantity_picked) + "|"
                + text(ilish, R.id.quantity_sold) + "|" + text(ilish, R.id.total_amount) + "|" + text(ilish, R.id.settlement));
        assertEquals("3", text(row(settlements, R.id.pager, 0, "Aloo Posto"), R.id.quantity_sold));
    }

    @Test
    public void aChefWhoseSessionEndedSeesTheServersMessageWithRetryOnEachChefScreen() throws Exception {
        table("tokens").remove(signInChef("510"));
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        for (int entry : new int[] {R.id.to_cook_my_kichen, R.id.to_settlements, R.id.chef_availability_layout}) {
            Fragment screen = open(landing, entry);
            assertEquals("Please log in as a home chef", text(visible(screen, R.id.error_message_textview), R.id.error_message_textview));
            assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tap_to_retry).getVisibility());
        }
    }

    @Test
    public void j41_theWalkthroughPagesThroughItsImagesWithABulletEach() {
        RelaunchAppThroughActivity walkthrough = Robolectric.buildActivity(RelaunchAppThroughActivity.class).setup().get();
        ViewPager pager = (ViewPager) walkthrough.findViewById(R.id.relaunch_appthrough_view_pager);
        ViewGroup bullets = (ViewGroup) walkthrough.findViewById(R.id.relaunch_appthrough_slide_bullets);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, bullets.getChildCount());
        pager.setCurrentItem(3);
        idle();
        Object selected = app.getDrawable(R.drawable.viewpager_pointer_selected_bg).getConstantState();
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 3, selected.equals(bullets.getChildAt(i).getBackground().getConstantState()));
        }
        Fragment page = walkthrough.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":3");
        assertEquals(app.getDrawable(R.drawable.ic_launcher).getConstantState(),
                ((ImageView) page.getView().findViewById(R.id.ground_details_image)).getDrawable().getConstantState());
    }
}
