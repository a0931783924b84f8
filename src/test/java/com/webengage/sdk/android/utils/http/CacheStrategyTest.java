package com.webengage.sdk.android.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStrategyTest {

    private Map<String, JsonObject> files;

    @Before
    public void startServer() {
        files = StubServer.start().store.table("files");
    }

    private void serve(String name, String body) {
        JsonObject file = new JsonObject();
        file.addProperty("body", body);
        files.put(name, file);
    }

    private static Response fetch(String url, int policy) {
        return new RequestBuilder(url, HttpMethod.GET, RuntimeEnvironment.getApplication()).setPolicy(policy).build().execute();
    }

    private static Response fetchFile(String name, int policy) {
        return fetch("https://api.example/webengage/files/" + name, policy);
    }

    private static String body(Response response) throws IOException {
        return new String(response.getStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void eachPolicyServesTheNetworkOrTheCachedEntry() throws IOException {
        serve("menu", "v1");
        Response first = fetchFile("menu", 2);
        assertEquals(200, first.getStatusCode());
        assertEquals("v1", body(first));
        for (int policy : new int[] {2, 5}) {
            Response notModified = fetchFile("menu", policy);
            assertEquals(304, notModified.getStatusCode());
            assertEquals("v1", body(notModified));
        }
        serve("menu", "v2");
        assertEquals("v1", body(fetchFile("menu", 6)));
        assertEquals("v1", body(fetchFile("menu", 4)));
        assertEquals("v2", body(fetchFile("menu", 3)));
        assertEquals("v1", body(fetchFile("menu", 4)));
        Response changed = fetchFile("menu", 2);
        assertEquals(200, changed.getStatusCode());
        assertEquals("v2", body(changed));
        assertEquals("v2", body(fetchFile("menu", 4)));
    }

    @Test
    public void failureFallsBackToTheCachedEntryOnlyWhereThereIsOne() throws IOException {
        serve("offers", "o1");
        assertEquals("o1", body(fetchFile("offers", 1)));
        files.remove("offers");
        for (int policy : new int[] {1, 2}) {
            Response fallback = fetchFile("offers", policy);
            assertEquals(404, fallback.getStatusCode());
            assertEquals("o1", body(fallback));
        }
        Response asIs = fetchFile("offers", 5);
        assertEquals(404, asIs.getStatusCode());
        assertFalse(asIs.isSuccessful());

        Response missing = fetchFile("nothing", 1);
        assertEquals(404, missing.getStatusCode());
        assertNull(missing.getStream());
        Response refused = fetch("https://localhost:1/", 1);
        assertTrue(refused.getException() instanceof ConnectException);
        assertFalse(fetchFile("nothing", 4).isSuccessful());
    }
}
