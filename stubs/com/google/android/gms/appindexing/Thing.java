// Stands for Play services' app indexing Thing: the page an Action is about.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
  public final String name;
  public final String description;
  public final Uri url;

  private Thing(Builder builder) {
    name = builder.name;
    description = builder.description;
    url = builder.url;
  }

  public static final class Builder {
    private String name;
    private String description;
    private Uri url;

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setDescription(String description) {
      this.description = description;
      return this;
    }

    public Builder setUrl(Uri url) {
      this.url = url;
      return this;
    }

    public Thing build() {
      return new Thing(this);
    }
  }
}
