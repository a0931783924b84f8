// The PayU model stand-ins' common part (not a PayU class): named values kept in a Bundle, so they travel in Intents.
package com.payu.india.Model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class Values implements Parcelable {
  /** The values by their post-data names. */
  public final Bundle values;

  Values(Bundle values) {
    this.values = values == null ? new Bundle() : values;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeBundle(values);
  }
}
