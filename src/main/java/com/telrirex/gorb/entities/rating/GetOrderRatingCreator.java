/*
 * Lets Android rebuild GetOrderRating from a Parcel through its protected constructor and create
 * arrays whose slots start null.
 */
package com.telrirex.gorb.entities.rating;

import android.os.Parcel;
import android.os.Parcelable;

final class GetOrderRatingCreator implements Parcelable.Creator<GetOrderRating> {
    @Override
    public final GetOrderRating createFromParcel(Parcel source) {
        return new GetOrderRating(source);
    }

    @Override
    public final GetOrderRating[] newArray(int size) {
        return new GetOrderRating[size];
    }
}
