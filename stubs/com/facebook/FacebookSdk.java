// Stands for Facebook's FacebookSdk: nothing to set up for the stand-ins.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private FacebookSdk() {
  }

  public static void sdkInitialize(Context context) {
  }
}
