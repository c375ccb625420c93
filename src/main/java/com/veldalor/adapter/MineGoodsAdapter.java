/*
 * Shows the user's goods as RecyclerView rows, each inflated from template_mine_goods and filled
 * from a HotGoods.GoodsBean in the backing list. Binding greys rows whose publish status is "0" or
 * "2", hides empty price and specification fields, and shows available stock as quantity minus
 * waiting quantity when the waiting quantity is not "0". Each row's root view carries its bound
 * position as a tag, which the adapter's own click handler reads before calling the registered
 * OnItemClickListener. The list is the caller's own and is edited in place by the clear and add
 * methods, each of which sends the matching range notice.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.HotGoods;
import com.veldalor.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MineGoodsAdapter extends RecyclerView.Adapter<MineGoodsAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference from the constructor, so the caller's list and the shown rows change
     * together; getDatas hands back this same list.
     */
    private List<HotGoods.GoodsBean> mDatas;//商品数据对象
    private Context mContext;
    private LayoutInflater mInflater;

    public MineGoodsAdapter(List<HotGoods.GoodsBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.template_mine_goods, parent, false);
        // 设置Item点击事件
        view.setOnClickListener(this);
        // Every inflated row routes clicks to onClick below, which depends on the position tag
        // written in onBindViewHolder.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each getter whose result is compared with equals must return non-null for binding to
        // succeed.
        HotGoods.GoodsBean goodsbean = getData(position);

        if (!goodsbean.getImgUrl().equals("")) {
            GlideUtils.load(ShipmanageApplication.sContext, "https://" + goodsbean.getImgUrl(), holder.ivView);
        } else {
            //背景图片原型
            GlideUtils.load(ShipmanageApplication.sContext, "https://" + goodsbean.getImgUrl(), holder.ivView);
        }
        // The label is hidden first so that a recycled row shows it again only when this item's
        // status is "0" or "2".
        holder.textpublishinfo.setVisibility(View.GONE);

        String value = "";
        // Status "0" gives "未上架" and "2" gives "已下架", both on a grey background; any other value
        // gives a white row with an empty, hidden label.
        if (goodsbean.getPublishStatus().equals("0")) {
            holder.textpublishinfo.setVisibility(View.VISIBLE);

            //0：未上架，2：已下架
            value = value + "未上架";
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.base_gray_cc));
        } else if (goodsbean.getPublishStatus().equals("2")) {
            holder.textpublishinfo.setVisibility(View.VISIBLE);

            //0：未上架，2：已下架
            value = value + "已下架";
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.base_gray_cc));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.textpublishinfo.setText(value);

        holder.textTitle.setText(goodsbean.getProductName());
        holder.textCategory.setText(goodsbean.getCategoryName());
        // Count and unit are joined directly, e.g. sale 12 and unit "箱" give "销量：12箱".
        holder.textSalenum.setText("销量：" + goodsbean.getSale() + goodsbean.getDefaultProductUnit());

        // Each price is handled on its own, so a row may show both, one or neither of cost and
        // retail price.
        if (!goodsbean.getCostPrice().equals("")) {
            holder.textCostPrice.setVisibility(View.VISIBLE);
            holder.textCostPrice.setText("成本价￥" + goodsbean.getCostPrice());
        } else {
            holder.textCostPrice.setVisibility(View.GONE);

        }
        if (!goodsbean.getPrice().equals("")) {
            holder.textPrice.setVisibility(View.VISIBLE);
            holder.textPrice.setText("零售价￥" + goodsbean.getPrice());
        } else {
            holder.textPrice.setVisibility(View.GONE);

        }


        // Made visible first so that a row hidden for an earlier item comes back; it is hidden
        // only when both specification and storage area are empty, and an empty one of the two is
        // set to "" so a recycled row's old text does not remain.
        holder.mlayoutSpeci.setVisibility(View.VISIBLE);
        if (goodsbean.getSpecifications().equals("") && goodsbean.getStoreArea().equals("")) {
            holder.mlayoutSpeci.setVisibility(View.GONE);
        } else {
            if (!goodsbean.getSpecifications().equals("")) {
                holder.textSpeci.setText("规格：" + goodsbean.getSpecifications());
            } else {
                holder.textSpeci.setText("");
            }
            if (!goodsbean.getStoreArea().equals("")) {
                holder.textStore.setText("库位：" + goodsbean.getStoreArea());
            } else {
                holder.textStore.setText("");
            }
        }
        // A quantity of "0" clears the text. With a waiting quantity other than "0", the shown
        // value is the double difference plus the unit: 10 in stock and 3 waiting give "7.0"
        // followed by the unit; otherwise the raw quantity string is shown.
        if (!goodsbean.getProductQuantity().equals("0")) {
            String info = goodsbean.getProductQuantity() + goodsbean.getDefaultProductUnit();
            if (!goodsbean.getWaitingQuantity().equals("0")) {
                //存在待出库数，显示可用库存
                info = goodsbean.getdoubleProductQuantity() - goodsbean.getdoubleWaitingQuantity() + goodsbean.getDefaultProductUnit();
            }
            // Passing through Html.fromHtml means any markup inside the quantity or unit strings
            // is rendered, not shown literally.
            holder.textNum.setText(Html.fromHtml("" + info));

        } else {
            holder.textNum.setText("");
        }

        // onClick casts this tag back to int; it is rewritten on every bind, so it holds the
        // position the row was last bound at.
        holder.itemView.setTag(position);

        if (holder.mButton != null) {
            holder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivView;
        TextView textTitle;
        TextView textNum;
        TextView textSalenum;
        TextView textStore;
        TextView textSpeci;
        TextView textCategory;
        TextView textCostPrice;
        TextView textPrice;
        Button mButton;
        TextView textpublishinfo;
        LinearLayout mlayoutSpeci;

        public ViewHolder(View itemView) {
            super(itemView);
            ivView = itemView.findViewById(R.id.iv_view);
            textTitle = itemView.findViewById(R.id.text_title);
            textSalenum = itemView.findViewById(R.id.text_salenum);
            textNum = itemView.findViewById(R.id.text_num);
            textStore = itemView.findViewById(R.id.text_storearea);
            textSpeci = itemView.findViewById(R.id.text_specification);
            textCategory = itemView.findViewById(R.id.text_category);
            textCostPrice = itemView.findViewById(R.id.text_costprice);
            textPrice = itemView.findViewById(R.id.text_price);
            textpublishinfo = itemView.findViewById(R.id.text_publishinfo);
            mButton = itemView.findViewById(R.id.btn_add);
            mlayoutSpeci = itemView.findViewById(R.id.layout_specification);

        }
    }

    /**
     * Indexes the list directly with no range check.
     */
    private HotGoods.GoodsBean getData(int i) {
        return mDatas.get(i);
    }

    public List<HotGoods.GoodsBean> getDatas() {
        return mDatas;
    }

    /**
     * 清除数据集
     */
    public void clearData() {
        // The size is read before clear so the removal notice covers every row that was shown.
        int itemCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    /**
     * 清除页面数据
     */
    public void clearcurrentpageData(int currentpage) {
        // Pages are 10 rows: page 2 gives indices 10 to 19, and with 15 items end is clamped to
        // 15, so rows 10 to 14 are collected and a removal of 5 rows starting at 10 is reported.
        int star = (currentpage - 1) * 10;
        int end = star + 10;
        if (end > mDatas.size()) {
            end = mDatas.size();
        }

        List<HotGoods.GoodsBean> mlist = new ArrayList<>();
        for (int i = star; i < end; i++) {
            mlist.add(mDatas.get(i));
        }
        // removeAll matches by equals, so any element equal to a collected one is removed wherever
        // it sits in the list.
        mDatas.removeAll(mlist);
        notifyItemRangeRemoved(star, end - star);
    }


    /**
     * 添加末尾数据集
     */
    public void addData(List<HotGoods.GoodsBean> dataList) {
        addData(0, dataList);
    }

    /**
     * 添加全部数据集
     */
    public void addData(int position, List<HotGoods.GoodsBean> dataList) {
        // A null or empty list changes nothing and sends no notice.
        if (dataList != null && dataList.size() > 0) {
            mDatas.addAll(dataList);
            // The rows always go at the end, whatever position is, and are reported as inserted there.
            notifyItemRangeInserted(mDatas.size() - dataList.size(), dataList.size());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    // 声明自定义的监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops item clicks from being
     * forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        // 另外一种写法是将点击事件放置在ViewHolder内部处理
        // 当用户设置了OnItemClickListener的时候才会触发RecyclerView的Item的OnClick事件
        if (mOnItemClickListener != null) {
            // 使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

}
