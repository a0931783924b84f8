// Stands for Play services' app indexing entry: AppIndexApi records the actions started and ended.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppIndex {
  public static final Api API = new Api();
  public static final IndexApi AppIndexApi = new IndexApi();

  private AppIndex() {
  }

  public static final class IndexApi {
    public final List<Action> started = Collections.synchronizedList(new ArrayList<>());
    public final List<Action> ended = Collections.synchronizedList(new ArrayList<>());

    public void start(GoogleApiClient client, Action action) {
      started.add(action);
    }

    public void end(GoogleApiClient client, Action action) {
      ended.add(action);
    }
  }
}
