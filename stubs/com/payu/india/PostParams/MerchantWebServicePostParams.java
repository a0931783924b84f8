// Stands for PayU's MerchantWebServicePostParams: checks a web-service call and joins it as post data (key=...&command=...&var1=...&hash=..., URL-encoded).
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PostData;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class MerchantWebServicePostParams {
  private final MerchantWebService service;

  public MerchantWebServicePostParams(MerchantWebService service) {
    this.service = service;
  }

  public PostData getMerchantWebServicePostParams() {
    String[] fields = service.fields();
    for (int i = 0; i < 4; i += 2) {
      if (fields[i + 1] == null || fields[i + 1].isEmpty()) {
        return PostData.error("Mandatory param " + fields[i] + " is missing");
      }
    }
    return PostData.success(join(fields));
  }

  /** name1, value1, name2, value2, ... as "name1=value1&name2=value2..."; null values are left out. */
  static String join(String... namesAndValues) {
    StringBuilder data = new StringBuilder();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      if (namesAndValues[i + 1] != null) {
        data.append(data.length() == 0 ? "" : "&").append(namesAndValues[i]).append('=')
            .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
      }
    }
    return data.toString();
  }
}
