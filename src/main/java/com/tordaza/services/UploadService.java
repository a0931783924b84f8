package com.tordaza.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.tordaza.upload.VideoUploader;
import com.tordaza.upload2.CrashUploadData;
import com.tordaza.upload2.UploadBatch;
import com.tordaza.upload2.UploadTarget;
import com.tordaza.services.recording.CrashHandler;
import com.tordaza.utilities.AppDetails;
import com.tordaza.utilities.AppLogger;
import com.tordaza.utilities.DeviceInfo;
import com.tordaza.utilities.TimeUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.logging.Level;

/**
 * IntentService runs each start request one at a time on a single worker thread, so uploads never
 * overlap within this service.
 */
public class UploadService extends IntentService {

    private static final String logTag = UploadService.class.getSimpleName();
    /**
     * Counts handled intents across the process. It is incremented only on the worker thread,
     * starting at 1.
     */
    public static int intentCount = 1;
    private VideoUploader uploader;

    public UploadService() {
        super(logTag);
    }

    /**
     * Starts this service to upload the given crash data.
     *
     * @param context Application context
     */
    public static void startCrashUpload(Context context, CrashUploadData crashData) {
        Intent i = new Intent();
        // The action string picks the branch in onHandleIntent, so it must match the UploadTarget
        // value compared there.
        i.setAction(UploadTarget.UPLOAD_CRASH_DATA.toString());
        // The name and version are set on the data before it is parcelled, so the worker receives
        // them without needing its own context lookup.
        crashData.name = AppDetails.getName(context);
        crashData.version = DeviceInfo.getVersion(context);
        i.putExtra("upload_crash_data", crashData);
        // Package and class together make this an explicit intent that only this app's service
        // receives.
        i.setPackage(context.getPackageName());
        i.setClass(context, UploadService.class);
        context.startService(i);

    }

    /**
     * When isException is true, the worker waits two seconds before uploading.
     */
    public static void startDataUpload(Context context, UploadBatch uploadBatch, boolean isException) {
        Intent i = new Intent();
        i.setAction(UploadTarget.UPLOAD_DATA.toString());
        uploadBatch.name = AppDetails.getName(context);
        uploadBatch.description = AppDetails.getDescription();
        i.putExtra("upload_data", uploadBatch);
        i.putExtra("exception", isException);
        long filesSize = 0;
        // A batch with null files counts as size zero here rather than failing.
        if (uploadBatch.files != null)
            filesSize = uploadBatch.files.size();
        StringBuilder sb = new StringBuilder();
        sb.append("number of file size ");
        sb.append(filesSize);
        i.setPackage(context.getPackageName());
        i.setClass(context, UploadService.class);
        context.startService(i);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only start requests are supported, so binding to this service always throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery on, an intent whose handling is cut short by process death is delivered
        // again, so one batch may be uploaded more than once.
        setIntentRedelivery(true);
        uploader = VideoUploader.getInstance(getApplicationContext());
        // Raises the worker thread's priority to THREAD_PRIORITY_URGENT_AUDIO (-19), where lower
        // values mean higher priority, so uploads compete less with other threads.
        android.os.Process.setThreadPriority(android.os.Process.myTid(), android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // This replaces the process-wide default handler, so uncaught exceptions on any thread
        // reach CrashHandler once the service is created.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringBuilder sb = new StringBuilder();
        sb.append("onDestroy ");
        sb.append(android.os.Process.myPid());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        StringBuilder sb = new StringBuilder();
        sb.append("uploading intent received -- ");
        sb.append(intentCount++);
        // A redelivered or malformed intent can arrive without an action, and it is ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals(UploadTarget.UPLOAD_DATA.toString())) {
            Parcelable uploadParcelable = intent.getParcelableExtra("upload_data");
            // An extra that is missing or of another type fails instanceof and is dropped
            // silently.
            if (uploadParcelable instanceof UploadBatch) {
                UploadBatch uploadBatch = (UploadBatch) uploadParcelable;
                // A batch whose files are gone is skipped without calling the uploader.
                if (!uploadBatch.hasExistingFiles()) {
                    return;
                }
                try {
                    // The two-second pause runs only for the exception flag. An interrupt cuts it
                    // short, and the upload still proceeds.
                    if (intent.getBooleanExtra("exception", false)) {
                        try {
                            Thread.currentThread();
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            AppLogger.log(Level.SEVERE, "Error checkAndWait(): " + e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    Context context = getApplicationContext();

                    // The label is the timestamp in string form, for example "1700000000000".
                    uploadBatch.label = String.valueOf(TimeUtils.getTimestamp(context).longValue());

                    uploadBatch.author = "screenshots";
                    uploadBatch.version = DeviceInfo.getVersion(context);
                    SecureRandom random = new SecureRandom();
                    // 130 random bits in base 32 give at most 26 characters, plus the fixed
                    // suffix. This forms a random name that differs on every attempt, redeliveries
                    // included.
                    uploadBatch.zipFileName = new BigInteger(130, random).toString(32) + "_newer_sdk.zip";
                    AppLogger.log(Level.INFO, "Uploading results...");
                    uploader.uploadRecording(uploadBatch);
                } catch (IOException e) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Error while uploading: ");
                    sb2.append(e.getMessage());
                    AppLogger.log(Level.SEVERE, "Error while uploading: " + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else if (intent.getAction().equals(UploadTarget.UPLOAD_CRASH_DATA.toString())) {
            Parcelable uploadParcelable = intent.getParcelableExtra("upload_crash_data");

            if (uploadParcelable instanceof CrashUploadData) {
                CrashUploadData uploadData = (CrashUploadData) uploadParcelable;
                AppLogger.log(Level.INFO, "Uploading crash data...");
                // Reads the crash log file, encrypts it and posts it
                uploader.uploadCrashData(uploadData.filePath, uploadData.name, uploadData.version);
            }

        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("action not supported: ");
            sb3.append(intent.getAction());
        }
    }
}
