package com.veldalor.utils;

/**
 * 购物车数据提供者；商品列表适配器只把它用作字段类型。
 */
public class CartShopProvider {
}
