/*
 * Shows a full-screen dialog with a title and an HTML string taken from a GorbContent's terms,
 * rendered in a WebView, plus a close button. The constructor fixes the title and keeps the
 * content; onCreate builds the view, turns off long-press and haptic feedback on the WebView, and
 * loads the HTML only when there is some to load.
 */
package com.telrirex.gorb.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.GorbContent;

public final class WebViewDialog extends Dialog implements View.OnClickListener {

    private final WebViewDialog dialog=this;
    private String title;
    private GorbContent content =null;
    public WebViewDialog(Context context, String title, GorbContent content) {
        super(context, 3);
        // A null or empty title becomes "GORB", so the title set in onCreate is never empty.
        this.title = (title==null || "".equals(title))?"GORB":title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_view_dialog_close:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_dialog);
        // For lollipop devices and above, set colour of its status bar
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Errors while tinting the status bar are ignored, so the dialog still shows.
            try {
                if(getContext()!=null){
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // finally change the color
                    window.setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_red_color));
                }
            }catch(Exception e){
            }
        }
        TextView titleView = (TextView)findViewById(R.id.web_view_dialog_title);

        WebView webView = (WebView)findViewById(R.id.web_view_dialog_webpage);
        ImageView close=(ImageView) findViewById(R.id.web_view_dialog_close);
        if(close != null){
            close.setOnClickListener(dialog);
        }

        // JavaScript is allowed so scripts inside the loaded HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Consuming the long press, together with disabling long-click, keeps text selection and
        // context menus from starting.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        webView.setHapticFeedbackEnabled(false);

        if(titleView!=null){
            if(title!=null && !"".equals(title)){
                titleView.setText(title);
            }
        }

        // Content, terms and non-empty terms are all required; otherwise the WebView stays blank.
        if(content!=null&&content.getTerms()!=null&&!"".equals(content.getTerms())){
            webView.getSettings().setJavaScriptEnabled(true);
            // With a null base URL the terms string is rendered directly as UTF-8 HTML, and no
            // history URL is recorded.
            webView.loadDataWithBaseURL(null, content.getTerms(), "text/html", "UTF-8", null);
        }
    }


}
