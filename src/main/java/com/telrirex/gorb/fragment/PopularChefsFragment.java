/*
 * Inflates the popular-chefs layout, keeps a reference to the shared LandingActivity toolbar
 * without changing it, and sends a home-screen analytics event each time its view is created.
 */
package com.telrirex.gorb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.utils.Callback;

public final class PopularChefsFragment extends Fragment implements Callback {
    Toolbar toolbar;

    @Override
    public final void onComplete() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.popular_chefs_fragment, viewGroup, false);
        this.toolbar = LandingActivity.toolbar;
        getActivity().getApplicationContext();
        // The event is sent on every view creation, so returning to this screen sends it again.
        AnalyticsTracker.sendEvent("HomeScreen", "Accessed Homescreen", "Today's Menu");
        return rootView;
    }
}
