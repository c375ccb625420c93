/*
 * Serializable configuration data: an app version kept as text and read as a number, a boss flag
 * string, and a list of product categories.
 */
package com.veldalor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigdataBean implements Serializable {

    /**
     * Starts empty, so getAppVersion returns 0 until a version is set.
     */
    private String appVersion = "";
    private String isBoss;
    /**
     * Starts as an empty list rather than null, though the setter can replace it with any list,
     * null included.
     */
    private List<Category> productCategoryList= new ArrayList<Category>();

    /**
     * A missing, empty or non-numeric version returns 0. The value is parsed as a whole number,
     * so "12" gives 12, but "1.2" fails and returns 0.
     */
    public long getAppVersion() {

        if( appVersion != null && !appVersion.equals(""))
        {
            try {
                return Long.valueOf(appVersion);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return 0;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getIsBoss() {
        return isBoss;
    }

    public void setIsBoss(String isBoss) {
        this.isBoss = isBoss;
    }

    public List<Category> getProductCategoryList() {
        return productCategoryList;
    }

    public void setProductCategoryList(List<Category> productCategoryList) {
        this.productCategoryList = productCategoryList;
    }

}
