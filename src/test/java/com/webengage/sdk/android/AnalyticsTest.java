package com.webengage.sdk.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    @Test
    public void trackedEventsReachTheServerUnlessFiltered() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(app));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        WebEngage.get().getWebEngageConfig().setFilterCustomEvents(true);
        WebEngage.get().analytics().track("added_to_cart", Collections.singletonMap("dish", "Thali"));
        WebEngage.get().analytics().screenNavigated("Cart");
        WebEngage.get().getWebEngageConfig().setFilterCustomEvents(false);
        activity.stop();
        WebEngage.get().analytics().track("order_placed", Collections.singletonMap("amount", 450));
        Analytics.worker.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();

        List<String> uploaded = new ArrayList<>();
        for (JsonObject event : server.store.table("events").values()) {
            JsonObject data = event.getAsJsonObject("action_data");
            uploaded.add(data.get("eventName").getAsString() + " " + data.get("attributes") + " " + event.get("priority"));
        }
        Collections.sort(uploaded);
        assertEquals("[order_placed {\"amount\":450} 2, screen_navigated {\"screen_name\":\"Cart\"} 1]", uploaded.toString());
    }
}
