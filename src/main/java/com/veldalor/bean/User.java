/*
 * Holds the logged-in user and their shop profile, and derives display values from them. Two
 * payment codes share the single tenQrcode string: the getters split it on a fixed separator, and
 * the setters rebuild it from both parts, so reading or writing one code keeps the other. The
 * remaining helpers decide whether the user has a shop number and whether the shop profile has
 * been filled in, and supply the default shop name and info to show.
 */
package com.veldalor.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 登录用户及其店铺信息，由服务器的 User 数据经 Gson 解析而来，本地以 JSON 保存。
 */
public class User implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String pwd;
    //未登录时为 ""
    private String token = "";
    //token 过期时间，单位秒
    private long tokenExpiredTime;
    private String idCard;
    private String realName;
    private String icon;
    private String background;
    private String bgimg;
    private String shopId;
    private String shopNumber;
    private String shopName;
    private String shopInfo;
    private String shopProfile;
    private String address;
    private String provinceName;
    private String cityName;
    private String aliQrcode;
    //微信收款码和其他收款码，以 "sbsbsbother" 相连，如代码提交的那样
    private String tenQrcode;

    /**
     * Never null: a missing or null token in the stored JSON reads as "".
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public long getTokenExpiredTime() {
        return tokenExpiredTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getShopProfile() {
        return shopProfile;
    }

    public void setShopProfile(String shopProfile) {
        this.shopProfile = shopProfile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAliQrcode() {
        return aliQrcode;
    }

    public void setAliQrcode(String aliQrcode) {
        this.aliQrcode = aliQrcode;
    }

    /**
     * 微信收款码：tenQrcode 中分隔符前的部分，没有时为 ""。
     */
    public String getWxQrcode() {
        return qrcode(0);
    }

    public void setWxQrcode(String wxQrcode) {
        // Rebuilds the joined string from the new WeChat part and the current second part: for a
        // tenQrcode of "a" + separator + "b", setting "c" gives "c" + separator + "b". Any part
        // after the second is dropped.
        tenQrcode = wxQrcode + "sbsbsbother" + qrcode(1);
    }

    /**
     * 其他收款码：tenQrcode 中分隔符后的部分，没有时为 ""。
     */
    public String getOtherQrcode() {
        return qrcode(1);
    }

    public void setOtherQrcode(String otherQrcode) {
        // Mirror of setWxQrcode that keeps the current first part, so on a null tenQrcode, setting
        // "x" yields the separator followed by "x".
        tenQrcode = qrcode(0) + "sbsbsbother" + otherQrcode;
    }

    private String qrcode(int i) {
        // Limit -1 keeps trailing empty parts, so "w" followed by the separator splits into "w"
        // and "". A null value is treated as "" and yields a single empty part.
        String[] codes = (tenQrcode == null ? "" : tenQrcode).split("sbsbsbother", -1);
        // An index past the parts yields "": with no separator in the string, part 0 is the whole
        // string and part 1 is empty.
        return i < codes.length ? codes[i] : "";
    }

    public String getTenQrcode() {
        return tenQrcode;
    }

    public void setTenQrcode(String tenQrcode) {
        // Stores the joined form as given; a value without the separator reads back entirely as
        // the WeChat code, with an empty other code.
        this.tenQrcode = tenQrcode;
    }

    /**
     * 检测用户类型：没有店铺编号的用户（非商家）返回 true。
     */
    public boolean checkUserType() {
        // TextUtils.isEmpty treats null and "" alike, so a missing shop number also counts as a
        // non-merchant.
        return TextUtils.isEmpty(shopNumber);
    }

    /**
     * True once the user has filled in the shop profile (introduction, address or city); an
     * empty shop name or info is then the user's own choice and no default is shown for it.
     */
    public boolean checkShopinforeset() {
        return !TextUtils.isEmpty(shopProfile) || !TextUtils.isEmpty(address) || !TextUtils.isEmpty(cityName);
    }

    /**
     * 默认店铺名：用户名加"的店铺"，没有用户名时为"我的店铺"。
     */
    public String getDefaultShopname() {
        // The name "abc" gives "abc的店铺"; null or "" gives the fixed fallback.
        return TextUtils.isEmpty(name) ? "我的店铺" : name + "的店铺";
    }

    /**
     * 默认店铺说明：带上店铺编号（有的话）。
     */
    public String getDefaultShopinfo() {
        // The shop number "1001" gives "店铺编号：1001".
        return TextUtils.isEmpty(shopNumber) ? "暂无店铺说明" : "店铺编号：" + shopNumber;
    }
}
