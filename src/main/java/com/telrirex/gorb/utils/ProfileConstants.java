/*
 * Paths for the profile picture: a GORB/Profile folder on external storage and the JPEG file
 * inside it.
 */
package com.telrirex.gorb.utils;

import android.os.Environment;

public interface ProfileConstants {

    String profileDirectory = Environment.getExternalStorageDirectory().getPath() + "/GORB/Profile/";

    String profileImagePath = profileDirectory + "profile_image.jpeg";
}
