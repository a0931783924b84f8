package com.tordaza.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tordaza.upload.VideoUploader;
import com.tordaza.upload.model.UploadFileType;
import com.tordaza.upload2.UploadBatch;
import com.tordaza.upload2.UploadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // the uploader is a process-wide singleton: each test's application gets its own
        Field instance = VideoUploader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void batchUploadReachesServerDecryptedAndDeletesFiles() throws Exception {
        File folder = new File(app.getFilesDir(), "rec1");
        File zip = new File(folder, "screens.zip");
        folder.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("screen1.jpg"));
            out.write(new byte[] {1, 2, 3});
        }
        byte[] made = Files.readAllBytes(zip.toPath());

        UploadService.startDataUpload(app, new UploadBatch(Arrays.asList(new UploadItem(zip.getPath(), UploadFileType.USER_SCREEN_SHOTS))), false);
        run(shadowOf(app).getNextStartedService());
        waitFor(() -> !folder.exists());

        JsonObject row = server.store.table("uploads").values().stream()
                .filter(r -> Arrays.equals(made, Base64.getDecoder().decode(r.get("file").getAsString()))).findFirst().get();
        assertEquals("Gorb", row.get("name").getAsString());
        assertEquals("screenshots", row.get("screenDescription").getAsString());
        assertEquals("2.9.8", row.get("deviceId").getAsString());
        assertTrue(row.get("fileName").getAsString().endsWith("_newer_sdk.zip"));
    }

    @Test
    public void batchWithNoExistingFilesIsSkipped() {
        int before = server.store.table("uploads").size();
        UploadService.startDataUpload(app, new UploadBatch(Arrays.asList(new UploadItem(new File(app.getFilesDir(), "gone.zip").getPath(), UploadFileType.USER_SCREEN_SHOTS))), false);
        ServiceController<UploadService> service = run(shadowOf(app).getNextStartedService());
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(before, server.store.table("uploads").size());
    }

    @Test
    public void crashIsLoggedAndUploaded() throws Exception {
        Robolectric.buildService(UploadService.class).create();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("recording broke");
        });
        crashing.start();
        crashing.join();
        File log = new File(app.getFilesDir(), "crash").listFiles()[0];
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException: recording broke"));

        run(shadowOf(app).getNextStartedService());
        waitFor(() -> !log.exists());
        JsonObject row = server.store.table("crashes").values().stream()
                .filter(r -> r.get("fileName").getAsString().equals(log.getName())).findFirst().get();
        assertTrue(new String(Base64.getDecoder().decode(row.get("file").getAsString())).contains("IllegalStateException: recording broke"));
        assertEquals("Gorb", row.get("name").getAsString());
        assertEquals("2.9.8", row.get("version").getAsString());
        assertFalse(log.getParentFile().exists());
    }

    private static ServiceController<UploadService> run(Intent intent) {
        return Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
