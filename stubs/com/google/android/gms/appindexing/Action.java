// Stands for Play services' app indexing Action: what the user did (type, object, status).
package com.google.android.gms.appindexing;

public final class Action {
  public static final String TYPE_VIEW = "http://schema.org/ViewAction";
  public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

  public final String type;
  public final Thing object;
  public final String status;

  private Action(Builder builder) {
    type = builder.type;
    object = builder.object;
    status = builder.status;
  }

  public static final class Builder {
    private final String type;
    private Thing object;
    private String status;

    public Builder(String type) {
      this.type = type;
    }

    public Builder setObject(Thing object) {
      this.object = object;
      return this;
    }

    public Builder setActionStatus(String status) {
      this.status = status;
      return this;
    }

    public Action build() {
      return new Action(this);
    }
  }
}
