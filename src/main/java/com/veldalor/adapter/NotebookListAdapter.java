/*
 * Binds each note's title and content into template_note rows through BaseQuickAdapter, and
 * registers the row root plus the edit, delete and address views as child-click targets, so the
 * library reports taps on them to its item-child click listener.
 */
package com.veldalor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalor.R;
import com.veldalor.bean.NoteList;

import java.util.List;

public class NotebookListAdapter extends BaseQuickAdapter<NoteList.NoteBean, BaseViewHolder> {


    public NotebookListAdapter(List<NoteList.NoteBean> data) {
        super(R.layout.template_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteList.NoteBean item) {
        helper.setText(R.id.txt_title, item.getTitle()).setText(R.id.txt_content,item.getContent())
                .addOnClickListener(helper.itemView.getId())
                .addOnClickListener(R.id.txt_edit)
                .addOnClickListener(R.id.txt_del)
                .addOnClickListener(R.id.ll_address);
    }


}
