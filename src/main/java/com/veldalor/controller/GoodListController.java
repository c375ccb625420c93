/*
 * Controller with no behaviour of its own: every message sent to it is ignored.
 */
package com.veldalor.controller;

import android.content.Context;

/**
 * 商品列表的控制器；搜索结果页直接请求数据，不向它发送消息。
 */
public class GoodListController extends BaseController {

    public GoodListController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int action, Object... values) {
    }
}
