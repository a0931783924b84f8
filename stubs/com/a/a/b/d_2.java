// Stands for Universal Image Loader's DisplayImageOptions (holds the real options e_2 builds).
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
  final DisplayImageOptions options;

  d_2(DisplayImageOptions options) {
    this.options = options;
  }
}
