/*
 * Mutable holder for a payment update's email, order id, status and JSON payload, set and read
 * through plain accessors with no checks.
 */
package com.telrirex.gorb.payment;

import org.json.JSONObject;

public class UpdatePaymentRequest {
    private String email;
    private String order_id;
    /**
     * Unset fields stay null; each getter returns its field as stored, with no default.
     */
    private JSONObject payload;
    private String status;

    public String getEmail() {
        return email;
    }

    public String getOrder_id() {
        return order_id;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
