package com.tordaza.session;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<SessionInfo> as a runtime type for Gson; owner is stored but unused.
 */
final class SessionPayload$2 extends TypeToken<List<SessionInfo>> {
    final SessionPayload owner;
    
    SessionPayload$2(SessionPayload payload) {
        super();
        owner = payload;
    }
}
