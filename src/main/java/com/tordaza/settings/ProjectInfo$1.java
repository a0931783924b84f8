package com.tordaza.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a ProjectInfo through its protected Parcel constructor.
 */
final class ProjectInfo$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ProjectInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProjectInfo[size];
    }
}
