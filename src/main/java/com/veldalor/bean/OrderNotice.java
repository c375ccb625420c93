/*
 * Read-only notice with its own id, its text and the id of the order it refers to. With no
 * setters, only deserialization fills the fields.
 */
package com.veldalor.bean;

/**
 * 新订单通知（order/notice），由 Gson 解析。
 */
public class OrderNotice {
    private String noticeId;
    private String content;
    private String orderId;

    public String getNoticeId() {
        return noticeId;
    }

    public String getContent() {
        return content;
    }

    public String getOrderId() {
        return orderId;
    }
}
