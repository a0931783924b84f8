// Stands for Google Analytics' HitBuilders: an event hit as a map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
  private HitBuilders() {
  }

  public static final class EventBuilder {
    private final Map<String, String> hit = new HashMap<>();

    public EventBuilder setCategory(String category) {
      hit.put("category", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      hit.put("action", action);
      return this;
    }

    public EventBuilder setLabel(String label) {
      hit.put("label", label);
      return this;
    }

    public EventBuilder setValue(long value) {
      hit.put("value", String.valueOf(value));
      return this;
    }

    public EventBuilder set(String field, String value) {
      hit.put(field, value);
      return this;
    }

    public Map<String, String> build() {
      return new HashMap<>(hit);
    }
  }
}
