// Stands for Universal Image Loader's ImageLoaderConfiguration, built from the filled-in builder h.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {
  final ImageLoaderConfiguration configuration;

  public g_2(h builder, byte unused) {
    ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.b)
        .taskExecutor(builder.c)
        .taskExecutorForCachedImages(builder.d)
        .memoryCache(builder.n)
        .diskCache(builder.o)
        .imageDownloader(builder.q)
        .imageDecoder(builder.r)
        .defaultDisplayImageOptions(builder.s.options);
    if (builder.t) {
      real.writeDebugLogs();
    }
    configuration = real.build();
  }
}
