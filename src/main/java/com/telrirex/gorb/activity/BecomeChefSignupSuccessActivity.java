/*
 * Shows the confirmation screen after a successful become-a-chef registration. onCreate reads the
 * "message" extra put there by the signup screen and shows it. It also starts a swinging animation
 * on three images and routes the close and browse taps to onClick. Close goes back, and browse
 * shows a short toast.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.utils.AppUtils;

/*activity involved in becoming a chef and signing up*/

public class BecomeChefSignupSuccessActivity extends Activity implements View.OnClickListener {


    private String message;

    private final BecomeChefSignupSuccessActivity activity=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_chef_signup_success);
        Bundle b = getIntent().getExtras();
        // Without extras, message stays null, and the message view shows no text because TextView
        // treats null text as empty.
        if(b!=null)
        {
            message = b.getString("message");
        }

        AppUtils.setStatusBarColor(this,getResources().getColor(R.color.status_bar_red_color));
        ImageView img1=(ImageView)findViewById(R.id.become_chef_success_animimg1);
        Animation swing = AnimationUtils.loadAnimation(this, R.anim.swinging);
        // Each image gets its own loaded Animation, so the three swing independently.
        img1.startAnimation(swing);
        img1 = (ImageView)findViewById(R.id.become_chef_success_animimg2);
        swing = AnimationUtils.loadAnimation(this, R.anim.swinging);
        img1.startAnimation(swing);
        img1 = (ImageView)findViewById(R.id.become_chef_success_animimg3);
        swing = AnimationUtils.loadAnimation(this, R.anim.swinging);
        img1.startAnimation(swing);

        TextView becomeachefSucessMessage=(TextView)findViewById(R.id.becomeachef_sucess_message);
        ImageView closeImageView=(ImageView)findViewById(R.id.close_img);
        TextView browsePopularChefstextView=(TextView)findViewById(R.id.browse_popular_chefs);

        becomeachefSucessMessage.setText(message);


        // Both views share this activity as their listener, and onClick tells them apart by id.
        if(closeImageView!=null){
            closeImageView.setOnClickListener(activity);
        }
        if(browsePopularChefstextView!=null){
            browsePopularChefstextView.setOnClickListener(activity);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                // The signup form finished itself before opening this screen, so going back does
                // not return to it.
                onBackPressed();
                break;

            case R.id.browse_popular_chefs:
                Toast.makeText(activity, "In Progress", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
