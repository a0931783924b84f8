/*
 * Image-loading listener for the cart screen whose completion and failure callbacks are empty, so
 * a loaded or failed image causes no further action; all other callbacks keep
 * SimpleImageLoadingListener's no-op defaults.
 */
package com.telrirex.gorb.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CartImageLoadListener extends SimpleImageLoadingListener {
    final CartViewActivity cartActivity;

    CartImageLoadListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
