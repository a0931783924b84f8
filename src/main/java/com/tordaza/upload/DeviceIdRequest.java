package com.tordaza.upload;

import com.android.volley.Response;
import com.tordaza.g.b.FormPostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request whose only parameter is the device id.
 */
public final class DeviceIdRequest extends FormPostRequest {
    final VideoUploader uploader;
    final String deviceId;


    public DeviceIdRequest(VideoUploader uploader, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String deviceId) {
        super(url, listener, errorListener);
        this.uploader = uploader;
        this.deviceId = deviceId;

    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        // A null deviceId is stored as is, since HashMap accepts null values.
        params.put("deviceId", this.deviceId);

        return params;
    }
}
