/*
 * Binds past orders into list rows showing the order id with its date, the final price rounded and
 * prefixed with the currency string, a single line of ordered dishes, the delivery address and a
 * colored status badge. joinDishes flattens the dish titles and quantities of every slot order
 * into that line. Tapping the details area logs an analytics event and opens
 * OrderDetailsPageActivity with the whole order; tapping the call icon logs another event and
 * opens FeedBackActivity with Source 1.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.FeedBackActivity;
import com.telrirex.gorb.activity.OrderDetailsPageActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.order.HCSlotOrders;
import com.telrirex.gorb.entities.order.MastarOrderDetails;
import com.telrirex.gorb.entities.order.MyOrders;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class PastOrdersAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Activity activity;
    List<MyOrders> orders;
    /**
     * Server status values matched exactly, case included, to pick the badge text, color and
     * background.
     */
    private final String pendingStatus = "pending";
    private final String successStatus = "success";
    private final String cancelStatus = "cancel";
    private final String failureStatus = "failure";
    private final String refundStatus = "refund";
    /**
     * Wraps a non-empty order date as ( date ) on the line under the order id.
     */
    private final String dateFormat = "( %s )";
    ImageLoader imageLoader =  AppController.getInstance().getImageLoader();

    public PastOrdersAdapter(Activity activity, List<MyOrders> orders) {
        this.activity = activity;
        this.orders = orders;
        // Repeats the AppController lookup in case the field initializer got null.
        if(imageLoader == null){
            imageLoader = AppController.getInstance().getImageLoader();
        }
    }

    /**
     * Appends title(quantity) for each slot order of each master order, separated by commas within
     * one master order and ending that group with a period; for A qty 2 and B qty 1 in one group
     * and C qty 3 in another the result is A(2),B(1).C(3). with no spaces. Null master orders and
     * null slot lists are skipped, and an exception stops the loop and returns the text built so
     * far.
     */
    private static String joinDishes(List<MastarOrderDetails> orderDetails) {
        String result = "";
        if (orderDetails != null) {
            try {
                for (int i = 0; i < orderDetails.size(); i++) {
                    MastarOrderDetails masterOrder = orderDetails.get(i);
                    if (masterOrder != null) {
                        List<HCSlotOrders> slotOrders = masterOrder.getSlot_orders();
                        if (slotOrders != null) {
                            for (int j = 0; j < slotOrders.size(); j++) {
                                HCSlotOrders slotOrder = slotOrders.get(j);
                                String title = slotOrder.getDish_title();
                                String qty = slotOrder.getDish_quantity() + "";
                                if (j == slotOrders.size() - 1) {
                                    result = result + title + "(" + qty + ").";
                                } else {
                                    result = result + title + "(" + qty + "),";
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public final int getCount() {
        return this.orders.size();
    }

    /**
     * Unlike getItemId, which is 0 for every row, getItem returns the order itself.
     */
    public final Object getItem(int location) {
        return this.orders.get(location);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        final MyOrders order = this.orders.get(position);
        OrderHolder holder;
        // New rows are inflated with their views cached in an OrderHolder tag; recycled rows reuse
        // the holder, so each bind must overwrite every view.
        if (convertView == null) {
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            convertView = this.inflater.inflate(R.layout.past_order_custom_list_item, parent, false);
            holder = new OrderHolder();
            holder.orderIdView = (TextView) convertView.findViewById(R.id.active_order_id);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_total_price);
            holder.dishesView = (TextView) convertView.findViewById(R.id.ordered_dishes);
            holder.addressView = (TextView) convertView.findViewById(R.id.delivery_address);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.call_action);
            holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.order_data_screen);
            holder.statusView = (TextView) convertView.findViewById(R.id.order_status);

            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        String date = order.getMaster_order_date_time();
        // An empty date gives an empty second line rather than empty parentheses.
        if(!AppUtils.isEmpty(date)){
            date = String.format(this.dateFormat, date);
        } else {
            date = "";
        }
        holder.orderIdView.setText(order.getMaster_order_id()+"\n"+date);


        // A null or empty final price falls back to 00 before rounding.
        String priceTxt = order.getMaster_order_final_price() != null && !"".equals(order.getMaster_order_final_price()) ? order.getMaster_order_final_price() : "00";
        priceTxt = AppUtils.roundToIntString(priceTxt);
        holder.priceView.setText(activity.getResources().getString(R.string.rs)+priceTxt);

        List<MastarOrderDetails> masterOrderDetailsList = order.getMaster_order_details();
        Log.e("error-----",order.getMaster_order_id());
        String dishItems = "";
        if (masterOrderDetailsList != null) {
            try {
                // Only the first master order is checked: dishes are joined when it has at least
                // one slot order, so an order whose first group is empty shows no dishes even if
                // later groups have some. The catch keeps a malformed order from failing the row.
                if (masterOrderDetailsList.size() > 0 && masterOrderDetailsList.get(0).getSlot_orders() != null && masterOrderDetailsList.get(0).getSlot_orders().size() > 0) {
                    dishItems = joinDishes(masterOrderDetailsList);
                }else{
                    dishItems = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dishItems = "";
        }

        String orderStatus = order.getMaster_order_current_status();
        // A status matching none of the five leaves the badge text, color and background as they
        // were on this view.
        if (pendingStatus.equals(orderStatus)) {
            holder.statusView.setText("PROCESSING");
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.status_order_processing));
            holder.statusView.setBackgroundResource(R.drawable.status_order_processing);

        } else if (successStatus.equals(orderStatus)) {
            holder.statusView.setText("DELIVERED");
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.status_order_delivery));
            holder.statusView.setBackgroundResource(R.drawable.status_order_delivered);
        }else if(cancelStatus.equals(orderStatus)){
            holder.statusView.setText("CANCELLED");
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.status_order_cancelled));
            holder.statusView.setBackgroundResource(R.drawable.status_order_cancelled);

        }else if(failureStatus.equals(orderStatus)){
            holder.statusView.setText("FAILED");
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.status_order_failed));
            holder.statusView.setBackgroundResource(R.drawable.status_order_failed);
        }else if(refundStatus.equals(orderStatus)){
            holder.statusView.setText("REFUND");
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.status_order_refund));
            holder.statusView.setBackgroundResource(R.drawable.status_order_refund);
        }

        holder.dishesView.setText(dishItems);
        holder.addressView.setText(order.getMaster_order_delivery_address());

        // Listeners are replaced on every bind so a recycled row opens this row's order.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                AnalyticsTracker.sendEvent("My Orders", "Accessed Past Order Details", "Past Orders");

                Intent i = new Intent(activity, OrderDetailsPageActivity.class);
                // The whole order object is passed under the orderdetailskey extra for the details
                // screen to read.
                i.putExtra("orderdetailskey", order);
                activity.startActivity(i);
            }

        });
        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                AnalyticsTracker.sendEvent("My Orders", "Contact Support on Active Order", "Past Orders");

                Intent i = new Intent(activity, FeedBackActivity.class);
                // The feedback screen gets only Source 1, not this order.
                i.putExtra("Source", 1);
                activity.startActivity(i);
            }
        });


        return convertView;
    }


}
