/*
 * Cart entry that extends HotGoods.GoodsBean with a selection flag, a float quantity and its own
 * product id, kept serializable.
 */
package com.veldalor.bean;

import java.io.Serializable;

public class ShoppingCart extends HotGoods.GoodsBean implements Serializable {
    private boolean isChecked = false;
    private float count;

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * setIsChecked and setChecked both write the same flag, which starts false.
     */
    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


}
