/*
 * Drives a two-tab orders pager: page 0 is an ActiveOrdersFragment and page 1 a
 * PastOrdersFragment, each given its list as a serialized argument. The public lists can be
 * replaced by callers; when the pager re-checks positions, getItemPosition pushes the current
 * lists into any fragment implementing OrdersListener and keeps it in place.
 */
package com.telrirex.gorb.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrirex.gorb.entities.order.MyOrders;
import com.telrirex.gorb.fragment.ActiveOrdersFragment;
import com.telrirex.gorb.fragment.OrdersListener;
import com.telrirex.gorb.fragment.PastOrdersFragment;

import java.io.Serializable;
import java.util.List;

public final class OrdersPagerAdapter extends FragmentPagerAdapter{
    Context context;

    public List<MyOrders> activeOrders;
    public List<MyOrders> pastOrders;

    final  int pageCount = 2;
    private String titles[] = new String[]{"Active Orders", "Past Orders"};

    public OrdersPagerAdapter(Context context,  FragmentManager fm, List<MyOrders> activeOrders, List<MyOrders> pastOrders) {
        super(fm);
        this.context = context;
        this.activeOrders = activeOrders;
        this.pastOrders = pastOrders;
    }

    public final int getCount() {
        return this.pageCount;
    }

    public final Fragment getItem(int position) {

        Fragment fragmentItem = null;

        switch (position) {

            case 0:
                ActiveOrdersFragment activeFragment = new ActiveOrdersFragment();
                Bundle activeArgs = new Bundle();
                // The cast requires the list to be Serializable, as ArrayList is; otherwise it
                // throws ClassCastException.
                activeArgs.putSerializable("activeOrders", (Serializable) this.activeOrders);
                activeFragment.setArguments(activeArgs);
                fragmentItem = activeFragment;
                break;
            case 1:
                PastOrdersFragment pastFragment = new PastOrdersFragment();
                Bundle pastArgs = new Bundle();
                pastArgs.putSerializable("pastOrders", (Serializable) this.pastOrders);
                pastFragment.setArguments(pastArgs);
                fragmentItem = pastFragment;
                break;

            // Any other position returns null; getCount limits the pager to positions 0 and 1.
            default:

                break;
        }

        return fragmentItem;
    }

    @Override
    public int getItemPosition(Object object) {

        // The pager calls this for each fragment on notifyDataSetChanged; fragments are updated in
        // place and the inherited result keeps them, so getItem is not asked for new ones.
        if(object instanceof OrdersListener){
            OrdersListener listener = (OrdersListener) object;
            listener.onOrdersUpdated(this.activeOrders, this.pastOrders);
        }

        return super.getItemPosition(object);
    }

    public final CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

}
