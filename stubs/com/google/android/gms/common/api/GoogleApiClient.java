// Stands for Play services' GoogleApiClient: connect() connects on the main looper and calls back onConnected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleApiClient {
  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static final class Builder {
    private final GoogleApiClient client;
    private boolean autoManage;

    public Builder(Context context) {
      client = new GoogleApiClient(context);
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
      client.callbacks.add(callbacks);
      return this;
    }

    /** Never called back: a stand-in connection doesn't fail. */
    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public Builder addApi(Api api) {
      client.apis.add(api);
      return this;
    }

    public Builder addApi(Api api, Object options) {
      return addApi(api);
    }

    /** The client connects as soon as it is built. */
    public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
      autoManage = true;
      return this;
    }

    public GoogleApiClient build() {
      if (autoManage) {
        client.connect();
      }
      return client;
    }
  }

  public final Context context;
  private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
  private final Set<Api> apis = new HashSet<>();
  private volatile boolean connected;

  private GoogleApiClient(Context context) {
    this.context = context;
  }

  public void connect() {
    new Handler(Looper.getMainLooper()).post(() -> {
      connected = true;
      for (ConnectionCallbacks callback : callbacks) {
        callback.onConnected(null);
      }
    });
  }

  public void disconnect() {
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean hasConnectedApi(Api api) {
    return connected && apis.contains(api);
  }
}
