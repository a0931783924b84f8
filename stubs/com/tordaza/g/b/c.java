/* Stands for Volley's DiskBasedCache (relocated as com.tordaza.g.b.c). */
package com.tordaza.g.b;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class c extends DiskBasedCache {
    public c(File rootDirectory, byte unused) {
        super(rootDirectory);
    }
}
