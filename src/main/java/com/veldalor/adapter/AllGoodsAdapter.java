/*
 * Shows HotGoods.GoodsBean items in a RecyclerView as template_all_wares rows with image, title,
 * unit price, category, sales, shop name and stock. onCreateViewHolder makes the adapter the click
 * handler of every row. onBindViewHolder stores the row's position as the view's tag, and onClick
 * reads that tag back to report onItemClick; the btn_add button instead reports onBtnClick with
 * the position from its bind. clearData and addData change the held list in place and send
 * matching range notices, so views stay in step with the list.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.HotGoods;
import com.veldalor.utils.CartShopProvider;
import com.veldalor.utils.GlideUtils;

import java.util.List;

public class AllGoodsAdapter extends RecyclerView.Adapter<AllGoodsAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Set again from the parent's context on each onCreateViewHolder call.
     */
    private LayoutInflater mInflater;
    private List<HotGoods.GoodsBean> mDatas;
    private OnItemClickListener mOnItemClickListener = null;
    CartShopProvider provider;



    public AllGoodsAdapter(List<HotGoods.GoodsBean> datas, Context context) {

            this.mDatas=datas;
            this.mContext=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.template_all_wares, parent, false);
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewposition) {
        HotGoods.GoodsBean item = getData(viewposition);

        GlideUtils.load(ShipmanageApplication.sContext,"https://"+item.getImgUrl(),holder.ivView);

        holder.textquanityinfo.setVisibility(View.GONE);
        holder.textTitle.setText(item.getProductName());
        // An empty price hides the label; a priced item shows it again on a recycled holder.
        if (!item.getPrice().equals("")) {
            holder.textPrice.setVisibility(View.VISIBLE);
            holder.textPrice.setText("¥" + item.getPrice() + "/" + item.getDefaultProductUnit());
        } else {
            holder.textPrice.setVisibility(View.INVISIBLE);
        }
        holder.textCategory.setText(item.getCategoryName());
        holder.textSalenum.setText("销量：" + item.getSale());
        holder.textshopinfo.setText(item.getShopName());
        // A quantity of exactly "0" blanks both stock and category, overriding the category set
        // above, so this must stay after that line. Otherwise the stock is quantity plus unit or,
        // when a waiting quantity is set, available minus waiting: the subtraction runs before the
        // concatenation, so 10 and 3 give 7 in the getters' numeric form, followed by the unit.
        if (!item.getProductQuantity().equals("0")) {
            String num = item.getProductQuantity() + item.getDefaultProductUnit();
            if (!item.getWaitingQuantity().equals("0")) {
                num = item.getdoubleProductQuantity() - item.getdoubleWaitingQuantity()
                        + item.getDefaultProductUnit();
            }
            // Html.fromHtml parses the text as HTML, so any markup in the unit is rendered rather
            // than shown as characters.
            holder.textNum.setText(Html.fromHtml(num));
        } else {
            holder.textNum.setText("");
            holder.textCategory.setText("");
        }
        // Tagged again on every bind so onClick gets the position of the item now shown, not of
        // the first item bound to this recycled view.
        holder.itemView.setTag(viewposition);
        // findViewById leaves mButton null when the layout has no btn_add; the new listener
        // captures the position of this bind.
        if (holder.mButton != null) {
            holder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnItemClickListener.onBtnClick(v,viewposition);
                }
            });
        }
    }


    private HotGoods.GoodsBean getData(int position) {
        return mDatas.get(position);
    }

    public List<HotGoods.GoodsBean> getDatas() {
        return mDatas;
    }

    public void clearData() {
        // The count is read before clear() because the removal notice needs the number of rows
        // that were there.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addData(List<HotGoods.GoodsBean> data) {
        addData(0, data);
    }

    /**
     * Items are always appended at the end, whatever i is, and reported as inserted there.
     */
    public void addData(int i, List<HotGoods.GoodsBean> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            // The start index is the old size: 5 existing plus 3 new reports 3 rows inserted from
            // index 5. A null or empty list changes nothing and sends no notice.
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * onItemClick is for taps on the whole row, onBtnClick for the btn_add button.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onBtnClick(View view,int position);
    }

    /**
     * Each child view is looked up once per inflated row, so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivView;
        TextView textTitle,textshopinfo;
        TextView textCategory;
        TextView textPrice;
        TextView textSalenum,textquanityinfo;
        TextView textNum;

        Button mButton;

        public ViewHolder(View view) {
            super(view);
            ivView = view.findViewById(R.id.iv_view);
            textTitle = view.findViewById(R.id.text_title);
            textCategory = view.findViewById(R.id.text_category);
            textPrice = view.findViewById(R.id.text_price);
            textSalenum = view.findViewById(R.id.text_salenum);
            textNum = view.findViewById(R.id.text_num);
            textquanityinfo = view.findViewById(R.id.text_quanityinfo);
            textshopinfo=view.findViewById(R.id.text_shop);

            mButton = view.findViewById(R.id.btn_add);
        }
    }


}
