/*
 * Wraps a reply of status, error_code and error_message strings plus a nested GetOrderRatingResult
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the four fields in the
 * same order: three strings, then the result.
 */
package com.telrirex.gorb.entities.rating;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOrderRating implements Parcelable {


    private String status;

    private String error_code;

    private String error_message;

    private GetOrderRatingResult result;

    protected GetOrderRating(Parcel in) {
        status = in.readString();
        error_code = in.readString();
        error_message = in.readString();
        // readValue reads the type tag that writeValue stored and uses the given class loader to
        // find GetOrderRatingResult's CREATOR. A null result comes back as null.
        result = (GetOrderRatingResult) in.readValue(GetOrderRatingResult.class.getClassLoader());
    }

    public static final Creator<GetOrderRating> CREATOR = new GetOrderRatingCreator();

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public GetOrderRatingResult getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(GetOrderRatingResult result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.error_code);
        dest.writeString(this.error_message);
        // writeValue tags the value's type, so a null result is written and later read back as
        // null without a separate flag.
        dest.writeValue(this.result);
    }
}
