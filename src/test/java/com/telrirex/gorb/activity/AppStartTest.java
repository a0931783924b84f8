package com.telrirex.gorb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.prefs.SessionPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/** J1-J4: the start, the map page's location, the walkthrough and the main screen's frame. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static Intent nextFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchGoesToTheMapPageThenToTheMainScreenOnceALocationIsStored() throws Exception {
        assertEquals(WebViewLocationActivity.class.getName(), nextFromSplash().getComponent().getClassName());
        // the app's registration with WebEngage carries the splash's "Opened App" to the event server
        long end = System.currentTimeMillis() + 10000;
        while (!StubServer.start().store.table("events").toString().contains("Opened App") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(StubServer.start().store.table("events").toString().contains("Opened App"));
        new SessionPreferences(RuntimeEnvironment.getApplication()).setLocationAvailable(true);
        assertEquals(LandingActivity.class.getName(), nextFromSplash().getComponent().getClassName());
    }

    private static String zoneMessage(String query) throws Exception {
        try (InputStream in = new URL("https://basketo.example/web/zone?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebChromeClient mapClient(WebViewLocationActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getWebChromeClient();
    }

    @Test
    public void aServedAddressOnTheMapIsStoredAndOpensTheMainScreen() throws Exception {
        WebViewLocationActivity activity = Robolectric.buildActivity(WebViewLocationActivity.class).setup().get();
        String message = zoneMessage("user_buildingname=Sea%20View&locality=Andheri%20West&city=Mumbai&state=Maharashtra&postal_code=400058");
        mapClient(activity).onConsoleMessage(new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));

        SessionPreferences prefs = new SessionPreferences(activity);
        assertEquals("11", prefs.getHubCode());
        assertEquals("Andheri West", prefs.getLocality());
        assertEquals("Mumbai", prefs.getCity());
        assertEquals("400058", prefs.getPostalCode());
        assertEquals("101", activity.getSharedPreferences(prefs.prefsName, Context.MODE_PRIVATE).getString(prefs.localityIdKey, ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("locationChange", false));
        assertTrue(activity.isFinishing());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        assertEquals("Deliver to: Sea View, Andheri West, Maharashtra, Mumbai, 400058", ((TextView) landing.findViewById(R.id.delivery_place)).getText().toString());
        Screens.await(() -> landing.findViewById(R.id.popular_dishes_progess_layout).getVisibility() == View.GONE);
    }

    @Test
    public void anUnservedAreaOrAMessageThatIsNotJsonStoresNothing() throws Exception {
        WebViewLocationActivity activity = Robolectric.buildActivity(WebViewLocationActivity.class).setup().get();
        WebChromeClient client = mapClient(activity);
        client.onConsoleMessage(new ConsoleMessage("map ready", "", 1, ConsoleMessage.MessageLevel.LOG));
        assertNull(ShadowToast.getLatestToast());
        client.onConsoleMessage(new ConsoleMessage(zoneMessage("locality=Kothrud&city=Pune&postal_code=411038"), "", 1, ConsoleMessage.MessageLevel.LOG));

        assertTrue(ShadowToast.getTextOfLatestToast().contains("not yet available"));
        assertEquals("", new SessionPreferences(activity).getHubCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theWalkthroughPagesThroughAndFinishes() {
        UserOnboardingActivity activity = Robolectric.buildActivity(UserOnboardingActivity.class).setup().get();
        View next = activity.findViewById(R.id.btn_next);
        View finish = activity.findViewById(R.id.btn_finish);
        for (int page = 1; page < 5; page++) {
            next.performClick();
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(new SessionPreferences(activity).isOnBoardingDone());
        assertEquals(WebViewLocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserOnboardingActivity skipped = Robolectric.buildActivity(UserOnboardingActivity.class).setup().get();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void theMainScreenShowsTheGuestDrawerAndSwitchesCookAndEat() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guest_login_section).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_login_section).getVisibility());
        assertEquals(LandingActivity.TODAY_MENU_TAB, activity.currentTab);
        assertEquals("Deliver to: change location", ((TextView) activity.findViewById(R.id.delivery_place)).getText().toString());

        TextView tagline = (TextView) activity.findViewById(R.id.tagline_text);
        tagline.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.to_eat), tagline.getText().toString());
        assertEquals(View.GONE, activity.cookView.getVisibility());
        tagline.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.to_cook), tagline.getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.change_location_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult location = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewLocationActivity.class.getName(), location.intent.getComponent().getClassName());
        assertEquals(400, location.requestCode);
        activity.findViewById(R.id.guest_login_section).performClick();
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setting_icon).performClick();
        assertEquals(Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
