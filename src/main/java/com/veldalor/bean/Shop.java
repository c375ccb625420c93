package com.veldalor.bean;

/**
 * 店铺（关注的店铺列表、店铺主页），由 Gson 解析。
 * Text fields start as "" so that a field the server leaves out can be compared and shown.
 */
public class Shop {
    private String id;
    private String shopName = "";
    private String shopNumber = "";
    private String background = "";
    private String icon = "";
    private String shopProfile = "";
    private String remark = "";
    private String provinceName = "";
    private String cityName = "";
    private String address = "";

    public String getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public String getBackground() {
        return background;
    }

    public String getIcon() {
        return icon;
    }

    public String getShopProfile() {
        return shopProfile;
    }

    /**
     * 备注，从不为 null（null 时为 ""）。
     */
    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }
}
