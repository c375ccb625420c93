/*
 * Controller whose handleMessage ignores every action, so sendAsyncMessage only starts an idle
 * thread.
 */
package com.veldalor.controller;

import android.content.Context;

public class HomeController extends BaseController {

    public HomeController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int action,
            Object... values) {}

}
