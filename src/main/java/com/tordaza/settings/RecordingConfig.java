/*
 * Carries recording settings read under JSON keys, plus a static timeout of 900000 ms (15 minutes)
 * that is shared by all instances.
 */
package com.tordaza.settings;

import com.google.gson.annotations.SerializedName;

public class RecordingConfig {

    public static long timeoutMillis = 900000;
    @SerializedName("message")
    public String message;
    @SerializedName("publicKey")
    public String publicKey;
    @SerializedName("recordingEnabled")
    public boolean recordingEnabled;
}
