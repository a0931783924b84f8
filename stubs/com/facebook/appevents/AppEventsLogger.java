// Stands for Facebook's AppEventsLogger: records the application activated.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
  public static volatile Application activated;

  private AppEventsLogger() {
  }

  public static void activateApp(Application application) {
    activated = application;
  }
}
