package com.tordaza.upload;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tordaza.utilities.AppLogger;

import java.util.logging.Level;

/**
 * On failure the crash file is deleted all the same, so it is not kept for another attempt.
 */
public final class CrashUploadErrorListener implements Response.ErrorListener {
    final VideoUploader uploader;
    final String path;


    public CrashUploadErrorListener(VideoUploader uploader, String path) {
        this.uploader = uploader;
        this.path = path;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppLogger.log(Level.SEVERE, "<<< CRASH UPLOAD Failed>>>");
        AppLogger.log(Level.SEVERE, "REASON  : error " + error.getMessage());
        uploader.deleteFileAndParent(this.path);
    }

}
