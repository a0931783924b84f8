/*
 * Pairs a file path with its upload type and parcels both, writing the path as a string and the
 * type through Java serialization.
 */
package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordaza.upload.model.UploadFileType;

public class UploadItem implements Parcelable {
    public static final Parcelable.Creator<UploadItem> CREATOR = new Parcelable.Creator<UploadItem>() {
        @Override
        public UploadItem createFromParcel(Parcel source) {
            return new UploadItem(source);
        }
    
        @Override
        public UploadItem[] newArray(int size) {
            return new UploadItem[size];
        }
    };
    
    public String path;
    
    public UploadFileType fileType;
    
    protected UploadItem(Parcel in) {
        super();
        path = in.readString();
        // readSerializable returns Object, so this cast relies on writeToParcel having written an
        // UploadFileType, or null, at this position.
        fileType = (UploadFileType)in.readSerializable();
    }
    
    public UploadItem(String filePath, UploadFileType fileType) {
        super();
        path = filePath;
        this.fileType = fileType;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // Serializable writing keeps the enum by name, so reordering UploadFileType constants does
        // not change decoded values.
        dest.writeSerializable(fileType);
    }
}
