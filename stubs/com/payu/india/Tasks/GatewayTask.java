// The PayU task stand-ins' common part (not a PayU class): posts the config's data to the gateway (the stand-in server) off the main thread; the answer reaches the listener on the main thread.
package com.payu.india.Tasks;

import android.os.AsyncTask;

import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class GatewayTask extends AsyncTask<PayuConfig, Void, PayuResponse> {
  /** The gateway's web-service address, answered by the stand-in server. */
  public static final String URL = "https://api.example/payu/merchant_postservice";

  @Override
  protected PayuResponse doInBackground(PayuConfig... configs) {
    try {
      return new PayuResponse(post(configs[0].getData()), null);
    } catch (Exception e) {
      return new PayuResponse(null, "Could not reach the payment gateway: " + e.getMessage());
    }
  }

  /** Posts form data to the gateway and returns its JSON answer. */
  public static JSONObject post(String data) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = connection.getOutputStream()) {
      out.write(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = connection.getInputStream()) {
      return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    } finally {
      connection.disconnect();
    }
  }
}
