package com.tordaza.upload;

import com.android.volley.Response;
import com.tordaza.g.b.FilePart;
import com.tordaza.g.b.MultipartRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Multipart upload that sends the given bytes as a text/plain part.
 */
public final class UploadRequest extends MultipartRequest {
    final VideoUploader uploader;
    final String fileName;
    final byte[] bytes;

    public UploadRequest(VideoUploader uploader, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String fileName, byte[] bytes) {
        super(url, listener, errorListener);

        this.uploader = uploader;
        this.fileName = fileName;
        this.bytes = bytes;
    }


    @Override
    protected final Map<String, FilePart> getFileParts() {
        Map<String, FilePart> params = new HashMap();
        String mimeType = "text/plain";
        // The part name "crashLogMultipartFile" is the form field the request sends; fileName is
        // passed as the part's file name.
        params.put("crashLogMultipartFile", new FilePart(this, this.fileName, this.bytes, mimeType));
        return params;
    }
}
