package com.telrirex.gorb.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays a chef's YouTube video, whose id comes in the "ChefVideoID" extra.
 */
public class YouTubeVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        setContentView(player);
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("ChefVideoID"));
    }
}
