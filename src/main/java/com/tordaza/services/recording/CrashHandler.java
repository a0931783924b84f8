package com.tordaza.services.recording;

import android.content.Context;

import com.tordaza.services.UploadService;
import com.tordaza.upload.VideoUploader;
import com.tordaza.upload2.CrashUploadData;
import com.tordaza.utilities.AppLogger;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

/**
 * Writes an uncaught exception's stack trace to a crash log under files/crash, hands the log to
 * UploadService, then to the handler that was the default before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized Thread.UncaughtExceptionHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // UploadService creates the uploader before it installs this handler.
        Context context = VideoUploader.getInstance(null).context;
        File log = new File(context.getFilesDir(), "crash/crash_" + System.currentTimeMillis() + ".log");
        log.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(log)) {
            ex.printStackTrace(out);
            CrashUploadData data = new CrashUploadData();
            data.filePath = log.getPath();
            UploadService.startCrashUpload(context, data);
        } catch (IOException e) {
            AppLogger.log(Level.SEVERE, "Error writing crash log: " + e.getMessage());
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
