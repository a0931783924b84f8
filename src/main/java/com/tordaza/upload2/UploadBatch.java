/*
 * Groups upload items under batch metadata and checks whether their files are on disk.
 * hasExistingFiles walks the items in list order. writeToParcel and the parcel constructor
 * exchange name, description and the item list, in that order.
 */
package com.tordaza.upload2;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordaza.upload.model.UploadFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Group of upload files; only name, description and the files list survive parceling, while label,
 * version, author and zipFileName are dropped.
 */
public class UploadBatch implements Parcelable {
    private static final String logTag;
    
    static {
        logTag = UploadBatch.class.getSimpleName();
    }
    
    public static final Parcelable.Creator<UploadBatch> CREATOR = new Parcelable.Creator<UploadBatch>() {
        @Override
        public UploadBatch createFromParcel(Parcel source) {
            return new UploadBatch(source);
        }
    
        @Override
        public UploadBatch[] newArray(int size) {
            return new UploadBatch[size];
        }
    };
    
    public List<UploadItem> files;
    
    public String name;
    public String label;
    public String description;
    public String version;
    public String author;
    public String zipFileName;
    
    protected UploadBatch(Parcel in) {
        super();
        name = in.readString();
        description = in.readString();
        files = new ArrayList<>();
        // readList fills the new ArrayList; UploadItem's class loader is needed because writeList
        // stored each element as a Parcelable under its class name.
        in.readList(files, UploadItem.class.getClassLoader());
    }
    
    /**
     * Keeps the caller's list reference itself, so later changes to that list are seen by this
     * batch.
     */
    public UploadBatch(List<UploadItem> files) {
        super();
        this.files = files;
    }
    
    // Reflects whether the last listed file with a path exists
    public final boolean hasExistingFiles() {
        // Each existing regular file sets the result to true and each missing one sets it to
        // false. So [existing, missing] gives false and [missing, existing] gives true. Items with
        // a null path leave the result unchanged, and a null or empty list gives false.
        boolean hasExistingFiles = false;

        if(files!=null) {
            for (UploadItem file : files) {
                String filePath = file.path;
                if (filePath != null) {
                    File fileObj = new File(filePath);
                    // A path that names a directory counts as missing, because isFile() is false
                    // for it.
                    if ((fileObj.exists()) && (fileObj.isFile())) {
                        if (file.fileType == UploadFileType.USER_SCREEN_SHOTS) {
                            new StringBuilder("zip size :").append(fileObj.length() / 1024).append(" KB");
                        }
                        hasExistingFiles = true;
                    } else {
                        new StringBuilder().append(filePath).append(" does not exists");
                        hasExistingFiles = false;
                    }
                }
            }
        }
        return hasExistingFiles;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        // Order must match the parcel constructor: name, description, then the list.
        dest.writeList(files);
    }
}
