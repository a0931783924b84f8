// Stands for Universal Image Loader's ImageLoader: a() = getInstance, a(g_2) = init, a(uri, view, options, listener) = displayImage.
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class f_2 {
  private static final f_2 INSTANCE = new f_2();

  private f_2() {
  }

  public static f_2 a() {
    return INSTANCE;
  }

  public void a(g_2 configuration) {
    ImageLoader.getInstance().init(configuration.configuration);
  }

  public void a(String uri, ImageView view, d_2 options, final com.a.a.b.f.a_2 listener) {
    ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options,
        listener == null ? null : new SimpleImageLoadingListener() {
          @Override
          public void onLoadingComplete(String imageUri, View v, Bitmap image) {
            listener.a(image);
          }

          @Override
          public void onLoadingFailed(String imageUri, View v, FailReason reason) {
            listener.a(new com.a.a.b.a.b(reason));
          }
        });
  }
}
