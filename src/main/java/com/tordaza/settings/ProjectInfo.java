/*
 * Holds a project's id, code, description, name, extra text and creation time, and moves them
 * through Android parcels. writeToParcel and the parcel constructor use one fixed field order.
 */
package com.tordaza.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProjectInfo implements Parcelable {
    public static final Parcelable.Creator<ProjectInfo> CREATOR = new Parcelable.Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel source) {
            return new ProjectInfo(source);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };
    private static final String logTag = ProjectInfo.class.getSimpleName();

    public String code;
    public String description;
    public String name;
    private String extra;

    /**
     * A new instance has id -1 until a caller sets it or the parcel constructor overwrites it.
     */
    public long id = -1;

    @SerializedName("createdAt")
    private long createdAt;

    public ProjectInfo() {
        super();

    }

    /**
     * Reads id, code, description, name, extra, createdAt in writeToParcel's order; reordering
     * either side shifts every value into the wrong field.
     */
    protected ProjectInfo(Parcel in) {
        super();
        id = in.readLong();
        code = in.readString();
        description = in.readString();
        name = in.readString();
        extra = in.readString();
        createdAt = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns only the name, which is null if it was never set.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(extra);
        dest.writeLong(createdAt);
    }
}
