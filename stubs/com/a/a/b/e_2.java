// Stands for Universal Image Loader's DisplayImageOptions.Builder (a/b/c images on loading/empty/fail, g reset, h memory, i disk, j scale, q displayer; a() disk on, b() build).
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class e_2 {
  public int a;
  public int b;
  public int c;
  public boolean g;
  public boolean h;
  public boolean i;
  public ImageScaleType j;
  public BitmapDisplayer q;
  private Bitmap.Config config;

  public e_2 a() {
    i = true;
    return this;
  }

  public e_2 a(Bitmap.Config bitmapConfig) {
    config = bitmapConfig;
    return this;
  }

  public d_2 b() {
    DisplayImageOptions.Builder real = new DisplayImageOptions.Builder()
        .showImageOnLoading(a)
        .showImageForEmptyUri(b)
        .showImageOnFail(c)
        .resetViewBeforeLoading(g)
        .cacheInMemory(h)
        .cacheOnDisk(i);
    if (j != null) {
      real.imageScaleType(j);
    }
    if (q != null) {
      real.displayer(q);
    }
    if (config != null) {
      real.bitmapConfig(config);
    }
    return new d_2(real.build());
  }
}
