package com.telrirex.gorb.activity;

import static com.telrirex.gorb.activity.Screens.await;
import static com.telrirex.gorb.activity.Screens.find;
import static com.telrirex.gorb.activity.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.youtube.YouTubeVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;

import stubserver.Store;
import stubserver.StubServer;

/** J6-J12: today's menu, filters, adding to the cart, search, dish details, reviews, chef profile. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.start().store;
    private ActivityController<LandingActivity> screen;

    /** The texts shown under root. */
    private static String shown(View root) {
        if (!root.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder(root instanceof TextView ? ((TextView) root).getText() + "|" : "");
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) root).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the view showing text (the tap lands on the nearest view that listens). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The row of the dish title, scrolling the list down from the top to it. */
    private static View row(ListView list, String title) throws Exception {
        list.setSelection(0);
        return await(() -> {
            View row = find(list, title);
            if (row == null) {
                list.scrollListBy(60);
            }
            return row;
        });
    }

    private Intent next() throws Exception {
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** The main screen with a served address in hub stored, as the map page stores it, and its menu loaded. */
    private LandingActivity menu(String hub) throws Exception {
        SessionPreferences prefs = new SessionPreferences(app);
        prefs.setSelectedZone(hub, "Sea View, Andheri West, Mumbai");
        prefs.setLocationAvailable(true);
        screen = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity landing = screen.get();
        await(() -> landing.findViewById(R.id.popular_dishes_progess_layout).getVisibility() == View.GONE);
        return landing;
    }

    @Test
    public void theMenuListsTheHubsDishesAndLoadsTheLastPageOnScroll() throws Exception {
        LandingActivity landing = menu("11");
        ListView list = (ListView) landing.findViewById(R.id.main_list_item);
        assertTrue(shown(row(list, "Chettinad Chicken")).contains("Meera Iyer|"));
        assertEquals("+912240001234", new SessionPreferences(app).getCustomerCareNumber());

        TextView footer = (TextView) landing.findViewById(R.id.dish_loader_footer_text);
        assertEquals("", footer.getText().toString());
        // the second page fails once; scrolling on asks for it again
        JsonObject outage = new JsonObject();
        outage.addProperty("times", 1);
        store.table("outages").put("/web/api/getDishList", outage);
        await(() -> {
            boolean failed = footer.getText().toString().equals("Failed to get dishes. Try again later");
            if (!failed) {
                list.scrollListBy(200);
            }
            return failed;
        });
        row(list, "Kombdi Vade");
        assertEquals(14, list.getCount());
        assertNull(find(list, "Shorshe Ilish"));
        for (int i = 0; i < 5; i++) {
            list.scrollListBy(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(14, list.getCount());
        assertEquals(app.getString(R.string.txt_no_more_dishes), footer.getText().toString());
    }

    @Test
    public void j37_backAfterFiveMinutesAwayTheMenuReloadsWhatIsLeft() throws Exception {
        AddressState.setFullAddress("Andheri West, Mumbai"); // the device's place, as the location screen leaves it
        AddressState.setLocation(new Location("gps"));
        LandingActivity landing = menu("11");
        ListView list = (ListView) landing.findViewById(R.id.main_list_item);
        View loading = landing.findViewById(R.id.popular_dishes_progess_layout);
        JsonObject chicken = store.seedList("dishes").get(0).getAsJsonObject();
        assertEquals("Chettinad Chicken", chicken.get("dish_title").getAsString());
        chicken.addProperty("available_quantity", 0);
        try {
            screen.pause().resume();
            assertEquals(View.GONE, loading.getVisibility());
            assertTrue(row(list, "Chettinad Chicken").findViewById(R.id.btn_add_to_cart).isEnabled());

            screen.pause();
            Field task = AppController.class.getDeclaredField("inactivityTask");
            task.setAccessible(true);
            ((TimerTask) task.get(app)).run(); // as the timer runs it five minutes on
            screen.resume();
            await(() -> loading.getVisibility() == View.GONE);
            View row = row(list, "Chettinad Chicken");
            assertTrue(row.findViewById(R.id.sold_out_layout).isShown());
            assertFalse(row.findViewById(R.id.btn_add_to_cart).isEnabled());
        } finally {
            chicken.addProperty("available_quantity", 4);
        }
    }

    @Test
    public void aHubWithNoDishesSaysSo() throws Exception {
        LandingActivity landing = menu("13");
        assertEquals(app.getString(R.string.msg_no_dishes_available), ((TextView) landing.findViewById(R.id.txt_msg_to_user)).getText().toString());
        assertTrue(landing.findViewById(R.id.no_dishes_layout).isShown());
    }

    @Test
    public void onlyANewerAppOnTheServerAsksForTheUpdate() throws Exception {
        JsonObject version = store.seed.getAsJsonObject("app");
        version.addProperty("android_version", "1.10.0"); // older than this app's 2.9.8
        try {
            menu("11");
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            version.addProperty("android_version", "3.0.0");
            menu("11");
        } finally {
            version.addProperty("android_version", "2.9.8");
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_alert_title), shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(next().getData().toString().endsWith("id=com.telrirex.gorb"));
    }

    @Test
    public void theFilterShowsTheHubsCuisinesAndPricesAndNarrowsTheList() throws Exception {
        LandingActivity landing = menu("11");
        landing.findViewById(R.id.img_filters).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.cuisine_header).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String offered = shown(dialog);
        assertTrue(offered, offered.contains("Chettinad|Punjabi|Mughlai|Gujarati|Malvani|"));
        assertFalse(offered.contains("Bengali"));
        assertEquals("80", ((TextView) dialog.findViewById(R.id.rangeSeek_min_count)).getText().toString());
        assertEquals("260", ((TextView) dialog.findViewById(R.id.rangeSeek_max_count)).getText().toString());

        tap(dialog, "Gujarati");
        dialog.findViewById(R.id.save_filter).performClick();
        ListView list = (ListView) landing.findViewById(R.id.main_list_item);
        await(() -> list.getCount() == 5);
        for (String dish : new String[] {"Gujarati Thali", "Khandvi", "Undhiyu"}) {
            row(list, dish);
        }

        // pure veg Mughlai: every Mughlai dish has meat
        landing.findViewById(R.id.img_filters).performClick();
        tap(dialog, "Gujarati");
        tap(dialog, "Mughlai");
        dialog.findViewById(R.id.veg_nonveg_switch).performClick();
        dialog.findViewById(R.id.save_filter).performClick();
        await(() -> list.getCount() == 2 && landing.findViewById(R.id.no_dishes_layout).isShown());
        assertEquals(app.getString(R.string.msg_no_dishes_available), ((TextView) landing.findViewById(R.id.txt_msg_to_user)).getText().toString());
    }

    @Test
    public void addingDishesFillsTheCartBarUpToWhatIsLeftAndOpensTheCart() throws Exception {
        LandingActivity landing = menu("11");
        ListView list = (ListView) landing.findViewById(R.id.main_list_item);
        row(list, "Chettinad Chicken").findViewById(R.id.btn_add_to_cart).performClick();
        for (int i = 0; i < 4; i++) {
            row(list, "Chettinad Chicken").findViewById(R.id.btn_plus).performClick();
        }
        assertEquals("4", ((TextView) row(list, "Chettinad Chicken").findViewById(R.id.dish_order_qty)).getText().toString());
        assertEquals(app.getString(R.string.msg_maximum_limit_reached), ShadowToast.getTextOfLatestToast());
        row(list, "Kuzhi Paniyaram").findViewById(R.id.btn_add_to_cart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cartBar = landing.findViewById(R.id.contectual_cart);
        assertEquals("2 ITEMS", ((TextView) cartBar.findViewById(R.id.txt_item_count)).getText().toString());
        assertEquals("₹970", ((TextView) cartBar.findViewById(R.id.txt_cart_prise)).getText().toString());
        cartBar.performClick();
        assertEquals(CartViewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aChefCannotAddTheirOwnDishesNorASoldOutOne() throws Exception {
        signIn("501", "user_name", "Meera Iyer");
        ListView list = (ListView) menu("11").findViewById(R.id.main_list_item);
        assertFalse(row(list, "Chettinad Chicken").findViewById(R.id.btn_add_to_cart).isEnabled());
        assertTrue(row(list, "Mutton Biryani").findViewById(R.id.btn_add_to_cart).isEnabled());
        View soldOut = row(list, "Chicken Korma");
        assertTrue(soldOut.findViewById(R.id.sold_out_layout).isShown());
        assertFalse(soldOut.findViewById(R.id.btn_add_to_cart).isEnabled());
    }

    @Test
    public void searchFindsADishAndAChefAndOpensThem() throws Exception {
        menu("11").findViewById(R.id.img_search_view).performClick();
        Intent searchIntent = next();
        DishesSearchActivity search = Robolectric.buildActivity(DishesSearchActivity.class, searchIntent).setup().get();
        EditText input = (EditText) search.findViewById(R.id.dishes_search_textview);
        input.setText("mughlai");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        String found = await(() -> find(root, "Farida Shaikh") != null ? shown(root) : null);
        assertTrue(found, found.contains("Mutton Biryani") && found.contains("Chicken Korma"));

        tap(root, "Mutton Biryani");
        Intent dish = next();
        assertEquals(DishDetailsActivity.class.getName(), dish.getComponent().getClassName());
        assertEquals("9704", ((com.telrirex.gorb.entities.HCDishes) dish.getSerializableExtra("dishdetails")).getDish_details().getProduct_id());
        tap(root, "Bandra West, Mumbai");
        Intent chef = next();
        assertEquals(ChefDetailsActivity.class.getName(), chef.getComponent().getClassName());
        assertEquals("502", chef.getStringExtra("chefdetails"));
    }

    /** The details of a dish tapped on the menu. */
    private DishDetailsActivity details(String title) throws Exception {
        ListView list = (ListView) menu("11").findViewById(R.id.main_list_item);
        View row = row(list, title);
        list.performItemClick(row, list.getPositionForView(row), 0);
        DishDetailsActivity details = Robolectric.buildActivity(DishDetailsActivity.class, next()).setup().get();
        await(() -> details.findViewById(R.id.progress_ratings).getVisibility() == View.GONE);
        return details;
    }

    @Test
    public void dishDetailsShowTheDishItsChefAndReviewsAndAddToTheCart() throws Exception {
        DishDetailsActivity details = details("Chettinad Chicken");
        String seen = shown(details.getWindow().getDecorView());
        assertTrue(seen, seen.contains("Chettinad Chicken") && seen.contains("Meera Iyer") && seen.contains("Kalpasi")
                && seen.contains("Kavya R.") && seen.contains("Fiery and just like home.") && seen.contains("4.5"));

        details.findViewById(R.id.add_button).performClick();
        details.findViewById(R.id.btn_plus).performClick();
        assertEquals("1 ITEM", ((TextView) details.findViewById(R.id.txt_item_count)).getText().toString());
        assertEquals("₹440", ((TextView) details.findViewById(R.id.txt_cart_prise)).getText().toString());
        details.findViewById(R.id.chef_info_layout).performClick();
        assertEquals("501", next().getStringExtra("chefdetails"));
    }

    @Test
    public void aSignedInUsersReviewIsStoredAndShownWithTheNewAverage() throws Exception {
        signIn("1901", "user_name", "Asha Menon");
        DishDetailsActivity details = details("Paneer Butter Masala");
        details.findViewById(R.id.btn_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.rating_save).performClick();
        assertEquals(app.getString(R.string.rating_mandatory_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        assertNull(store.table("reviews").get("1901/707"));

        rating.findViewById(R.id.five).performClick();
        ((EditText) rating.findViewById(R.id.review)).setText("Rich and creamy");
        rating.findViewById(R.id.rating_save).performClick();
        await(() -> !rating.isShowing());
        assertEquals("5", store.table("reviews").get("1901/707").get("reviwer_rating").getAsString());
        String seen = shown(details.getWindow().getDecorView());
        assertTrue(seen, seen.contains("Asha Menon") && seen.contains("Rich and creamy"));
        assertEquals("4.0", ((TextView) details.findViewById(R.id.dish_rating)).getText().toString());
    }

    @Test
    public void theChefProfileListsTheDishesAndStoresTheFavourite() throws Exception {
        signIn("1902", "user_name", "Ravi Kulkarni");
        Intent intent = new Intent(app, ChefDetailsActivity.class).putExtra("chefdetails", "503").putExtra("chefName", "Anjali Desai");
        ChefDetailsActivity chef = Robolectric.buildActivity(ChefDetailsActivity.class, intent).setup().get();
        View dishes = await(() -> find(chef.findViewById(R.id.chef_dishes_list), "Khandvi") != null ? chef.findViewById(R.id.chef_dishes_list) : null);
        String seen = shown(dishes);
        assertTrue(seen, seen.contains("Gujarati Thali") && seen.contains("Undhiyu"));
        assertEquals("Light Gujarati thalis and farsan.", ((TextView) chef.findViewById(R.id.chef_details_desc)).getText().toString());

        View row = find(dishes, "Undhiyu");
        while (row.getParent() != dishes) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals("1 ITEM", ((TextView) chef.findViewById(R.id.txt_item_count)).getText().toString());

        View favourite = chef.findViewById(R.id.fav_checkbox);
        assertTrue(favourite.isShown());
        favourite.performClick();
        await(() -> store.table("favourite_chefs").get("1902/503"));
        favourite.performClick();
        await(() -> store.table("favourite_chefs").get("1902/503") == null);
    }

    @Test
    public void aGuestAddsNoFavouriteAndTheChefsVideoPlays() throws Exception {
        Intent intent = new Intent(app, ChefDetailsActivity.class).putExtra("chefdetails", "501").putExtra("chefName", "Meera Iyer");
        ChefDetailsActivity chef = Robolectric.buildActivity(ChefDetailsActivity.class, intent).setup().get();
        await(() -> find(chef.findViewById(R.id.chef_dishes_list), "Kuzhi Paniyaram"));
        View favourite = chef.findViewById(R.id.fav_checkbox);
        assertFalse(favourite.isShown());
        favourite.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(store.table("favourite_chefs").keySet().stream().noneMatch(k -> k.endsWith("/501")));

        chef.findViewById(R.id.chef_details_profile).performClick();
        Intent video = next();
        assertEquals(YouTubeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("mEeRaIyEr01", video.getStringExtra("ChefVideoID"));
    }
}
