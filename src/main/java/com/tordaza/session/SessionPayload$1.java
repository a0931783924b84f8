package com.tordaza.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a SessionPayload through its protected Parcel constructor.
 */
final class SessionPayload$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SessionPayload(source);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new SessionPayload[size];
    }
}
