package com.telrirex.gorb.callbacks;

/**
 * Called by the connection-lost screen once the network is back.
 */
public interface RefreshCallback {

    void refresh();
}
