/*
 * Plain address record with getters and setters; AddressDao maps eight of its fields to columns
 * and restores them on read. The fields name, smallAddress and address have only setters, and
 * they, together with bigAddress, have no column, so their values do not survive a round trip
 * through the table.
 */
package com.veldalor.data.dao;

/**
 * 收货地址。Gson reads it from user/receiveAddress; AddressDao keeps it in the ADDRESS table.
 * isDefaulted is "true" or "false".
 */
public class Address {
    /**
     * This is the primary key in ADDRESS and must be set before insert, because AddressDao takes
     * the key from here and not from the row id.
     */
    private String id;
    /**
     * Boxed so that a NULL USER_ID column reads back as null instead of 0.
     */
    private Long userId;
    private String name;
    private String receiverName;
    private String phone;
    /**
     * Stored in a TEXT column as the string itself, not as a boolean.
     */
    private String isDefaulted;
    private String province;
    private String city;
    private String detailAddress;
    private String bigAddress;
    private String smallAddress;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsDefaulted() {
        return isDefaulted;
    }

    public void setIsDefaulted(String isDefaulted) {
        this.isDefaulted = isDefaulted;
    }

    /**
     * 是否默认地址：与 getIsDefaulted 相同。
     */
    public String getIsDefaultAddress() {
        // Returns the same field, so setIsDefaulted changes both getters.
        return isDefaulted;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getBigAddress() {
        return bigAddress;
    }

    public void setBigAddress(String bigAddress) {
        this.bigAddress = bigAddress;
    }

    public void setSmallAddress(String smallAddress) {
        this.smallAddress = smallAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
