package com.tordaza.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdRequestTest {

    @Test
    public void deviceIdIsPostedAsFormField() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> answer = new AtomicReference<>();
        Response.Listener<String> listener = answer::set;
        Response.ErrorListener errorListener = (VolleyError error) -> answer.set(error);

        VideoUploader.getInstance(app).addToQueue(
                new DeviceIdRequest(VideoUploader.getInstance(app), "https://upload-server.example/resource/api/device", listener, errorListener, "device-42"));
        long end = System.currentTimeMillis() + 20000;
        while (answer.get() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(String.valueOf(answer.get()), answer.get() instanceof String && ((String) answer.get()).contains("registered"));
        assertEquals("device-42", server.store.table("devices").get("device-42").get("deviceId").getAsString());
    }
}
