/*
 * Shows a list of settlement details in a ListView with a red status bar; the settlements come
 * only through the list-taking constructor and are bound to a SettlementDetailsAdapter when the
 * view is created.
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
import com.telrirex.gorb.adapters.SettlementDetailsAdapter;
import com.telrirex.gorb.entities.settlement.SettlementsDetails;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class SettlementDetailsFragment extends Fragment {

    View rootView;

    ListView listView;

    List<SettlementsDetails> settlements = null;

    SettlementDetailsAdapter settlementAdapter;

    public SettlementDetailsFragment(List<SettlementsDetails> settlements) {
        this.settlements = settlements;
    }

    public SettlementDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settlement_details_view, container, false);
        // The status bar colour is set on the host activity each time this view is created.
        AppUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_red_color));
        listView = (ListView) rootView.findViewById(R.id.settlement_list);
        // When built with the no-argument constructor settlements is null, so no adapter is set
        // and the list stays empty.
        if (settlements != null) {
            settlementAdapter = new SettlementDetailsAdapter(getActivity(), settlements);
            listView.setAdapter(settlementAdapter);
        }

        return rootView;
    }
}
