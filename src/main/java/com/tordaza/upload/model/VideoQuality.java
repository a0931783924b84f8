package com.tordaza.upload.model;

import com.google.gson.annotations.SerializedName;

public enum VideoQuality {
    /**
     * The second argument is the resolution, serialized as "resolution"; for example, MEDIUM gives
     * 360.
     */
    LOW("Low", 240),
    MEDIUM("Medium", 360),
    HIGH("High", 720);

    private String value;
    @SerializedName("resolution")
    private int resolution;

    VideoQuality(String value, int resolution) {
        this.value = value;
        this.resolution = resolution;
    }

    public final int getResolution() {
        return resolution;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
