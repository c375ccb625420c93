package com.veldalor.activity;

import android.content.Intent;

/**
 * A BaseActivity that hosts fragments and opens screens that need a login.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Same as the three-argument form with no user-type dialog.
     */
    public void startActivity(Intent myIntent, boolean isLoginIn) {
        startActivity(myIntent, isLoginIn, false);
    }
}
