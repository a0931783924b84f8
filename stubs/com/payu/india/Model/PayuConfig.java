// Stands for PayU's PayuConfig: the post data of the next web-service call or checkout, and the environment.
package com.payu.india.Model;

import android.os.Bundle;
import android.os.Parcel;

public class PayuConfig extends Values {
  public static final Creator<PayuConfig> CREATOR = new Creator<PayuConfig>() {
    @Override
    public PayuConfig createFromParcel(Parcel in) {
      return new PayuConfig(in.readBundle(PayuConfig.class.getClassLoader()));
    }

    @Override
    public PayuConfig[] newArray(int size) {
      return new PayuConfig[size];
    }
  };

  public PayuConfig() {
    super(null);
  }

  PayuConfig(Bundle values) {
    super(values);
  }

  public void setData(String data) { values.putString("data", data); }
  public String getData() { return values.getString("data"); }
  public void setEnvironment(int environment) { values.putInt("environment", environment); }
  public int getEnvironment() { return values.getInt("environment"); }
}
