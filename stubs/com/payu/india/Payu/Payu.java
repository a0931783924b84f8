// Stands for PayU's SDK entry: the app hands it its context; the stand-ins need none.
package com.payu.india.Payu;

import android.content.Context;

public final class Payu {
  private Payu() {
  }

  public static void setInstance(Context context) {
  }
}
