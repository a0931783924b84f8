// Stands for Universal Image Loader's BaseImageDownloader; the (Context, byte) form had its timeouts folded in, so it takes the defaults.
package com.a.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public final class a_2 extends BaseImageDownloader {
  public a_2(Context context) {
    super(context);
  }

  public a_2(Context context, byte unused) {
    super(context);
  }
}
