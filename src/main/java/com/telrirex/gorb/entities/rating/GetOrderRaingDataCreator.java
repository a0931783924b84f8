/*
 * Rebuilds GetOrderRaingData from a Parcel through its protected constructor, which it can reach
 * because both share a package, and allocates arrays of it whose slots start null.
 */
package com.telrirex.gorb.entities.rating;

import android.os.Parcel;
import android.os.Parcelable;

final class GetOrderRaingDataCreator implements Parcelable.Creator<GetOrderRaingData> {
    @Override
    public final GetOrderRaingData createFromParcel(Parcel source) {
        return new GetOrderRaingData(source);
    }

    @Override
    public final GetOrderRaingData[] newArray(int size) {
        return new GetOrderRaingData[size];
    }
}
