// Stands for Google Analytics' Tracker: records each hit it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Tracker {
  public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());
  public boolean advertisingIdCollection;

  Tracker() {
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    advertisingIdCollection = enabled;
  }

  public void send(Map<String, String> hit) {
    hits.add(hit);
  }
}
