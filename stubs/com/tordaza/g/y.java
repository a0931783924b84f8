/* Stands for Volley's VolleyError (relocated as com.tordaza.g.y): carries the error Volley gave. */
package com.tordaza.g;

import com.android.volley.VolleyError;

public class y extends VolleyError {
    public y(VolleyError error) {
        super(error.getMessage(), error);
    }
}
