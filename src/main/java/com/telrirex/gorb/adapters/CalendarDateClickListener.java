/*
 * Handles a tap on one calendar cell by measuring its date against the adapter's today string. A
 * date inside the unselectable window or past the selectable limit gets a message dialog; any
 * other date is toggled in the adapter's selected list. The adapter is then redrawn so highlights
 * and the meal and confirm controls follow the new selection.
 */
package com.telrirex.gorb.adapters;

import android.view.View;

import com.telrirex.gorb.R;

final class CalendarDateClickListener implements View.OnClickListener {
  final CalendarAdapter adapter;
  final int position;

  CalendarDateClickListener(CalendarAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    boolean appendChecked;

    String date = CalendarAdapter.dates.get(position);
    String todayString = adapter.todayString;
    int diff = CalendarAdapter.daysBetween(todayString, date);

    // Example: with maxUnselectableDays of 2, today and the next two days (diff 0 to 2) show the
    // planned-menu dialog instead of toggling.
    if (diff >= 0 && diff <= adapter.maxUnselectableDays) {
      // too close to today to be selected
      adapter.showMessageDialog(adapter.context.getResources().getString(R.string.oops_title),
          adapter.context.getResources().getString(R.string.msg_planned_menu));
    } else if (diff > adapter.maxSelectableDays) {
      adapter.showMessageDialog(adapter.context.getResources().getString(R.string.oops_title),
          adapter.context.getResources().getString(R.string.msg_select_days_limit_reached) + " " + adapter.maxSelectableDays + " days");
    } else {
      appendChecked = false;

      // toggle the date's selection
      if (adapter.selectedDates.contains(CalendarAdapter.dates.get(position))) {
        appendChecked = true;
      }

      if (appendChecked) {
        adapter.selectedDates.remove(date);
      } else {
        adapter.selectedDates.add(date);
      }
    }

    CalendarAdapter.dates.size();

    this.adapter.notifyDataSetChanged();
  }
}
