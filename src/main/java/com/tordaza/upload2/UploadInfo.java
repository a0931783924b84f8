package com.tordaza.upload2;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tordaza.utilities.AppDetails;
import com.tordaza.utilities.DeviceInfo;

/**
 * The device and app a session was recorded on.
 */
public class UploadInfo implements Parcelable {
    public static final Parcelable.Creator<UploadInfo> CREATOR = new Parcelable.Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel source) {
            return new UploadInfo(source);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("appName")
    private String appName;
    @SerializedName("appVersion")
    private String appVersion;

    public UploadInfo() {
        super();
    }

    UploadInfo(Parcel in) {
        super();
        deviceModel = in.readString();
        osVersion = in.readString();
        appName = in.readString();
        appVersion = in.readString();
    }

    public UploadInfo collect(Context context) {
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        appName = AppDetails.getName(context);
        appVersion = DeviceInfo.getVersion(context);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceModel);
        dest.writeString(osVersion);
        dest.writeString(appName);
        dest.writeString(appVersion);
    }
}
