package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an UploadItem through its protected Parcel constructor.
 */
final class UploadItem$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UploadItem(source);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new UploadItem[size];
    }
}
