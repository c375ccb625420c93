/*
 * Holds one page of goods: paging fields, a list of sort orders and the GoodsBean list. Each
 * GoodsBean keeps its prices as text in hundredths. setPrice and setCostPrice multiply by 100 and
 * round, and the price getters divide by 100 again, so "2.35" goes in, is stored as "235", and
 * comes back as "2.35". The price text 议价 marks a product with no fixed price, and several getters
 * treat it and "0" as no price. Ids and counts are also kept as text and parsed when read, so a
 * getter for a field that is still null or not numeric throws.
 */
package com.veldalor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 测试条目实体类
 */
public class HotGoods {

    /**
     * Defaults are total "1", pageNo "1" and pageSize 20.
     */
    private String total = "1";
    private String pageNo = "1";
    private int pageSize = 20;
    private List<OrdersBean> orders;
    private List<GoodsBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * These int paging fields start at 0, and nothing shown here ties them to total, pageNo or
     * pageSize.
     */
    private String copyright;
    private int totalCount;
    private int currentPage;
    private int totalPage;
    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }



    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

    /**
     * One sort rule, holding a direction text and a field name.
     */
    public static class OrdersBean {
        /**
         * orderType : asc
         * field :
         */

        private String orderType;
        private String field;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }
    }

    /**
     * One product in the list. getItemType is always 0, so every product uses the same item type
     * in a multi-item list.
     */
    public static  class GoodsBean implements Serializable, MultiItemEntity {

        private String categoryId;
        /**
         * Defaults to "-1", so getId returns -1 until an id is set.
         */
        private String id = "-1";
        private String name;

        private String categoryName;
        private String imageUrl="";
        /**
         * Held in hundredths; the default 议价 means no fixed price.
         */
        private String price = "议价";
        private String saleQuantity;
        private String waitingQuantity = "";

        private List<String> imageUrls= new ArrayList<String>();
        private List<String> storeImageUrls= new ArrayList<String>();
        private List<String> storeimgpath = new ArrayList<String>();
        private List<String> imagepaths = new ArrayList<String>();

        private String costPrice = "";
        private String productName;
        private String productCode="";
        private String productQuantity = "";
        private String productUnit="";
        private String specifications="";
        private String remark="";
        private String shopId;
        private String shopName;
        private String status;
        private String storeArea="";
        private String storeAreaimg="";

        private String type = "0";
        private String campaignId;

        private String publishStatus="0";

        /**
         * Parses the stored text. A value that is not an integer throws NumberFormatException.
         */
        public int getId() {
            return Integer.valueOf(id);
        }
        public void setId(int id) {
            this.id = ""+id;
        }

        /**
         * categoryId starts as null, and parsing null throws NumberFormatException, so a category
         * must be set before this is read.
         */
        public int getCategoryId() {
            return Integer.valueOf(categoryId);
        }
        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * campaignId starts as null, so reading it before setCampaignId throws
         * NumberFormatException.
         */
        public int getCampaignId() {
            return Integer.valueOf(campaignId);
        }

        public void setCampaignId(int campaignId) {
            this.campaignId = ""+campaignId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imageUrl;
        }

        public void setImgUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns 议价 when the stored value is 议价 or "0". Otherwise it divides by 100 as a float,
         * so "1200" gives "12.0". Text that does not parse, including "", is returned unchanged.
         */
        public String getPrice() {
            if( !price.equals("议价") && !price.equals("0")) {
                try {
                    float filterprice = Float.valueOf(price) / 100;
                    return "" + filterprice;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return price;
                }
            }
            return "议价";
        }

        /**
         * Empty when the price is 0. Otherwise one decimal place is shown, but a whole amount
         * drops its ".0": stored "1200" becomes 12.0 and then "12", while "150" becomes "1.5".
         */
        public String geteditshowPrice()
        {
            String filterprice="";
            float fprice = getFloatPrice();
            String s1 = ""+fprice;
            if( !s1.equals("0.0"))
            {
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                filterprice = String.format("%.1f",getFloatPrice());
                if( s1.endsWith(".0")){
                    filterprice = s1.replace(".0","");
                }
            }
            return filterprice;
        }

        /**
         * Gives 0 for "", 议价, "0" or unparsable text; otherwise the stored hundredths divided by
         * 100.
         */
        public float getFloatPrice() {
            if( !price.equals("") && !price.equals("议价") && !price.equals("0")) {
                try {
                    float filterprice = Float.valueOf(price) / 100;
                    return filterprice;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return 0;
        }


        /**
         * The raw stored text in hundredths, with no scaling.
         */
        public String getStringPrice() {
            return price;
        }

        /**
         * The raw hundredths text, or "" when it is empty or 议价; "0" is returned as is.
         */
        public String getcheckedStringPrice() {
            if( !price.equals("") && !price.equals("议价")) {
                return price;
            }
            return "";
        }


        /**
         * Parses the raw hundredths without dividing, so "235" gives "235.0". 议价 fails to parse
         * and is returned unchanged, and "" is returned as "".
         */
        public String getsubmitPrice() {
            if( price.equals("")) {
                return price;
            }
            try {
                float pricef = Float.valueOf(price);
                return "" + pricef;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return price;
        }


        public void setPrice(String price) {
            // An empty or unparsable input leaves the previous price unchanged. The product is
            // rounded to whole hundredths, so "2.35" is stored as 235.
            if( !price.equals("")) {
                try {
                    this.price = "" + Math.round(Double.valueOf(price) * 100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * saleQuantity starts as null, and Double.valueOf(null) throws NullPointerException, so a
         * sale value must be set first. setSale(3) stores "3.0".
         */
        public double getSale() {
            return Double.valueOf(saleQuantity);
        }

        public void setSale(double saleQuantity) {
            this.saleQuantity = ""+saleQuantity;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public List<String> getStoreImageUrls() {
            return storeImageUrls;
        }

        public void setStoreImageUrls(List<String> imageUrls) {
            this.storeImageUrls = imageUrls;
        }

        public List<String> getStoreimgpath() {
            return this.storeimgpath;
        }

        public void setStoreimgpath(List<String> imageUrls) {
            this.storeimgpath = imageUrls;
        }

        public List<String> getImagepaths() {
            return this.imagepaths;
        }

        public void setImagepaths(List<String> imagepaths) {
            this.imagepaths = imagepaths;
        }

        /**
         * Unlike getPrice, this returns "" for "" or "0" and does not check for 议价; text that does
         * not parse is returned unchanged. "1500" gives "15.0".
         */
        public String getCostPrice() {
            if( !costPrice.equals("") && !costPrice.equals("0")) {
                try {
                    float showprice = Float.valueOf(costPrice) / 100;
                    return "" + showprice;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return costPrice;
                }
            }
            return "";
        }

        /**
         * Gives 0 for "", 议价, "0" or unparsable text; otherwise hundredths divided by 100.
         */
        public float getfloatCostPrice() {
            if( !costPrice.equals("") && !costPrice.equals("议价") && !costPrice.equals("0")) {
                try {
                    float floatcostprice = Float.valueOf(costPrice) / 100;
                    return floatcostprice;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return 0;
        }

        /**
         * Same display rule as geteditshowPrice, applied to the cost price: stored "1500" becomes
         * "15" and "0" becomes "".
         */
        public String geteditshowCostPrice()
        {
            String filterprice="";
            float fprice = getfloatCostPrice();
            String s1 = ""+fprice;
            if( !s1.equals("0.0"))
            {
                filterprice = String.format("%.1f",getfloatCostPrice());
                if( s1.endsWith(".0")){
                    filterprice = s1.replace(".0","");
                }
            }
            return filterprice;
        }

        public String getStringCostPrice() {
            return costPrice;
        }

        /**
         * Returns the raw hundredths text in every case; the empty branch gives the same "" it
         * would return anyway.
         */
        public String getcheckedStringCostPrice() {
            if( costPrice.equals("")) {
                return "";
            }
            return costPrice;
        }


        public void setCostPrice(String costPrice) {
            // Uses the same rounding ×100 conversion as setPrice. An empty input is ignored.
            if( !costPrice.equals("")) {
                try {
                    this.costPrice = "" + Math.round(Double.valueOf(costPrice) * 100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductQuantity() {
            return productQuantity;
        }


        /**
         * The default "" fails to parse, so this returns 0 until a quantity is set; "3.0" gives
         * 3.0.
         */
        public double getdoubleProductQuantity() {
            double dvalue = 0;
            try{
                dvalue = Double.valueOf(productQuantity);
                return dvalue;

            }catch (Exception e1) {
                e1.printStackTrace();
            }
            return dvalue;
        }


        public void setProductQuantity(String productQuantity) {
            this.productQuantity = productQuantity;
        }

        public String getWaitingQuantity() {
            return waitingQuantity;
        }

        /**
         * waitingQuantity defaults to "", so this returns 0 until a numeric value is stored.
         */
        public double getdoubleWaitingQuantity() {
            double dvalue = 0;
            try{
                dvalue = Double.valueOf(waitingQuantity);
                return dvalue;

            }catch (Exception e1) {
                e1.printStackTrace();
            }
            return dvalue;
        }

        public void setWaitingQuantity(String waitingQuantity) {
            this.waitingQuantity = waitingQuantity;
        }

        public String getProductUnit() {
            return productUnit;
        }


        /**
         * An empty unit falls back to 件.
         */
        public String getDefaultProductUnit() {
            if( !productUnit.equals(""))
            {
                return productUnit;
            }
            return "件";
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStoreArea() {
            return storeArea;
        }

        public void setStoreArea(String storeArea) {
            this.storeArea = storeArea;
        }


        public String getStoreAreaimg() {
            return storeAreaimg;
        }

        public void setStoreAreaimg(String storeAreaimg) {
            this.storeAreaimg = storeAreaimg;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Always 0; the type field is not used here.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

}
