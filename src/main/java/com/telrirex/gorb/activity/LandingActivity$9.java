package com.telrirex.gorb.activity;

import android.view.View;
import android.view.animation.Animation;

import com.telrirex.gorb.R;

/**
 * Handles the reverse, eat-to-cook animation: eatView fades out over 300 ms, then cookView is
 * shown and the tagline changes back.
 */
final class LandingActivity$9 implements Animation.AnimationListener {
    final LandingActivity activity;

    LandingActivity$9(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.eatView.setVisibility(View.GONE);
        this.activity.cookView.setVisibility(View.VISIBLE);
        this.activity.taglineText.setText(this.activity.getString(R.string.to_cook));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // eatView is made visible at alpha 1 before fading out, so the fade runs in full even if
        // the view was hidden before.
        this.activity.eatView.setVisibility(View.VISIBLE);
        this.activity.eatView.setAlpha(1.0f);
        this.activity.eatView.animate().translationY(0.0f).alpha(0.0f).translationY(0.0f).setDuration(300L).start();
    }
}
