package com.webengage.sdk.android;

import java.util.Map;

/** Tracks the app's events and screens. */
public final class Analytics {
  Analytics() {
  }

  public void track(String eventName, Map<String, ?> attributes) {
    // TODO(webengage issue): report through ReportingController
  }

  public void screenNavigated(String screenName) {
    // TODO(webengage issue): report through ReportingController
  }
}
