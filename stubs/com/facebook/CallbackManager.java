// Stands for Facebook's CallbackManager: hands an activity result to the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {
  /** What a registerCallback leaves here for its request code. */
  public interface ResultHandler {
    void onActivityResult(int resultCode, Intent data);
  }

  public static final class Factory {
    private Factory() {
    }

    public static CallbackManager create() {
      return new CallbackManager();
    }
  }

  private final Map<Integer, ResultHandler> handlers = new HashMap<>();

  private CallbackManager() {
  }

  public void register(int requestCode, ResultHandler handler) {
    handlers.put(requestCode, handler);
  }

  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    ResultHandler handler = handlers.get(requestCode);
    if (handler != null) {
      handler.onActivityResult(resultCode, data);
    }
    return handler != null;
  }
}
