// Stands for PayU's PostData: a result code (PayuErrors.NO_ERROR or an error), a status, and the post data or the error text.
package com.payu.india.Model;

import com.payu.india.Payu.PayuErrors;

public class PostData {
  private final int code;
  private final String status;
  private final String result;

  public PostData(int code, String status, String result) {
    this.code = code;
    this.status = status;
    this.result = result;
  }

  public static PostData success(String result) {
    return new PostData(PayuErrors.NO_ERROR, "SUCCESS", result);
  }

  public static PostData error(String message) {
    return new PostData(PayuErrors.NO_ERROR + 1, "ERROR", message);
  }

  public int getCode() {
    return code;
  }

  public String getStatus() {
    return status;
  }

  public String getResult() {
    return result;
  }

  @Override
  public String toString() {
    return status + " " + code + ": " + result;
  }
}
