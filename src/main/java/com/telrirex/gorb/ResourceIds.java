package com.telrirex.gorb;

/**
 * The styleable attribute arrays the custom views read, as aapt generates them in R.
 */
public final class ResourceIds {

    public static final int[] RoundedCornerImageView = R.styleable.RoundedCornerImageView;

    public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

    private ResourceIds() {
    }
}
