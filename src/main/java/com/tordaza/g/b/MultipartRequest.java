package com.tordaza.g.b;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Multipart POST: the text parts from getParams() and the file parts from getFileParts() as
 * multipart/form-data.
 */
public class MultipartRequest extends FormPostRequest {
    private final String boundary = "tordaza" + System.currentTimeMillis();

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    protected Map<String, FilePart> getFileParts() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    part(out, e.getKey(), null, "text/plain; charset=UTF-8", e.getValue().getBytes("UTF-8"));
                }
            }
            Map<String, FilePart> files = getFileParts();
            if (files != null) {
                for (Map.Entry<String, FilePart> e : files.entrySet()) {
                    FilePart file = e.getValue();
                    part(out, e.getKey(), file.fileName, file.type, file.content);
                }
            }
            out.writeBytes("--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new AuthFailureError("multipart body: " + e.getMessage());
        }
        return bytes.toByteArray();
    }

    private void part(DataOutputStream out, String name, String fileName, String type, byte[] content) throws IOException {
        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"") + "\r\nContent-Type: " + type + "\r\n\r\n");
        out.write(content);
        out.writeBytes("\r\n");
    }
}
