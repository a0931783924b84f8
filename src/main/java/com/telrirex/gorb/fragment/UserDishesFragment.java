/*
 * Lists the dishes the user created, taken from the profile passed as the "USER_PROFILE" argument,
 * or shows a no-list layout with a "no dishes" message. A Chef built from the profile's user id,
 * picture and name is handed to the adapter together with the dishes. Unlike the other profile
 * fragments, it populates only once, in onCreateView, and keeps the profile in an instance field.
 */
package com.telrirex.gorb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.DishListAdapter;
import com.telrirex.gorb.entities.Chef;
import com.telrirex.gorb.entities.HCUserDishList;
import com.telrirex.gorb.entities.HCUserProfile;

import java.util.List;

/**
 * Fragment to show User created dishes
 */
public final class UserDishesFragment extends Fragment  {

    View rootView;
    DishListAdapter adapter;
    HCUserProfile profile = null;
    List<HCUserDishList> dishes = null;
    /**
     * Starts empty and is filled only when a profile is present, so the adapter always receives a
     * non-null Chef.
     */
    Chef chef = new Chef();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dummy_fragment, container, false);
        InputMethodManager imn = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imn.hideSoftInputFromWindow(container.getWindowToken(), 0);

        Bundle args = getArguments();

        if(args != null) {
            // A missing key leaves the profile null, which leads to the empty state below.
            profile = (args.containsKey("USER_PROFILE")) ? (HCUserProfile) args.getSerializable("USER_PROFILE") : null ;
        }

        RecyclerView dishListView = (RecyclerView) rootView.findViewById(R.id.dummyfrag_scrollableview);
        dishListView.setLayoutManager( new LinearLayoutManager(getActivity().getBaseContext()));
        dishListView.setHasFixedSize(true);

        if(profile!=null) {
            dishes = profile.getBody().getUser_dish_list();
            Log.d("debug", "User ID in UserDishesFragment:: "+profile.getBody().getUser_id());

            // The user's own id, picture and name stand in as the chef details for every listed
            // dish.
            chef.setChef_id(profile.getBody().getUser_id());
            chef.setChef_image(profile.getBody().getUser_profile_pic());
            chef.setChef_name(profile.getBody().getUser_name());

        }

        LinearLayout noListLayout = (LinearLayout) rootView.findViewById(R.id.no_list_available);
        // A null or empty list leads to the no-list layout.
        if(dishes!=null && dishes.size()>0){
            if(noListLayout!=null){
                noListLayout.setVisibility(View.GONE);
            }
            adapter = new DishListAdapter(getActivity().getApplicationContext(), getActivity(), dishes, chef);
            dishListView.setAdapter(adapter);
        }
        else{
            if(noListLayout != null){
                noListLayout.setVisibility(View.VISIBLE);
                // The shared placeholder layout gets a dish-specific message here.
                TextView noListText = (TextView) rootView.findViewById(R.id.no_list_text);
                if(noListText != null){
                    noListText.setText(getContext().getResources().getString(R.string.text_no_dishes));
                }
            }
        }
        return rootView;
    }

}
