// Stands for Universal Image Loader's MemoryCacheUtils fuzzy key comparator (createFuzzyKeyComparator()).
package com.a.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public final class e$1 implements Comparator<String> {
  private final Comparator<String> real = MemoryCacheUtils.createFuzzyKeyComparator();

  @Override
  public int compare(String key1, String key2) {
    return real.compare(key1, key2);
  }
}
