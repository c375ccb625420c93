/*
 * Shows a list of image URLs as item_goodsdetail rows, loading each string as given, and passes a
 * tap on an image to the OnItemClickListener with that row's position.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalor.R;
import com.veldalor.utils.GlideUtils;

import java.util.List;

public class GoodsdetailAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context context;
    GoodsdetailAdapter.OnItemClickListener mOnItemClickListener;


    public GoodsdetailAdapter(Context context , List<String> list){
        super(R.layout.item_goodsdetail,list);
        this.context=  context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final String item) {




        ImageView  imageView = helper.getView(R.id.image);
        GlideUtils.load(context,item,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the reported position follows later
                // list changes; the listener has to be set through setOnItemClickListener before
                // images are tapped.
                mOnItemClickListener.onItemClick(v,helper.getAdapterPosition());
            }
        });


    }
    public void setOnItemClickListener(GoodsdetailAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
