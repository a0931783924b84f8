// Stands for PayU's checkout screen: takes no money; finishes at once, cancelled with an error message (extra "payu_response"), unless a test called GatewayStandIn.answerPaid(true).
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.india.Model.PayuConfig;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.Tasks.GatewayTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.GatewayStandIn;

public class PaymentsActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PayuConfig config = getIntent().getParcelableExtra("payuConfig");
    String data = config == null ? null : config.getData();
    Map<String, String> post = parse(data);
    if (!GatewayStandIn.paid()) {
      answer(RESULT_CANCELED, post, "status", "failure", "Error_Message", "Payment cancelled: the stand-in gateway takes no money");
      return;
    }
    // Paid: a new card the user asked to store is saved with the gateway first (off the main thread).
    new Thread(() -> {
      JSONObject saved = new JSONObject();
      if ("1".equals(post.get("store_card")) && post.get("ccnum") != null) {
        try {
          saved = GatewayTask.post(data + "&command=save_user_card&card_type=" + new PayuUtils().getIssuer(post.get("ccnum")));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      String id = String.valueOf(System.currentTimeMillis());
      JSONObject card = saved;
      runOnUiThread(() -> answer(RESULT_OK, post, "status", "success", "mihpayid", id, "payuId", id,
          "card_token", card.optString("card_token", null), "merchant_hash", card.optString("merchant_hash", null)));
    }).start();
  }

  /** Finishes with the result and the gateway's answer: txnid, amount, mode and the given names and values. */
  private void answer(int resultCode, Map<String, String> post, String... namesAndValues) {
    JSONObject response = new JSONObject();
    try {
      response.put("txnid", post.get("txnid")).put("amount", post.get("amount")).put("mode", post.get("pg"));
      for (int i = 0; i < namesAndValues.length; i += 2) {
        response.putOpt(namesAndValues[i], namesAndValues[i + 1]);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    setResult(resultCode, new Intent().putExtra("payu_response", response.toString()));
    finish();
  }

  private static Map<String, String> parse(String data) {
    Map<String, String> post = new HashMap<>();
    for (String pair : data == null ? new String[0] : data.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        post.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return post;
  }
}
