package com.tordaza.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.tordaza.upload2.UploadBatch;
import com.tordaza.g.b.FilePart;
import com.tordaza.g.b.MultipartRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the encrypted zip plus batch metadata; the file part carries the batch's zip file name.
 */
final class ZipUploadRequest extends MultipartRequest {
    final VideoUploader uploader;
    final String zipFileName;
    final byte[] body;
    final UploadBatch batch;

    ZipUploadRequest(VideoUploader uploader, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String zipFileName, byte[] data, UploadBatch batch) {
        super(url, listener, errorListener);
        this.uploader = uploader;
        this.zipFileName = zipFileName;
        this.body = data;
        this.batch = batch;

    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        // Form keys map to batch fields under different names: author is sent as
        // screenDescription, label as screenLengthSeconds, version as deviceId and description as
        // skey.
        Map<String, String> params = new HashMap();
        params.put("screenDescription", this.batch.author);
        params.put("screenLengthSeconds", this.batch.label);
        params.put("deviceId", this.batch.version);
        // description must already hold the encoded key; uploadRecording sets it before queueing.
        params.put("skey", this.batch.description);
        return params;
    }

    @Override
    protected final Map<String, FilePart> getFileParts() {
        Map<String, FilePart> params = new HashMap();
        String mimeType = "application/zip";
        params.put("zipMultipartFile", new FilePart(this, this.zipFileName, this.body, mimeType));
        return params;
    }
}
