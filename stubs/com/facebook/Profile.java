// Stands for Facebook's Profile: the signed-in user's public profile.
package com.facebook;

import android.net.Uri;

public final class Profile {
  private static volatile Profile current;

  private final String id;
  private final String firstName;
  private final String lastName;

  public Profile(String id, String firstName, String lastName) {
    this.id = id;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  public static Profile getCurrentProfile() {
    return current;
  }

  public static void setCurrentProfile(Profile profile) {
    current = profile;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public Uri getProfilePictureUri(int width, int height) {
    return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
  }
}
