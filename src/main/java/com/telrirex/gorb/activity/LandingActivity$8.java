package com.telrirex.gorb.activity;

import android.view.View;
import android.view.animation.Animation;

import com.telrirex.gorb.R;

/**
 * Handles the end of the cook-to-eat animation: eatView fades in over 300 ms while cookView is
 * animating, and the tagline changes once that animation ends.
 */
final class LandingActivity$8 implements Animation.AnimationListener {
    final LandingActivity activity;

    LandingActivity$8(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.cookView.setVisibility(View.GONE);
        this.activity.taglineText.setText(this.activity.getString(R.string.to_eat));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.eatView.setVisibility(View.VISIBLE);
        // The alpha is set to 0 first so the fade always starts from fully transparent, even if an
        // earlier run left the view partly visible.
        this.activity.eatView.setAlpha(0.0f);
        this.activity.eatView.animate().translationY(0.0f).alpha(1.0f).translationY(0.0f).setDuration(300L).start();
    }
}
