// Stands for Universal Image Loader's BaseImageDecoder.
package com.a.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public final class a_2 extends BaseImageDecoder {
  public a_2(boolean loggingEnabled) {
    super(loggingEnabled);
  }
}
