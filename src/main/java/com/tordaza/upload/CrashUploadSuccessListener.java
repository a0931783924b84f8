package com.tordaza.upload;

import com.android.volley.Response;
import com.tordaza.utilities.AppLogger;

import java.util.logging.Level;

/**
 * On success, deletes the crash file and then its parent folder.
 */
public final class CrashUploadSuccessListener implements Response.Listener<String> {
    final VideoUploader uploader;
    final String path;

    public CrashUploadSuccessListener(VideoUploader uploader, String path) {
        this.uploader = uploader;
        this.path = path;
    }

    @Override
    public final void onResponse(String response) {
        StringBuilder sb = new StringBuilder();
        sb.append(response);
        sb.append(" -- CRASH Upload Successful --");
        AppLogger.log(Level.INFO, "<<< CRASH Upload Successful >>>");

        uploader.deleteFileAndParent(this.path);
    }

}
