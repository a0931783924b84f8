// Stands for Play services' Google+ Person (the fields the app logs).
package com.google.android.gms.plus.model.people;

public interface Person {
  String getDisplayName();

  int getGender();

  String getAboutMe();

  String getAgeRange();

  String getBirthday();

  String getCurrentLocation();

  String getLanguage();
}
