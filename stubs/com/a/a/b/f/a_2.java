// Stands for Universal Image Loader's ImageLoadingListener: a(Bitmap) = loading complete, a(b) = loading failed.
package com.a.a.b.f;

import android.graphics.Bitmap;

public interface a_2 {
  void a(Bitmap loadedImage);

  void a(com.a.a.b.a.b failReason);
}
