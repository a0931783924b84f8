/*
 * Describes the recording quality, mode and image format sent with a session. It passes them
 * through parcels as two enum ordinals followed by the format string.
 */
package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tordaza.upload.model.RecordingMode;
import com.tordaza.upload.model.VideoQuality;

public class RecordingDetails implements Parcelable {
    public static final Parcelable.Creator<RecordingDetails> CREATOR = new Parcelable.Creator<RecordingDetails>() {
        @Override
        public RecordingDetails createFromParcel(Parcel source) {
            return new RecordingDetails(source);
        }
    
        @Override
        public RecordingDetails[] newArray(int size) {
            return new RecordingDetails[size];
        }
    };
    @SerializedName("recordingQuality")
    private VideoQuality quality;
    
    @SerializedName("recordType")
    private RecordingMode type;
    
    @SerializedName("imageFormat")
    private String format;
    
    protected RecordingDetails(Parcel in) {
        super();
        // Enums are restored by ordinal: an int written as 1 becomes values()[1]. Reordering
        // VideoQuality or RecordingMode constants therefore changes what existing parcels decode
        // to.
        quality = VideoQuality.values()[in.readInt()];
        type = RecordingMode.values()[in.readInt()];
        format = in.readString();
    }
    
    public RecordingDetails(VideoQuality videoQuality, RecordingMode recordingType, String imageFormat) {
        super();
        quality = videoQuality;
        type = recordingType;
        format = imageFormat;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // quality and type must be non-null here, because ordinal() is called on them directly.
        dest.writeInt(quality.ordinal());
        dest.writeInt(type.ordinal());
        dest.writeString(format);
    }
}
