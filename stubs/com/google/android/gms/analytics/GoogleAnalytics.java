// Stands for Google Analytics' entry: hands out trackers that record the hits they are sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
  private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

  public static GoogleAnalytics getInstance(Context context) {
    return INSTANCE;
  }

  public Tracker newTracker(int configResId) {
    return new Tracker();
  }
}
