/*
 * Builds the JSON body for a session upload and also carries the same data through Android
 * parcels. toJson first replaces the event list with the array read from the given file when a
 * path is supplied. It then overwrites the exception flag, device info and recording details from
 * the context and serializes this object with Gson. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package com.tordaza.session;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.tordaza.upload.model.RecordingMode;
import com.tordaza.upload.model.VideoQuality;
import com.tordaza.upload2.RecordingDetails;
import com.tordaza.upload2.UploadInfo;
import com.tordaza.utilities.AppLogger;
import com.tordaza.utilities.DeviceInfo;
import com.tordaza.utilities.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

public class SessionPayload implements Parcelable {
    public static final Parcelable.Creator<SessionPayload> CREATOR = new Parcelable.Creator<SessionPayload>() {
        @Override
        public SessionPayload createFromParcel(Parcel source) {
            return new SessionPayload(source);
        }

        @Override
        public SessionPayload[] newArray(int size) {
            return new SessionPayload[size];
        }
    };
    private static final String logTag = SessionPayload.class.getSimpleName();
    @SerializedName("eventList")
    private List<SessionInfo> events;
    @SerializedName("hasExceptionOccurred")
    private boolean exceptionOccurred;
    @SerializedName("userDevice")
    private UploadInfo userDevice;
    @SerializedName("recordingDetails")
    private RecordingDetails recordingDetails;

    public SessionPayload() {
        super();
        // A fresh instance starts with an empty event list; recordingDetails stays null until
        // toJson fills it.
        events = new LinkedList<>();
        exceptionOccurred = false;
        userDevice = null;
    }

    protected SessionPayload(Parcel in) {
        super();
        // The read order here (events, flag byte, device, recording details) must match
        // writeToParcel, or every later field decodes wrongly.
        events = in.createTypedArrayList(SessionInfo.CREATOR);
        // Only a byte of 1 maps to true, matching the 1/0 byte that writeToParcel writes.
        exceptionOccurred = in.readByte() == 1;
        userDevice = in.readParcelable(UploadInfo.class.getClassLoader());
        recordingDetails = in.readParcelable(RecordingDetails.class.getClassLoader());
    }

    public final String toJson(Context context, String filePath) {
        // Builds a lenient Gson instance
        Gson gson = new GsonBuilder().setLenient().create();

        // With a null path the current events are kept. If the file can't be opened or parsed, the
        // exception is thrown before the assignment, so events also keep their prior value.
        if (filePath != null) {
            try {
                events = gson.fromJson(new FileReader(new File(filePath)), new TypeToken<List<SessionInfo>>() {}.getType());
            } catch (FileNotFoundException e) {
                AppLogger.log(Level.SEVERE, "Error getEventCaptureRequest(): " + e.getMessage());
                e.printStackTrace();
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        // These four fields are refreshed on every call, so the JSON reflects device state at
        // serialization time rather than any values that arrived by parcel.
        exceptionOccurred = DeviceInfo.hasExceptionOccurred(context);
        userDevice = new UploadInfo().collect(context);
        VideoQuality videoQuality = TimeUtils.getVideoQuality(context);
        RecordingMode recordingType = TimeUtils.getRecordingMode(context);
        // The image format is always the literal "jpeg", whatever the quality or mode.
        recordingDetails = new RecordingDetails(videoQuality, recordingType, "jpeg");

        // Gson writes fields under their @SerializedName keys, so events appears as eventList and
        // exceptionOccurred as hasExceptionOccurred.
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(events);
        dest.writeByte((byte) (exceptionOccurred ? 1 : 0));
        dest.writeParcelable(userDevice, flags);
        dest.writeParcelable(recordingDetails, flags);
    }
}
