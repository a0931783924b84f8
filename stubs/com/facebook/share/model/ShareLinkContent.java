// Stands for Facebook's ShareLinkContent: a link to share, with its title, quote and description.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
  public final String contentTitle;
  public final String quote;
  public final String contentDescription;
  public final Uri contentUrl;

  private ShareLinkContent(Builder builder) {
    contentTitle = builder.contentTitle;
    quote = builder.quote;
    contentDescription = builder.contentDescription;
    contentUrl = builder.contentUrl;
  }

  public static final class Builder {
    private String contentTitle;
    private String quote;
    private String contentDescription;
    private Uri contentUrl;

    public Builder setContentTitle(String title) {
      contentTitle = title;
      return this;
    }

    public Builder setQuote(String quote) {
      this.quote = quote;
      return this;
    }

    public Builder setContentDescription(String description) {
      contentDescription = description;
      return this;
    }

    public Builder setContentUrl(Uri url) {
      contentUrl = url;
      return this;
    }

    public ShareLinkContent build() {
      return new ShareLinkContent(this);
    }
  }
}
