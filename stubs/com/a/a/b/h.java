// Stands for Universal Image Loader's ImageLoaderConfiguration.Builder (the app fills its fields itself).
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public final class h {
  public Context b;
  public Executor c;
  public Executor d;
  public boolean e;
  public boolean f;
  public int g = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
  public int h_2 = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
  public boolean i;
  public QueueProcessingType j = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;
  public int k;
  public long l;
  public int m;
  public MemoryCache n;
  public DiskCache o;
  public FileNameGenerator p;
  public ImageDownloader q;
  public ImageDecoder r;
  public d_2 s;
  public boolean t;

  public h(Context context) {
    b = context.getApplicationContext();
  }
}
