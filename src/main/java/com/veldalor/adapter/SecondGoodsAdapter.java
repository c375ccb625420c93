/*
 * Lists goods in a RecyclerView from a list given to the constructor, each row showing an image,
 * name, sold count, unit price and stock with any waiting quantity in red. Images load through
 * GlideUtils with the application context, and rows without an image URL have the picture cleared.
 * Taps reach OnItemClickListener with the position saved in the row tag at bind time. clearData
 * and addData change the constructor's list in place and report the changed range.
 */
package com.veldalor.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.HotGoods;
import com.veldalor.utils.GlideUtils;

import java.util.List;

public class SecondGoodsAdapter extends RecyclerView.Adapter<SecondGoodsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Same list object the caller passed in, so clearData and addData also change the caller's
     * list.
     */
    private List<HotGoods.GoodsBean> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public SecondGoodsAdapter(List<HotGoods.GoodsBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.template_category_wares, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotGoods.GoodsBean goodsBean = getData(position);
        // getImgUrl must not be null. An empty URL skips the load and clears the picture of the
        // recycled row.
        if (!goodsBean.getImgUrl().equals("")) {
            // The scheme is prefixed here, so getImgUrl is expected to hold host and path only.
            GlideUtils.load(ShipmanageApplication.sContext,
                    "https://" + goodsBean.getImgUrl(),
                    holder.ivView);
        } else {
            Glide.with(ShipmanageApplication.sContext).clear(holder.ivView);
        }
        // Hidden on every bind because this adapter never shows that view.
        holder.textquanityinfo.setVisibility(View.GONE);
        holder.textTitle.setText(goodsBean.getProductName());
        // Sale count followed by the sale unit, e.g. sale 12 with unit "箱" gives "已售12箱".
        holder.textCategory.setText("已售" + goodsBean.getSale() + goodsBean.getProductUnit());
        // Price per default unit, e.g. price 8.5 with unit "斤" gives "￥8.5/斤".
        holder.textPrice.setText("￥" + goodsBean.getPrice() + "/" + goodsBean.getDefaultProductUnit());

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        // Plain stock text used when nothing is waiting; getWaitingQuantity must not be null for
        // the check below.
        String waitingQuantityStr = "库存：" + goodsBean.getProductQuantity() + goodsBean.getDefaultProductUnit();
        // String comparison, so only exactly "0" counts as nothing waiting; quantity 100 with
        // waiting 5 shows "库存：100-5" with "-5" in red.
        if (!goodsBean.getWaitingQuantity().equals("0")) {
            waitingQuantityStr = "库存：" + goodsBean.getProductQuantity() + "<font color='#FF0000'>" + "-" + goodsBean.getWaitingQuantity() + "</font>" + goodsBean.getDefaultProductUnit();
        }
        // Parsed as HTML so the font tag renders as colour instead of showing as text.
        holder.textNum.setText(Html.fromHtml(waitingQuantityStr));
    }

    /**
     * No bounds check; positions come from the RecyclerView within getItemCount.
     */
    private HotGoods.GoodsBean getData(int position) {
        return mDatas.get(position);
    }

    public List<HotGoods.GoodsBean> getDatas() {
        return mDatas;
    }

    public void clearData() {
        int itemCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    //添加数据到列表末尾
    public void addData(List<HotGoods.GoodsBean> list) {
        addData(0, list);
    }

    //添加数据到列表末尾，报为在末尾插入（position 不影响）
    public void addData(int position, List<HotGoods.GoodsBean> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    @Override
    public int getItemCount() {
        // Guards a null list passed to the constructor.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {
        // The tag is the position saved at bind time.
        if (mOnItemClickListener != null) {
            //注意這裡使用getTag方法獲取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //设置Item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textquanityinfo;
        ImageView ivView;
        TextView textTitle;
        TextView textCategory;
        TextView textPrice;
        TextView textNum;

        /**
         * Views are looked up once per holder; an id missing from the layout leaves its field null
         * and fails at bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivView = itemView.findViewById(R.id.iv_view);
            textTitle = itemView.findViewById(R.id.text_title);
            textCategory = itemView.findViewById(R.id.text_category);
            textPrice = itemView.findViewById(R.id.text_price);
            textNum = itemView.findViewById(R.id.text_num);
            textquanityinfo = itemView.findViewById(R.id.text_quanityinfo);
        }
    }
}
