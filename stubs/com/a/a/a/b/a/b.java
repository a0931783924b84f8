// Stands for Universal Image Loader's LruMemoryCache.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public final class b extends LruMemoryCache {
  public b(int maxSize) {
    super(maxSize);
  }
}
