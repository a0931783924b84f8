/*
 * Shows a list of kitchen dish details in a ListView, reusing the settlement details layout and
 * turning the status bar red; the dishes come only through the list-taking constructor and are
 * bound to a KitchenDishAdapter when the view is created.
 */
package com.telrirex.gorb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.KitchenDishAdapter;
import com.telrirex.gorb.entities.mykitchen.KitchenDishDetails;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class KitchenDishesFragment extends Fragment {


    View rootView;
    List<KitchenDishDetails> dishes=null;
    ListView settlementList;
    KitchenDishAdapter adapter;

    public KitchenDishesFragment(List<KitchenDishDetails> dishDetails){
    this.dishes=dishDetails;
    }

    public KitchenDishesFragment(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.settlement_details_view, container, false);
        AppUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_red_color));
        settlementList = (ListView) rootView.findViewById(R.id.settlement_list);
        // With the no-argument constructor dishes stays null, so the list is left without an
        // adapter and shows nothing.
        if (dishes != null) {
            adapter = new KitchenDishAdapter(getActivity(), dishes);
            settlementList.setAdapter(adapter);
        }
        return rootView;
    }
}
