package com.tordaza.upload.model;

/**
 * Has a single mode, so any switch over it has one case.
 */
public enum RecordingMode {

    SCREEN_ONLY;

}
