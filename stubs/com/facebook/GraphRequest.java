// Stands for Facebook's GraphRequest: the /me request answers the stand-in account (standin.StandInAccount) on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInAccount;

public final class GraphRequest {
  public interface GraphJSONObjectCallback {
    void onCompleted(JSONObject object, GraphResponse response);
  }

  private final AccessToken token;
  private final GraphJSONObjectCallback callback;

  private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
    this.token = token;
    this.callback = callback;
  }

  public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
    return new GraphRequest(token, callback);
  }

  /** The stand-in answers the fields it knows whatever fields are asked for. */
  public void setParameters(Bundle parameters) {
  }

  public void executeAsync() {
    new Handler(Looper.getMainLooper()).post(() -> {
      String[] names = StandInAccount.NAME.split(" ", 2);
      JSONObject me = new JSONObject();
      try {
        me.put("id", token.userId).put("name", StandInAccount.NAME).put("first_name", names[0])
            .put("last_name", names.length > 1 ? names[1] : "").put("email", StandInAccount.EMAIL);
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
      callback.onCompleted(me, new GraphResponse());
    });
  }
}
