/*
 * One shop's group in the cart: the shop's id and name are read-only, while its list of cart items
 * can be replaced through the setter.
 */
package com.veldalor.bean;

import java.util.List;

/**
 * 购物车中一个店铺的分组：店铺及其购物车商品。
 */
public class ShopCartBean {
    private String shopId;
    private String shopName;
    private List<ShoppingCart> shoppingCarts;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public List<ShoppingCart> getShoppingCarts() {
        return shoppingCarts;
    }

    public void setShoppingCarts(List<ShoppingCart> shoppingCarts) {
        this.shoppingCarts = shoppingCarts;
    }
}
