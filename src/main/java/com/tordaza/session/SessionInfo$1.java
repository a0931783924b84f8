package com.tordaza.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a SessionInfo through its Parcel constructor.
 */
final class SessionInfo$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SessionInfo(source);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new SessionInfo[size];
    }
}
