package com.tordaza.upload;

import com.android.volley.Response;
import com.tordaza.upload2.UploadBatch;
import com.tordaza.utilities.AppLogger;

import java.util.logging.Level;

/**
 * On success, logs and deletes the batch's files from the device.
 */
final class UploadSuccessListener implements Response.Listener<String> {
    final VideoUploader uploader;
    final UploadBatch batch;

    UploadSuccessListener(VideoUploader uploader, UploadBatch batch) {
        this.uploader = uploader;
        this.batch = batch;
    }

    @Override
    public final void onResponse(String response) {
        // The bridge from onResponse(Object) casts, so a response that is not a String throws
        // ClassCastException before the files are deleted.
        StringBuilder sb = new StringBuilder();
        sb.append(response);
        sb.append(" -- Upload Successful --");
        AppLogger.log(Level.INFO, "<<< Upload Successful >>>");

        uploader.deleteUploadFiles(this.batch);
    }
}
