/*
 * Read-only holder with no setters; its city entries reuse PickerCityAddressBean.CityBean rather
 * than a type of its own.
 */
package com.veldalor.bean;

import java.util.List;

/**
 * 省份（province.json）：名称和城市列表，城市带区县列表。
 */
public class PickerCountyAddressBean {
    private String name;
    private List<PickerCityAddressBean.CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<PickerCityAddressBean.CityBean> getCityList() {
        return cityList;
    }
}
