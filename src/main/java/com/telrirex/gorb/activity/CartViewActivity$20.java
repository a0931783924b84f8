package com.telrirex.gorb.activity;

import android.graphics.Bitmap;

/**
 * Image-load listener whose success and failure callbacks both intentionally do nothing.
 */
final class CartViewActivity$20 implements com.a.a.b.f.a_2 {
    final CartViewActivity cartActivity;

    CartViewActivity$20(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void a(Bitmap loadedImage) {
    }

    @Override
    public final void a(com.a.a.b.a.b failReason) {
    }
}
