/*
 * Callback that passes the current and the past order lists together in one call.
 */
package com.telrirex.gorb.fragment;

import com.telrirex.gorb.entities.order.MyOrders;

import java.util.List;

public interface OrdersListener {
    void onOrdersUpdated(List<MyOrders> currentOrders, List<MyOrders> pastOrders);
}
