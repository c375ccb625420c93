/*
 * Read-only order detail: it inherits the list entry's fields, including the product list and pay
 * status, and adds receiver, seller, remark and creation-time values that have getters but no
 * setters.
 */
package com.veldalor.bean;

import java.util.ArrayList;

/**
 * 订单详情：订单列表项加上收货人、卖家、备注和创建时间。
 * Its product list starts empty, so an order that carries only an id can be shown.
 */
public class RorderDetailBean extends RorderList {
    private String receiverPhone;
    private String receiverProvinceName;
    private String receiverCityName;
    private String receiverDetailAddress;
    private String remark;
    private String sellerPhone;
    private String sellerUserId;
    private String createAt;

    /**
     * The constructor installs an empty product list through the parent's setter, so a newly built
     * detail has a non-null list.
     */
    public RorderDetailBean() {
        setOrderproductbeanList(new ArrayList<>());
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverProvinceName() {
        return receiverProvinceName;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public String getRemark() {
        return remark;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    public String getCreateAt() {
        return createAt;
    }

    /**
     * 卖家可确认收款：买家已确认支付（payStatus 1），卖家尚未确认收款（2）。
     */
    public boolean CheckPaystatus() {
        // Only payStatus is tested: the result is true exactly when it equals "1", and false for
        // null or any other value.
        return "1".equals(getPayStatus());
    }
}
