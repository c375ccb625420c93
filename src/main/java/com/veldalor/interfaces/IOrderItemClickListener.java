package com.veldalor.interfaces;

/**
 * The actions that an order row or the order detail offers, each taking the order id.
 */
public interface IOrderItemClickListener {
    //取消订单
    void toCancleOrder(String orderId);

    //买家确认付款
    void CustomerConfirmPayOrder(String orderId);

    //买家确认收货
    void CustomerConfirmReach(String orderId);

    //卖家确认收款
    void ShopConfirmReceivepay(String orderId);

    //卖家确认发货
    void ShopConfirmDeliever(String orderId);

    //卖家确认接单
    void ShopsureGetOrder(String orderId);
}
