/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, and skips a null
 * dialog.
 */
package com.telrirex.gorb.utils;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

		@Override
		public final void onClick(DialogInterface dialog, int which) {
            if(dialog != null) {
                dialog.dismiss();
            }
		}

	}
