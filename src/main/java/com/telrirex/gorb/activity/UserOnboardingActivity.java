/*
 * Pages through intro images in a ViewPager with a row of dot indicators and next, finish and skip
 * controls. onCreate builds the adapter and one dot per page. onPageSelected moves the highlighted
 * dot and swaps next for finish on the last page. onClick advances a page or ends the intro, and
 * ending either finishes back to the caller when opened from settings or routes onward through
 * openNextScreen.
 */
package com.telrirex.gorb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.ImagePagerAdapter;
import com.telrirex.gorb.prefs.SessionPreferences;

import java.util.ArrayList;

public class UserOnboardingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private ImageButton nextButton, finishButton;
    private TextView skipButton;
    private LinearLayout dotsContainer;
    private ImageView[] dotViews;
    private int pageCount;
    private ImagePagerAdapter pagerAdapter;
    SessionPreferences userSession;
    /**
     * True when the launching intent carries a true "Settings" extra; skip and finish then just
     * mark onboarding done and close this screen.
     */
    private boolean fromSettings = false;
    /**
     * Five entries, all the same launcher drawable, handed to the adapter together with
     * introBitmaps.
     */
    private int[] introImages = {R.drawable.ic_launcher, R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher};
    ArrayList<Bitmap> introBitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before super.onCreate and setContentView, because
        // requestWindowFeature throws once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_layout);
        userSession = new SessionPreferences(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without the "Settings" key yields false.
            fromSettings = bundle.getBoolean("Settings");
        }
        pager = (ViewPager) findViewById(R.id.pager_introduction);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        finishButton = (ImageButton) findViewById(R.id.btn_finish);
        skipButton = (TextView) findViewById(R.id.btn_skip);
        dotsContainer = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        nextButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        pagerAdapter = new ImagePagerAdapter(this, introImages, introBitmaps);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // An offscreen limit of 1 keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(this);
        // pageCount comes from the adapter after setAdapter, and both the dot array and the
        // last-page test depend on it. With zero pages, dotViews[0] below would throw.
        pageCount = pagerAdapter.getCount();
        // Set ViewPager Indicators (Dots)
        dotViews = new ImageView[pageCount];
        for (int indicatorIndex = 0; indicatorIndex < pageCount; indicatorIndex++) {
            dotViews[indicatorIndex] = new ImageView(this);
            dotViews[indicatorIndex].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels: 4 on the left and right of each dot.
            params.setMargins(4, 0, 4, 0);
            dotsContainer.addView(dotViews[indicatorIndex], params);
        }
        // setCurrentItem(0) ran before the listener was attached, so onPageSelected never marks
        // the first dot; it is marked here instead.
        dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Every dot is reset before the selected one is marked. For example, with pageCount 5 and
        // index 4, 4 + 1 == 5, so next hides and finish shows.
        for (int x = 0; x < pageCount; x++) {
            dotViews[x].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dotViews[pageIndex].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        if (pageIndex + 1 == pageCount) {
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                if (fromSettings) {
                    userSession.setOnBoardingDone(true);
                    finish();
                } else {
                    openNextScreen();
                }
                break;
            case R.id.btn_next:
                // Moves one page forward. For example, from index 1 it selects index 2, which
                // fires onPageSelected to update the dots and buttons.
                pager.setCurrentItem(pager.getCurrentItem() < pageCount ? pager.getCurrentItem() + 1 : 0);
                break;
            case R.id.btn_finish:
                if (fromSettings) {
                    userSession.setOnBoardingDone(true);
                    finish();
                } else {
                    openNextScreen();
                }
                break;
        }
    }

    /**
     * Marks onboarding done first, then opens LandingActivity when a location is stored and
     * WebViewLocationActivity otherwise, finishing this screen in both cases.
     */
    private void openNextScreen() {
        userSession.setOnBoardingDone(true);
        if (userSession.isLocationAvailable()) {
            Log.d("debug", "User have a location.. Going to Landing Screen");
            Intent i = new Intent(UserOnboardingActivity.this, LandingActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else {
            Log.d("debug", "User Dont have any location.. Going to GetLocation Screen");
            Intent i = new Intent(UserOnboardingActivity.this, WebViewLocationActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }
}
