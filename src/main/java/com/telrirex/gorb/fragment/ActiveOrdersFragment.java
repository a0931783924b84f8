/*
 * Shows the user's active orders in a list, or an empty-state view when there are none. The
 * initial orders come from the "activeOrders" fragment argument, and onOrdersUpdated replaces them
 * later. Every change goes through refreshList, which looks up the views again and builds a new
 * adapter.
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
import com.telrirex.gorb.adapters.OrderTrackingAdapter;
import com.telrirex.gorb.entities.order.MyOrders;

import java.util.ArrayList;
import java.util.List;

public final class ActiveOrdersFragment extends Fragment implements OrdersListener{

    private ListView ordersList;
    private RelativeLayout emptyView;
    private OrderTrackingAdapter adapter;
    View rootView;
    private List<MyOrders> orders = new ArrayList<>();

    /**
     * Reads views from rootView, so it needs onCreateView to have run; each call creates a fresh
     * adapter instead of updating the old one.
     */
    private void refreshList() {

        ordersList = (ListView) rootView.findViewById(R.id.active_orders_list);
        emptyView = (RelativeLayout)rootView.findViewById(R.id.orders_empty_list);


        // A null or empty list shows the empty view and hides the list.
        if(orders!=null&&orders.size() > 0) {
            emptyView.setVisibility(View.GONE);
            ordersList.setVisibility(View.VISIBLE);
            adapter = new OrderTrackingAdapter(getActivity(),orders);
            ordersList.setAdapter(adapter);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            ordersList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_active_orders_fragment, container, false);


        Bundle bundle = getArguments();
        if(bundle!=null){
            Log.d("debug","bundle is not empty");
            // Unchecked cast of the serialized argument; it replaces the initial empty list.
            orders =(List<MyOrders>) bundle.getSerializable("activeOrders");
        }
        System.out.print("ACTIVE ORDERS::"+orders.size());
        refreshList();
        return rootView;

    }

    @Override
    public void onOrdersUpdated(List<MyOrders> orders, List<MyOrders> chefData) {
        Log.d("debug", "update method called in active orders");
        this.orders = orders;
        refreshList();
    }
}
