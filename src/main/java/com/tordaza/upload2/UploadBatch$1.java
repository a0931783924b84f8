package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an UploadBatch through its protected Parcel constructor.
 */
final class UploadBatch$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UploadBatch(source);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new UploadBatch[size];
    }
}
