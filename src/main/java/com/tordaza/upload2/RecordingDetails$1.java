package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a RecordingDetails through its protected Parcel constructor.
 */
final class RecordingDetails$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new RecordingDetails(source);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new RecordingDetails[size];
    }
}
