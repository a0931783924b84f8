// Stands for Universal Image Loader's HashCodeFileNameGenerator.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public final class b extends HashCodeFileNameGenerator {
}
