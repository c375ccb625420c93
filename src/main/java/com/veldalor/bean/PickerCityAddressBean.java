/*
 * Models a province with its cities, and each city with its district names, as parsed from JSON.
 * The getters return the parsed lists unchanged, so a list missing from the JSON comes back null.
 */
package com.veldalor.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份（province_data.json）：名称和城市列表，城市带区县列表。在地址选择器中按名称显示。
 */
public class PickerCityAddressBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city inside a province; area is the plain list of its district names.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
