/*
 * Binds each Category to a template_single_text row through BaseQuickAdapter, showing only its
 * name in the textView.
 */
package com.veldalor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalor.R;
import com.veldalor.bean.Category;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public CategoryAdapter(List<Category> list) {
        super(R.layout.template_single_text, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.textView, item.getName());
    }


}
