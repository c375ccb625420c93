package com.veldalor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.HotGoods;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.LogUtil;

import java.util.List;

/**
 * Goods grid using one item type, 0. getItemCount reserves one extra position for the header row
 * that its screens add at position 0, so the insert and remove notices are one past the data index.
 */
public class ShopGoodsAdapter extends BaseMultiItemQuickAdapter<HotGoods.GoodsBean, ShopGoodsAdapter.ViewHolder> implements View.OnClickListener{

    // LayoutInflater
    private LayoutInflater mInflater;
    private List<HotGoods.GoodsBean> mDatas;
    private OnItemClickListener mOnItemClickListener = null;

    public ShopGoodsAdapter(@Nullable List<HotGoods.GoodsBean> data) {
        super(data);
        // The base class's list, a new one when data is null.
        mDatas =  mData;
        addItemType(0, R.layout.template_category_wares);
    }

    @Override
    protected void convert(ViewHolder helper, HotGoods.GoodsBean item) {
        // The quantity info view is always hidden in this list.
        helper.textquanityinfo.setVisibility(View.GONE);
        helper.textTitle.setText(item.getProductName());
        // "议价" is the negotiable-price marker returned by GoodsBean.getPrice. Such items show an
        // empty price instead of a number.
        if(!item.getPrice().equals("议价")) {
            helper.textPrice.setText("￥" + item.getPrice() + "/" + item.getDefaultProductUnit());
        } else {
            helper.textPrice.setText("");
        }

        // The position is stored as the view tag and read back in onClick. The tag can go stale if
        // items move without a rebind.
        helper.itemView.setTag(helper.getAdapterPosition());
        helper.itemView.setOnClickListener(this);
        GlideUtils.load(ShipmanageApplication.sContext,"https://" + item.getImgUrl(),helper.getView(R.id.iv_view));
    }

    private HotGoods.GoodsBean getData(int position) {
        return mDatas.get(position);
    }


    /** 获取数据 */
    public List<HotGoods.GoodsBean> getDatas() {
        return mDatas;
    }

    /** 清除数据 */
    public void clearData() {
        int size = mDatas.size();
        mDatas.clear();
        // The removal notice starts at 1 rather than 0, matching the offset that getItemCount
        // uses.
        notifyItemRangeRemoved(1, size);
    }

    /** 添加指定数据 */
    public void addData(List<HotGoods.GoodsBean> datas) {
        addData(1, datas);
    }

    /**
     * 添加指定数据
     * @param startPosition 开始位置
     * @param datas 数据
     */
    public void addData(int startPosition, List<HotGoods.GoodsBean> datas) {
        if (datas != null && datas.size() > 0) {
            // The list is always appended at its end whatever startPosition is, and the new rows
            // are reported as inserted there, one past their data index for the header. Null or
            // empty input changes nothing.
            mDatas.addAll(datas);
            notifyItemRangeInserted(mDatas.size() - datas.size() + 1, datas.size());
        }
    }


    class ViewHolder extends BaseViewHolder {
        ImageView ivView;
        TextView textTitle;
        TextView textCategory;
        TextView textPrice;
        TextView textNum;
        TextView textquanityinfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivView = itemView.findViewById(R.id.iv_view);
            textTitle           = itemView.findViewById(R.id.text_title);
            textCategory        = itemView.findViewById(R.id.text_category);
            textPrice           = itemView.findViewById(R.id.text_price);
            textNum             = itemView.findViewById(R.id.text_num);
            textquanityinfo     = itemView.findViewById(R.id.text_quanityinfo);

        }
    }

    /** 获取Item总数 */
    @Override
    public int getItemCount() {
        // One more than the data size, so an empty or null list still reports one item.
        return mDatas != null ? mDatas.size() + 1 : 1;
    }



    /** 当RecyclerView中的Item点击时回调该方法 */
    @Override
    public void onClick(View v) {
        LogUtil.d("shopgoodsadapter onClick","onClick" + v.getTag(),true);
        if (null != mOnItemClickListener) {
            // Unboxes the tag, so a view with no Integer tag would throw here.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /** 定义RecyclerView每个Item点击监听器 */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /** 设置Item点击监听器 */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
