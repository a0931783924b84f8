/*
 * Lets Android rebuild GetOrderRatingResult from a Parcel through its protected constructor and
 * allocate arrays whose slots start null.
 */
package com.telrirex.gorb.entities.rating;

import android.os.Parcel;
import android.os.Parcelable;

final class GetOrderRatingResultCreator implements Parcelable.Creator<GetOrderRatingResult> {
    @Override
    public final GetOrderRatingResult createFromParcel(Parcel source) {
        return new GetOrderRatingResult(source);
    }

    @Override
    public final GetOrderRatingResult[] newArray(int size) {
        return new GetOrderRatingResult[size];
    }
}
