/*
 * Holds one order as a serializable bean of mostly string fields plus a list of its product lines.
 * Money strings are read as hundredths: the float getters parse them, divide by 100 and return 0
 * when the text is missing or not a number. A text getter turns the order total into a display
 * label. The inner Orderproductbean scales each line's price the same way and turns its quantity
 * strings into floats, so callers set raw strings and read converted values back.
 */
package com.veldalor.bean;

import java.io.Serializable;
import java.util.List;

public class RorderList implements Serializable {

    private String id;
    private String orderNo;
    private String orderStatus;
    private String payStatus;
    private String status;

    /**
     * Raw total in hundredths; getTotalMoney returns it unchanged, while getfloatTotalMoney and
     * getfloatTotalMoneytext convert it.
     */
    private String totalMoney;

    private String payTotalMoney;

    private String receiverName;

    private String buyerName;

    private String buyerPhone;

    private String refundStatus;

    private String shopName;

    private String shopNumber;

    private String total;
    private String pageNo;
    private String pageSize;
    private String records;
    /**
     * Product lines of this order; it has no default, so it stays null until
     * setOrderproductbeanList is called.
     */
    private List<Orderproductbean> orderproductbeanList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Null or empty text gives 0; otherwise the string is parsed and divided by 100, so "2599"
     * yields 25.99. An unparseable value prints its stack trace and also yields 0.
     */
    public float getPayTotalMoney() {
        float fTotalMoenys = 0;
        if(payTotalMoney!=null&&!payTotalMoney.equals("")){
            try {
                fTotalMoenys=Float.valueOf(payTotalMoney);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fTotalMoenys/100.0f;
    }

    public void setPayTotalMoney(String payTotalMoney) {
        this.payTotalMoney = payTotalMoney;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * Same conversion as getPayTotalMoney but with no empty check: a null or empty totalMoney
     * makes Float.valueOf throw, the catch prints the trace, and the result is 0.
     */
    public float getfloatTotalMoney() {
        float fTotalMoenys = 0;
        try {
            fTotalMoenys=Float.valueOf(totalMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fTotalMoenys/100.0f;
    }
    /**
     * Builds display text from getfloatTotalMoney: 0 becomes the label 议价, a whole amount drops
     * its decimal, and anything else is rounded to one decimal place.
     */
    public String getfloatTotalMoneytext() {
        String fTotalMoneysf=getfloatTotalMoney()+"";
        // Example: "1234" gives 12.34, shown as "12.3" by the %.1f format, and "1250" gives
        // "12.5".
        String fTotalMoneys=((!fTotalMoneysf.equals("0.0"))?(String.format("%.1f",getfloatTotalMoney())):"议价");
        // A whole amount such as "1200" becomes 12.0 and is shown as "12"; the zero case is
        // excluded so that 议价 is kept.
        if(!fTotalMoneysf.equals("0.0")&&fTotalMoneysf.endsWith(".0")){
            fTotalMoneys=fTotalMoneysf.replace(".0","");
        }
        return fTotalMoneys;
    }
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<Orderproductbean> getOrderproductbeanList() {
        return orderproductbeanList;
    }

    public void setOrderproductbeanList(List<Orderproductbean> orderproductbeanList) {
        this.orderproductbeanList = orderproductbeanList;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    /**
     * One product line of the order. As a non-static inner class, each instance holds a reference
     * to an enclosing RorderList and must be created through one.
     */
    public class Orderproductbean implements Serializable{
        private String orderId;
        /**
         * The default "-" is returned as is by getPrice and treated as 0 by getFloatPrice.
         */
        private String price="-";
        private String productId;
        private String productName;

        /**
         * Empty by default, so the float quantity getters return 0 until a quantity is set.
         */
        private String productQuantity="";

        private String productStoreQuantity;

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        private String productUnit;


        public String getWaitingDeductQuantity() {
            return waitingDeductQuantity;
        }

        /**
         * Parses the pending deduction amount; the empty default or any unparseable text is
         * swallowed silently and gives 0.
         */
        public float getfloatWaitingDeductQuantity() {
            float fWaitQuantity = 0f;
            try {
                fWaitQuantity=Float.valueOf(waitingDeductQuantity);
            } catch (Exception e) {
            }
            return fWaitQuantity;
        }

        public void setWaitingDeductQuantity(String waitingDeductQuantity) {
            this.waitingDeductQuantity = waitingDeductQuantity;
        }

        private String waitingDeductQuantity="";

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        private String imageUrl;


        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Null or "0" gives 议价, and "-" passes through. A number is divided by 100 and printed as
         * a float, so "1999" becomes "19.99". Text that does not parse is returned unchanged after
         * its stack trace is printed.
         */
        public String getPrice() {
            if(price!=null&&!price.equals("0")){
                if(price.equals("-"))return price;
                try {
                    return ((Float.valueOf(price)/100.0f)+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return price;
            }else return "议价";
        }

        /**
         * Null and "-" give 0, a number is divided by 100, and a parse failure also gives 0;
         * unlike getPrice, "0" simply yields 0.0 with no label.
         */
        public float getFloatPrice() {
            if(price==null){
                return 0.0f;
            }if(price.equals("-")){
                return 0.0f;
            }else{
                try {
                    return Float.valueOf(price)/100.0f;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0.0f;
            }
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public float getfloatProductQuantity() {
            float fQuantity = 0f;
            try {
                fQuantity=Float.valueOf(productQuantity);
            } catch (Exception e) {
            }
            return fQuantity;
        }
        /**
         * Multiplies the quantity by the same factor of 100 that the money getters divide by, so
         * "2.5" becomes 250.0; empty or unparseable text gives 0.
         */
        public float getuploadProductQuantity() {
            float fQuantity = 0f;
            try {
                fQuantity=Float.valueOf(productQuantity)*100;
            } catch (Exception e) {
            }
            return fQuantity;
        }
        public void setProductQuantity(String productQuantity) {
            this.productQuantity = productQuantity;
        }

        public String getProductStoreQuantity() {
            return productStoreQuantity;
        }

        /**
         * Has no default, so a null stock quantity makes Float.valueOf throw and the result is 0.
         */
        public float getfloatProductStoreQuantity() {
            float fStoreQuantity = 0f;
            try {
                fStoreQuantity=Float.valueOf(productStoreQuantity);
            } catch (Exception e) {
            }
            return fStoreQuantity;
        }

        public void setProductStoreQuantity(String productStoreQuantity) {
            this.productStoreQuantity = productStoreQuantity;
        }
    }

}
