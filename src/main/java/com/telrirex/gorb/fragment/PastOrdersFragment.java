/*
 * Lists past orders. onCreateView reads the list from the "pastOrders" argument and renders it,
 * and onOrdersUpdated, as an OrdersListener, replaces the list with the new orders and renders
 * again. showOrders shows the empty layout for a null or empty list, and otherwise binds a fresh
 * PastOrdersAdapter to the ListView.
 */
package com.telrirex.gorb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.PastOrdersAdapter;
import com.telrirex.gorb.entities.order.MyOrders;
import com.telrirex.gorb.utils.Analytics;

import java.util.ArrayList;
import java.util.List;

public final class PastOrdersFragment extends Fragment implements OrdersListener {
    View rootView;
    /**
     * Starts empty. A missing "pastOrders" argument sets it to null, which showOrders treats as
     * empty.
     */
    private List<MyOrders> orders = new ArrayList<>();

    private void showOrders() {
        ListView pastOrdersList = (ListView) rootView.findViewById(R.id.past_orders_list);
        RelativeLayout emptyList = (RelativeLayout) rootView.findViewById(R.id.orders_empty_list);
        if (orders == null || orders.size() <= 0) {
            emptyList.setVisibility(View.VISIBLE);
            pastOrdersList.setVisibility(View.GONE);
            return;
        }
        emptyList.setVisibility(View.GONE);
        pastOrdersList.setVisibility(View.VISIBLE);
        PastOrdersAdapter adapter = new PastOrdersAdapter(getActivity(), orders);
        pastOrdersList.setAdapter(adapter);
    }

    @Override
    public final void onOrdersUpdated(List<MyOrders> oldOrders, List<MyOrders> newOrders) {
        Log.d("debug", "update method called in past orders");
        orders = newOrders;
        showOrders();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_past_orders_frgment, viewGroup, false);
        // The screen is reported to analytics each time the view is created.
        Analytics.trackScreen("Accessed Order Details");
        Bundle args = getArguments();
        if (args != null) {
            orders = (List<MyOrders>) args.getSerializable("pastOrders");
        }
        if (orders != null) {
            Log.d("debug", "ACTIVE ORDERS::" + orders.size());
        }
        showOrders();
        return rootView;
    }
}
