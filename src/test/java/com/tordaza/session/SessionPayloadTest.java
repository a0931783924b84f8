package com.tordaza.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionPayloadTest {

    @Test
    public void payloadFromEventsFileAndFromMissingFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File events = new File(app.getFilesDir(), "events.json");
        Files.write(events.toPath(), "[{\"eventType\":\"USER\",\"name\":\"tap\",\"timestamp\":5}]".getBytes(StandardCharsets.UTF_8));

        JsonObject json = JsonParser.parseString(new SessionPayload().toJson(app, events.getPath())).getAsJsonObject();
        assertEquals("[{\"eventType\":\"USER\",\"name\":\"tap\",\"timestamp\":5}]", json.get("eventList").toString());
        assertEquals(false, json.get("hasExceptionOccurred").getAsBoolean());
        assertEquals("Gorb", json.getAsJsonObject("userDevice").get("appName").getAsString());
        assertEquals("2.9.8", json.getAsJsonObject("userDevice").get("appVersion").getAsString());
        assertEquals("{\"recordingQuality\":\"MEDIUM\",\"recordType\":\"SCREEN_ONLY\",\"imageFormat\":\"jpeg\"}", json.get("recordingDetails").toString());

        json = JsonParser.parseString(new SessionPayload().toJson(app, new File(app.getFilesDir(), "none.json").getPath())).getAsJsonObject();
        assertEquals("[]", json.get("eventList").toString());
        assertEquals("jpeg", json.getAsJsonObject("recordingDetails").get("imageFormat").getAsString());
    }
}
