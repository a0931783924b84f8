package com.tordaza.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tordaza.upload.model.EventType;

/**
 * One captured event of a session: its type, name and time.
 */
public class SessionInfo implements Parcelable {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel source) {
            return new SessionInfo(source);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };
    @SerializedName("eventType")
    private EventType eventType;
    @SerializedName("name")
    private String name;
    @SerializedName("timestamp")
    private long timestamp;

    SessionInfo(Parcel in) {
        super();
        eventType = (EventType) in.readSerializable();
        name = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(eventType);
        dest.writeString(name);
        dest.writeLong(timestamp);
    }
}
