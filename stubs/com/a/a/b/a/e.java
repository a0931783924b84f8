// Stands for Universal Image Loader's ImageScaleType; e = EXACTLY, the one constant the app uses.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class e {
  public static final ImageScaleType e = ImageScaleType.EXACTLY;

  private e() {
  }
}
