/*
 * Names the two upload destinations; toString returns each constant's stored string rather than
 * its enum name.
 */
package com.tordaza.upload2;

public enum UploadTarget {
    UPLOAD_DATA("com.userexperiorsdk.upload.data"),
    UPLOAD_CRASH_DATA("com.tordaza.upload.crash");
    private String value;
    
    private UploadTarget(String value) {
        this.value = value;
    }
    
    @Override
    public final String toString() {
        return value;
    }
}
