package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A crash log to upload, with the app's name and version.
 */
public class CrashUploadData implements Parcelable {
    public static final Parcelable.Creator<CrashUploadData> CREATOR = new Parcelable.Creator<CrashUploadData>() {
        @Override
        public CrashUploadData createFromParcel(Parcel source) {
            return new CrashUploadData(source);
        }

        @Override
        public CrashUploadData[] newArray(int size) {
            return new CrashUploadData[size];
        }
    };

    public String name;
    public String version;
    public String filePath;

    public CrashUploadData() {
        super();
    }

    protected CrashUploadData(Parcel in) {
        super();
        name = in.readString();
        version = in.readString();
        filePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(filePath);
    }
}
