/* Stands for Volley's BasicNetwork (relocated as com.tordaza.g.b.a_2). */
package com.tordaza.g.b;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

public class a_2 extends BasicNetwork {
    public a_2(BaseHttpStack stack) {
        super(stack);
    }
}
