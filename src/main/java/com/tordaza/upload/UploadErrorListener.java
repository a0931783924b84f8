package com.tordaza.upload;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tordaza.upload2.UploadBatch;
import com.tordaza.utilities.AppLogger;

import java.util.logging.Level;

/**
 * On failure, the batch's files are deleted as well, so a failed upload is never retried from
 * disk.
 */
final class UploadErrorListener implements Response.ErrorListener {
    final VideoUploader uploader;
    final UploadBatch batch;

    UploadErrorListener(VideoUploader uploader, UploadBatch batch) {
        this.uploader = uploader;
        this.batch = batch;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppLogger.log(Level.SEVERE, "<<< UPLOAD Failed>>>");
        AppLogger.log(Level.SEVERE, "REASON  : error " + error.getMessage());
        uploader.deleteUploadFiles(this.batch);

    }
}
