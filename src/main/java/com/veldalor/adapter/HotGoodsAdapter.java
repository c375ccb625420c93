/*
 * Fills a RecyclerView with HotGoods.GoodsBean entries as template_hot_wares rows showing image,
 * title, unit price, category, sales and remaining stock. The adapter is the click listener of
 * every row it inflates. Each bind writes the row's position into the view's tag, which onClick
 * turns into an onItemClick call, while the btn_add button, when present, calls onBtnClick with
 * the position from its bind. clearData and addData edit the held list in place and report the
 * matching ranges, so views and data stay aligned.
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

public class HotGoodsAdapter extends RecyclerView.Adapter<HotGoodsAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced from the parent's context on each onCreateViewHolder call.
     */
    private LayoutInflater mInflater;
    private List<HotGoods.GoodsBean> mDatas;
    private OnItemClickListener mOnItemClickListener = null;
    CartShopProvider provider;



    public HotGoodsAdapter(List<HotGoods.GoodsBean> datas, Context context) {

            this.mDatas=datas;
            this.mContext=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.template_hot_wares, parent, false);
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
        // Stock of exactly "0" clears both stock and category, overwriting the category just set,
        // so the order of these lines matters. With stock, the text is quantity plus unit; with a
        // waiting quantity other than "0", the number is stock minus waiting, computed before the
        // unit is appended: 10 and 3 give 7 in the getters' numeric form, then the unit.
        if (!item.getProductQuantity().equals("0")) {
            String num = item.getProductQuantity() + item.getDefaultProductUnit();
            if (!item.getWaitingQuantity().equals("0")) {
                num = item.getdoubleProductQuantity() - item.getdoubleWaitingQuantity()
                        + item.getDefaultProductUnit();
            }
            // Html.fromHtml treats the text as HTML, so any tags in the unit are rendered, not
            // shown.
            holder.textNum.setText(Html.fromHtml(num));
        } else {
            holder.textNum.setText("");
            holder.textCategory.setText("");
        }
        // The tag is rewritten on every bind so a recycled view reports its current position to
        // onClick.
        holder.itemView.setTag(viewposition);
        // mButton is null when the inflated layout has no btn_add; the listener keeps the position
        // of this bind.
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
        // Read before clearing, since after clear() the size is 0 and the notice needs the number
        // of removed rows.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addData(List<HotGoods.GoodsBean> data) {
        addData(0, data);
    }

    /**
     * Always appends at the end, whatever i is, and reports the new rows as inserted there.
     */
    public void addData(int i, List<HotGoods.GoodsBean> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            // Inserted rows start at the previous size: with 4 rows and 2 new ones the notice
            // covers indexes 4 and 5. A null or empty list is ignored without a notice.
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Row taps are ignored until a listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * onItemClick reports a tap on a row, onBtnClick a tap on its btn_add button.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onBtnClick(View view,int position);
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivView;
        TextView textTitle;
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

            mButton = view.findViewById(R.id.btn_add);
        }
    }


}
