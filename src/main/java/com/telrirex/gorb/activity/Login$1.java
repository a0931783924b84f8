package com.telrirex.gorb.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class Login$1 implements ResultCallback {

	final Login activity;

    Login$1 (Login activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public final void onResult(Result result) {
    }
}
