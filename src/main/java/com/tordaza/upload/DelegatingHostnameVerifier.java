package com.tordaza.upload;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hands every check to the platform default hostname verifier; the uploader field takes no part.
 */
final class DelegatingHostnameVerifier implements HostnameVerifier {
    final VideoUploader uploader;

    DelegatingHostnameVerifier(VideoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        HostnameVerifier hv =
                HttpsURLConnection.getDefaultHostnameVerifier();
        return hv.verify(hostname, session);
    }
}
