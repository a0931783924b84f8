package com.tordaza.upload;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Only https connections get the TLS socket factory, hostname verifier and an 8 second connect
 * timeout.
 */
final class UploadHttpStack extends HurlStack {
    final VideoUploader uploader;

    UploadHttpStack(VideoUploader uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = null;
        if (!"https".equals(url.getProtocol())) {
            connection = super.createConnection(url);
        } else {
            HttpsURLConnection hUrlConnection = (HttpsURLConnection) super.createConnection(url);
            connection = hUrlConnection;
            // If setup throws, the error is printed and the connection is still returned.
            try {
                // A null factory from createTlsSocketFactory reaches this call.
                hUrlConnection.setSSLSocketFactory(VideoUploader.createTlsSocketFactory());
                hUrlConnection.setHostnameVerifier(new DelegatingHostnameVerifier(this.uploader));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hUrlConnection.setConnectTimeout(8000);
        }
        return connection;
    }
}
