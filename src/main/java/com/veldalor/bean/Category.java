/*
 * Holds a product category's name, level and parent id, and gives the name to the picker as its
 * display text.
 */
package com.veldalor.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 商品种类（配置中的 productCategoryList），在种类选择器中按名称显示。
 */
public class Category extends BaseBean implements IPickerViewData {
    /**
     * Only name can be read back; level and parentId have setters but no getters.
     */
    private String name;
    private String level;
    private String parentId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
