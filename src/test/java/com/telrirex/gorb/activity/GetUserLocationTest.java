package com.telrirex.gorb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.AddressSuggestionAdapter;
import com.telrirex.gorb.adapters.RecentAddressAdapter;
import com.telrirex.gorb.database.RecentAddressDao;
import com.telrirex.gorb.dialog.LocationDialog;
import com.telrirex.gorb.entities.RecentAddress;
import com.telrirex.gorb.location.LocationTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** J5: the first-launch location by GPS, and by manual search when the device can't give one. */
@RunWith(RobolectricTestRunner.class)
public class GetUserLocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SharedPreferences stored = app.getSharedPreferences("DEFAULT_PREFERENCE", Context.MODE_PRIVATE);

    @Before
    public void device() {
        StubServer.start();
        LocationTracker.instance = null; // a new process makes its tracker afresh
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void deviceAt(double latitude, double longitude) {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** The screen's location check runs 200 ms after it shows; returns the screen it then opens. */
    private String nextScreen() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theDeviceLocationIsNamedStoredAndOpensTheMainScreen() throws Exception {
        deviceAt(19.1364, 72.8296);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        ActivityController<GetUserLocationActivity> screen;
        try {
            screen = Robolectric.buildActivity(GetUserLocationActivity.class).setup();
            assertEquals(LandingActivity.class.getName(), nextScreen());
            // the zone look-up gets the coordinates, and its callback prints the answer
            Screens.await(() -> printed.toString().contains("Zipper Resp::::{\"status\":\"200\",\"message\":\"served\""));
        } finally {
            System.setOut(console);
        }
        assertTrue(screen.get().isFinishing());
        assertEquals("Andheri West, Mumbai, Maharashtra 400058, India", stored.getString("USER_LOCATION_ADDRESS", ""));
        assertEquals("Mumbai", stored.getString("USER_LOCATION_CITY", ""));
        assertEquals("400058", stored.getString("USER_LOCATION_ZIPCODE", ""));
        assertEquals("19.1364", stored.getString("USER_LOCATION_LAT", ""));
    }

    @Test
    public void withLocationOffTheTypedAreaIsPickedGeocodedStoredAndOpensTheMainScreen() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<GetUserLocationActivity> screen = Robolectric.buildActivity(GetUserLocationActivity.class).setup();
        assertEquals(ChangeLocationActivity.class.getName(), nextScreen());

        ChangeLocationActivity search = Robolectric.buildActivity(ChangeLocationActivity.class).setup().get();
        Dialog locationOff = ShadowDialog.getLatestDialog();
        assertTrue(locationOff instanceof LocationDialog && locationOff.isShowing());
        locationOff.findViewById(R.id.type_to_search).performClick();
        assertFalse(locationOff.isShowing());

        ((EditText) search.findViewById(R.id.change_location_search)).setText("pow");
        ListView suggestions = (ListView) search.findViewById(R.id.change_location_list);
        assertTrue(suggestions.getAdapter() instanceof RecentAddressAdapter); // none yet while nothing is typed
        assertEquals(0, suggestions.getAdapter().getCount());
        Screens.await(() -> suggestions.getAdapter() instanceof AddressSuggestionAdapter);
        assertEquals(1, suggestions.getAdapter().getCount());
        View row = suggestions.getAdapter().getView(0, null, suggestions);
        assertEquals("Powai", ((TextView) row.findViewById(R.id.change_location_title)).getText().toString());
        assertEquals("Mumbai, Maharashtra, India", ((TextView) row.findViewById(R.id.change_location_address)).getText().toString());
        row.performClick();
        Screens.await(search::isFinishing);

        RecentAddressDao recent = new RecentAddressDao(app);
        recent.open();
        List<RecentAddress> addresses = recent.getRecentAddresses();
        recent.close();
        assertEquals(1, addresses.size());
        assertEquals("Powai", addresses.get(0).getName());
        assertEquals("400076", addresses.get(0).getZipCode());
        assertEquals(72.906, addresses.get(0).getLongitude(), 1e-9);
        assertEquals("Powai, Mumbai, Maharashtra, India", stored.getString("USER_LOCATION_ADDRESS", ""));

        // searching again lists the recent address, and picking it stores it as the location
        ChangeLocationActivity again = Robolectric.buildActivity(ChangeLocationActivity.class).setup().get();
        ListView recentList = (ListView) again.findViewById(R.id.change_location_list);
        assertEquals(1, recentList.getAdapter().getCount());
        View recentRow = recentList.getAdapter().getView(0, null, recentList);
        assertEquals("Powai", ((TextView) recentRow.findViewById(R.id.change_location_title)).getText().toString());
        recentRow.performClick();
        assertTrue(again.isFinishing());
        assertEquals("Powai,Mumbai, Maharashtra, India", stored.getString("USER_LOCATION_ADDRESS", ""));
        assertEquals("400076", stored.getString("USER_LOCATION_ZIPCODE", ""));

        screen.pause().resume(); // back on the location screen, which now finds the stored location
        assertEquals(LandingActivity.class.getName(), nextScreen());
    }

    @Test
    public void aDeviceLocationTheGeocoderCannotNameLeadsToTheManualSearch() {
        deviceAt(18.5204, 73.8567);
        Robolectric.buildActivity(GetUserLocationActivity.class).setup();

        assertEquals(ChangeLocationActivity.class.getName(), nextScreen());
        assertEquals("", stored.getString("USER_LOCATION_ADDRESS", ""));
    }
}
