/*
 * Shows a full-screen dialog telling the user their location is not served, with one action that
 * opens WebViewLocationActivity so a location can be entered another way. Back sends the user to
 * the home screen instead of closing the dialog. onCreate stores the instance in the static
 * current and wires the click listener through that reference.
 */
package com.telrirex.gorb.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.WebViewLocationActivity;

public final class NotSupportedLocationDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    String contextClassName=null;
    /**
     * Set in onCreate, so it stays null until a dialog is first created and afterwards points to
     * the most recently created one, even after dismissal.
     */
    public static NotSupportedLocationDialog current;
    public NotSupportedLocationDialog(Activity activity) {
        super(activity, 3);
        this.activity=activity;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The activity opens on top while this dialog stays open.
            case R.id.enter_location_layout:
                if(activity!=null){
                    Intent intent = new Intent(activity, WebViewLocationActivity.class);
                    activity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current=this;
        setContentView(R.layout.dialog_not_supported_locations);
        // Exceptions while tinting the status bar are swallowed without logging.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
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
        try{
            // Records the simple class name of the context, such as the hosting activity's class.
            contextClassName=getContext().getClass().getSimpleName();
        }catch(Exception e){
            e.printStackTrace();
        }
        LinearLayout enterLocation = (LinearLayout)findViewById(R.id.enter_location_layout);
        // If the layout lacks this view, no click listener is attached.
        if(enterLocation!=null){
            enterLocation.setOnClickListener(current);
        }
    }

}
