package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an UploadInfo through its Parcel constructor.
 */
final class UploadInfo$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UploadInfo(source);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new UploadInfo[size];
    }
}
