// Stands for Universal Image Loader's CircleBitmapDisplayer.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class b extends CircleBitmapDisplayer {
}
