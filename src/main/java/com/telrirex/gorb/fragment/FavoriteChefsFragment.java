/*
 * Lists the user's favourite chefs from a profile passed as the "USER_PROFILE" argument, or shows
 * a no-list layout when there are none. populateFavoriteChefs runs when the view is created and
 * again on every resume, rereading the arguments and rebuilding the adapter each time. The profile
 * is held in a static field, so it is shared by every instance of this fragment.
 */
package com.telrirex.gorb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.FavChefAdapter;
import com.telrirex.gorb.entities.HCUserFavChefList;
import com.telrirex.gorb.entities.HCUserProfile;

import java.util.List;

/**
 * Fragment to show User Favourite Chefs
 */
public final class FavoriteChefsFragment extends Fragment {

    /**
     * Static, so a profile loaded by one instance stays visible to others until overwritten.
     */
    public static HCUserProfile profile = null;
    View rootView;
    FavChefAdapter adapter;
    List<HCUserFavChefList> favoriteChefs = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dummy_fragment, container, false);
        // Hides the soft keyboard using the container's window token; container must be non-null.
        InputMethodManager imn = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imn.hideSoftInputFromWindow(container.getWindowToken(), 0);

        populateFavoriteChefs();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        populateFavoriteChefs();
    }

    private void populateFavoriteChefs() {

        RecyclerView favChefList = (RecyclerView) rootView.findViewById(R.id.dummyfrag_scrollableview);

        // A new layout manager is set on each call, replacing the previous one.
        favChefList.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        favChefList.setHasFixedSize(true);

        Bundle args = getArguments();

        if(args != null) {
            // A missing key clears the profile; with no arguments at all the previous static value
            // is kept.
            profile =  (args.containsKey("USER_PROFILE")) ? (HCUserProfile) args.getSerializable("USER_PROFILE") : null ;
        }

        if(profile!=null) {
            // With no profile, favoriteChefs keeps whatever list an earlier pass loaded.
            favoriteChefs = profile.getBody().getUser_fav_chef_list();
        }

        LinearLayout noListLayout = (LinearLayout) rootView.findViewById(R.id.no_list_available);
        if(favoriteChefs != null && favoriteChefs.size()> 0) {
            if(noListLayout!=null){
                noListLayout.setVisibility(View.GONE);
            }
            // Receives both the application context and the activity along with the list.
            adapter = new FavChefAdapter(getActivity().getApplicationContext(), getActivity(), favoriteChefs);
            favChefList.setAdapter(adapter);
            favChefList.setVisibility(View.VISIBLE);
        } else {
            // Hidden here; a later pass that finds favourites makes the list visible again.
            favChefList.setVisibility(View.GONE);
            if(noListLayout != null){
                noListLayout.setVisibility(View.VISIBLE);
            }
        }

    }

}
