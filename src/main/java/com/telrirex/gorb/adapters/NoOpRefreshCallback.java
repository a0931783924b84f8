/*
 * Refresh callback that does nothing; the adapter hands it to the offline full-screen dialog.
 */
package com.telrirex.gorb.adapters;

import com.telrirex.gorb.callbacks.RefreshCallback;

final class NoOpRefreshCallback implements RefreshCallback {
    final AddressSuggestionAdapter adapter;

    NoOpRefreshCallback(AddressSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void refresh() {

    }
}
