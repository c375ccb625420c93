/*
 * Shows Address records through BaseQuickAdapter, one template_address row each, with name, phone,
 * full address, click targets and a default marker; a null item is only logged and its row is left
 * unfilled.
 */
package com.veldalor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalor.R;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.LogUtil;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    public AddressListAdapter(List<Address> list) {
        super(R.layout.template_address, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        if(item!=null)
        {
            LogUtil.e("addresslistadapter", "item!=null" + item.getReceiverName(), true);
            // Province, city and detail are joined with no separator, so "A", "B" and "C" show as
            // "ABC"; the four ids are registered so BaseQuickAdapter's child-click callback fires
            // for them.
            helper.setText(R.id.txt_name, item.getReceiverName())
                    .setText(R.id.txt_phone, item.getPhone())
                    .setText(R.id.txt_address, item.getProvince() + item.getCity() + item.getDetailAddress())
                    .addOnClickListener(helper.itemView.getId())
                    .addOnClickListener(R.id.txt_edit)
                    .addOnClickListener(R.id.txt_del)
                    .addOnClickListener(R.id.ll_address);
            // The flag is a string and only an exact "true" shows the checkbox; both branches set
            // visibility because a recycled row keeps its last state.
            if (item.getIsDefaulted().equals("true")) {
                helper.getView(R.id.cb_is_defualt).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.cb_is_defualt).setVisibility(View.GONE);
            }
        }else{
            LogUtil.e("addresslistadapter","item==null",true);
        }

    }
}
