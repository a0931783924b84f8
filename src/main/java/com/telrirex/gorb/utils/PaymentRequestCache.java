package com.telrirex.gorb.utils;

import com.telrirex.gorb.payment.UpdatePaymentRequest;

/**
 * Keeps the last payment update sent, so that it can be sent again.
 */
public final class PaymentRequestCache {

    private static UpdatePaymentRequest lastRequest;

    private PaymentRequestCache() {
    }

    public static void save(UpdatePaymentRequest request) {
        lastRequest = request;
    }
}
