/*
 * Handles a time chosen in the time picker as the delivery slot. It converts the 24-hour hour to a
 * 12-hour label with AM or PM and stores that label on the activity, on AppController and in the
 * common slot text. It also writes an hour:minute form in 24-hour time into every cart dish, then
 * reports the choice to analytics.
 */
package com.telrirex.gorb.activity;

import android.text.Html;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.utils.Analytics;

import java.util.HashMap;
import java.util.Map;

final class CartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final CartViewActivity activity;

  CartTimeSetListener(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
    String amPm = "AM";
    int hour;
    // Example: hourOfDay 15 with minute 30 gives hour 3 and "PM", so the label is built from 3, 30
    // and "PM"; 12 stays 12 with "PM", and hours below 12 keep "AM".
    if(hourOfDay > 12) {
      hour = hourOfDay - 12;
      amPm = "PM";
    } else if(hourOfDay == 12) {
      hour = hourOfDay;
      amPm = "PM";
    } else {
      hour = hourOfDay;
    }
    String timeStr = this.activity.twoDigitFormat.format(hour) + ":" + this.activity.twoDigitFormat.format(minute) + " " + amPm;
    this.activity.selectedSlot = timeStr;
    AppController.getInstance().userEmail = timeStr;
    if(this.activity.commonSlotText != null) {
      this.activity.commonSlotText.setTextColor(this.activity.getResources().getColor(R.color.black));
      this.activity.commonSlotText.setText(Html.fromHtml(String.format(this.activity.boldFormat, timeStr)));
    }
    for(HCDishes dishItem: this.activity.cartDishList) {
      Dish dish = dishItem.getDish_details();
      // Dishes get the raw 24-hour values, for example 15 and 30, not the AM/PM label shown to the
      // user.
      dish.setSelected_slot(this.activity.twoDigitFormat.format(hourOfDay) + ":" + this.activity.twoDigitFormat.format(minute));
    }
    AnalyticsTracker.sendEvent("Cart Summary", "Selected Slot", this.activity.selectedSlot);
    final Map<String, String> properties = new HashMap<String, String>();
    properties.put("Delivery Time Selected", this.activity.selectedSlot);
    Analytics.trackEvent("Select Delivery Time", properties);
  }
}
