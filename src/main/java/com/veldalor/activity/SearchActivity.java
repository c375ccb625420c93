package com.veldalor.activity;

import android.os.Message;

public class SearchActivity extends BaseActivity {

    @Override
    protected int getContentResourseId() {
        return 0;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
