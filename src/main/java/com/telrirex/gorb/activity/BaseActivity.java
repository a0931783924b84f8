package com.telrirex.gorb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's full screens.
 */
public class BaseActivity extends AppCompatActivity {
}
