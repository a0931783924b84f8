/* Stands for Volley's AuthFailureError (relocated as com.tordaza.g.a_2). */
package com.tordaza.g;

import com.android.volley.AuthFailureError;

public class a_2 extends AuthFailureError {
}
