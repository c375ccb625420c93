/*
 * Base for controllers that hold a Context and a mode-change listener. sendAsyncMessage starts a
 * new thread on each call, and that thread runs the subclass's handleMessage with the given action
 * and values, so handling happens off the caller's thread.
 */
package com.veldalor.controller;

import android.content.Context;

import com.veldalor.interfaces.IModeChangeListener;

public abstract class BaseController {
    protected IModeChangeListener listener;
    protected Context mContext;

    public BaseController(Context context) {
        mContext = context;
    }

    public void setIModeChangeListener(IModeChangeListener l) {
        listener = l;
    }

    public void sendAsyncMessage(final int action, final Object... values) {
        Thread task = new Thread() {

            @Override
            public void run() {
                handleMessage(action, values);
            }
        };
        task.start();
    }

    protected abstract void handleMessage(int action, Object... values);
}
