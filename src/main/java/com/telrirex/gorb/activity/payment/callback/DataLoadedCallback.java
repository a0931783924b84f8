package com.telrirex.gorb.activity.payment.callback;

import java.util.HashMap;

/**
 * Implemented by whoever starts MerchantDataFetcher; it is called once on the UI thread.
 */
public interface DataLoadedCallback {

    /**
     * On data load complete
     *
     * @param hashMap the loaded key/value pairs, or null if loading failed
     */
    void onDataLoaded(HashMap<String, String> hashMap);
}
