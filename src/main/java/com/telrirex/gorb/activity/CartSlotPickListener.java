/*
 * Handles a pick in the slot list. An available slot is stored on the shared AppController
 * instance and the activity, written into every cart dish as its selected slot, shown in the
 * common slot label and reported before the dialog closes. Any other status closes the dialog and
 * shows a full-slot toast.
 */
package com.telrirex.gorb.activity;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.slot.SlotCapacity;
import com.telrirex.gorb.utils.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CartSlotPickListener implements AdapterView.OnItemClickListener {
  final CartViewActivity activity;
  /**
   * The list shown in the dialog; picks also read activity.slotCapacities at the same position, so
   * both lists must share order and length.
   */
  final List<SlotCapacity> slotList;

  CartSlotPickListener(CartViewActivity activity, List<SlotCapacity> slotList) {
    this.activity = activity;
    this.slotList = slotList;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    final SlotCapacity slot = this.slotList.get(position);
    // Status is compared ignoring case, and a null status counts as not available.
    if (slot.getStatus() != null && slot.getStatus().equalsIgnoreCase("available")) {

      System.out.println("slots____ID:::::::::::::::::::::::" + slot.getSl_id());
      // Fields on the AppController singleton receive the slot label, slot id, available capacity
      // and then the label again.
      AppController.getInstance().userEmail = slot.getSlot();
      final SlotCapacity capacity = this.activity.slotCapacities.get(position);
      AppController.getInstance().userName = capacity.getSl_id();
      AppController.getInstance().orderId = capacity.getAvail_cap();
      if (this.activity.commonSlotText != null) {
        this.activity.commonSlotText.setTextColor(this.activity.getResources().getColor(R.color.black));
        this.activity.commonSlotText.setText(Html.fromHtml(String.format(this.activity.boldFormat, slot.getSlot())));
      }
      AppController.getInstance().userCity = this.activity.slotCapacities.get(position).getSlot();
      for(HCDishes dishItem: this.activity.cartDishList) {
        // With an empty cartDishList the loop body never runs, so selectedSlot keeps its earlier
        // value for the analytics below.
        this.activity.selectedSlot = slot.getSlot();
        Dish dish = dishItem.getDish_details();
        dish.setSelected_slot(this.activity.slotCapacities.get(position).getSlot());
      }
      AnalyticsTracker.sendEvent("Cart Summary", "Selected Slot", this.activity.selectedSlot);
      final Map<String, String> properties = new HashMap<String, String>();
      properties.put("Delivery Time Selected", this.activity.selectedSlot);
      Analytics.trackEvent("Select Delivery Time", properties);
      if (this.activity.slotDialog != null) {
        this.activity.slotDialog.dismiss();
      }
    } else {
      if (this.activity.slotDialog != null) {
        this.activity.slotDialog.dismiss();
      }
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.slot_selected_is_full), Toast.LENGTH_SHORT).show();
    }

  }
}
