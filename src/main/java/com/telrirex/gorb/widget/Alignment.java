/*
 * Two alignment constants, LEFT and RIGHT, each carrying a package-visible integer index.
 */
package com.telrirex.gorb.widget;

public enum Alignment {
    LEFT(0),
    RIGHT(2);

    final int idx;

    private Alignment(int idx) {
        this.idx = idx;
    }
}
