/*
 * Inflates the star chefs layout and keeps a reference to LandingActivity's shared static toolbar
 * without changing it. The onComplete method from Callback has an empty body, so completion
 * signals are accepted and ignored.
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
import com.telrirex.gorb.utils.Callback;

public final class StarChefsFragment extends Fragment implements Callback {

    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.star_chefs_fragment, container, false);
        toolbar = LandingActivity.toolbar;

        return root_view;
    }

    @Override
    public void onComplete() {
    }
}
