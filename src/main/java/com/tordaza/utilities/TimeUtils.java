package com.tordaza.utilities;

import android.content.Context;

import com.tordaza.upload.model.RecordingMode;
import com.tordaza.upload.model.VideoQuality;

/**
 * The upload's timestamp and the recording settings (the SDK records the screen only, at medium
 * quality).
 */
public final class TimeUtils {

    public static Long getTimestamp(Context context) {
        return System.currentTimeMillis();
    }

    public static VideoQuality getVideoQuality(Context context) {
        return VideoQuality.MEDIUM;
    }

    public static RecordingMode getRecordingMode(Context context) {
        return RecordingMode.SCREEN_ONLY;
    }
}
