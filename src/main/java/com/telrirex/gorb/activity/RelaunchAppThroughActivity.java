/*
 * Runs a full-screen pager with a row of dot indicators. onCreate fills images with five entries,
 * builds one dot per entry, attaches a RelaunchPagerAdapter to the ViewPager and keeps the dots in
 * step with the selected page through updateBullets. The images and bullets lists are shared
 * between onCreate and updateBullets. Dots are built only when there is more than one image, and
 * updateBullets copes with a bullets list that is shorter than images.
 */
package com.telrirex.gorb.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.gorb.R;

import java.util.ArrayList;
import java.util.List;

public class RelaunchAppThroughActivity extends FragmentActivity {
    private ViewPager viewPager;
    private ArrayList<ImageView> bullets;

    List<Integer> images = new ArrayList<Integer>();

    /**
     * Gives only the dot at position the selected background and resets every other dot. For
     * example, with five images and position 2, dot 2 becomes selected and dots 0, 1, 3 and 4 get
     * the normal background.
     */
    final void updateBullets(int position) {
        if (bullets != null && images != null) {
            for (int i=0; i< images.size(); i++) {
                int resId = R.drawable.viewpager_pointer_normal_bg;
                if (i == position) {
                    resId = R.drawable.viewpager_pointer_selected_bg;
                }
                // bullets stays empty when the dot container is missing or there is only one
                // image, so each index is checked before use.
                if (i < bullets.size()) {
                    bullets.get(i).setBackgroundResource(resId);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relaunch_app_through);


        images.add(R.drawable.ic_launcher);
        images.add(R.drawable.ic_launcher);
        images.add(R.drawable.ic_launcher);
        images.add(R.drawable.ic_launcher);
        images.add(R.drawable.ic_launcher);


        viewPager = (ViewPager) findViewById(R.id.relaunch_appthrough_view_pager);

        bullets = new ArrayList<ImageView>();
        LinearLayout pointers = (LinearLayout) findViewById(R.id.relaunch_appthrough_slide_bullets);
        if (pointers != null && images != null && images.size() > 1) {
            for (int i=0; i< images.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.viewpager_pointer_normal_bg);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 20-pixel left margin spaces the dots apart, and the first dot gets it too.
                lp.setMargins(20,0,0,0);

                pointers.addView(imageView, lp);
                bullets.add(imageView);
            }
        }


        if (viewPager != null) {
            RelaunchPagerAdapter pagerAdapter = new RelaunchPagerAdapter(this,getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Highlights the first dot at start, because the page-change listener fires only on
            // later page selections.
            updateBullets(0);
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateBullets(position);
                }
            });
        }
    }
}
