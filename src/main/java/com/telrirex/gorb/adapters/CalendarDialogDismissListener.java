/*
 * Closes the calendar adapter's message dialog when its OK button is pressed, leaving the date
 * selection unchanged.
 */
package com.telrirex.gorb.adapters;

import android.content.DialogInterface;

final class CalendarDialogDismissListener implements DialogInterface.OnClickListener {
  final CalendarAdapter adapter;

  CalendarDialogDismissListener(CalendarAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
