/*
 * Holds an optional list of GetOrderRaingData and parcels it with a presence byte, so a null list
 * and an empty list stay distinct.
 */
package com.telrirex.gorb.entities.rating;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetOrderRatingResult implements Parcelable {

    private ArrayList<GetOrderRaingData> data;


    protected GetOrderRatingResult(Parcel in) {
        // A leading flag byte tells whether a list follows
        if (in.readByte() == 1) {
            this.data = new ArrayList<>();
            in.readList(this.data, GetOrderRaingData.class.getClassLoader());
        } else {
            this.data = null;
        }
    }

    public static final Creator<GetOrderRatingResult> CREATOR = new GetOrderRatingResultCreator();

    public ArrayList<GetOrderRaingData> getData() {
        return data;
    }

    public void setData(ArrayList<GetOrderRaingData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null data writes only byte 0 and reads back as null. An empty list writes 1 then size 0
        // and reads back as an empty ArrayList. Each element goes through writeValue, so reading
        // it needs GetOrderRaingData's CREATOR.
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(data);
        }
    }
}
