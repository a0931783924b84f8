// Stands for Universal Image Loader's FailReason, as handed to the app's load listeners.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public final class b extends FailReason {
  public b(FailReason reason) {
    super(reason.getType(), reason.getCause());
  }
}
