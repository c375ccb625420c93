/*
 * Lists favorited shops in a RecyclerView, inflating template_myfavoriate for each row and filling
 * it from a Shop in the backing list. Each bound row is tagged with its position, and the adapter
 * itself handles every row's click and long click, forwarding both with that tag to a single
 * OnItemClickListener. The backing list is the caller's own and is cleared or appended to in
 * place, with a range notice after each change.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.Shop;
import com.veldalor.utils.GlideUtils;

import java.util.List;

public class MyFavoriateAdapter extends RecyclerView.Adapter<MyFavoriateAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Held by reference, so changes made through clearData and addData are seen by the caller and
     * by getDatas.
     */
    private List<Shop> mDatas;//店铺数据对象
    private Context context;
    private LayoutInflater mInflater;

    public MyFavoriateAdapter(List<Shop> mDatas, Context context) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.template_myfavoriate, parent, false);
        // 设置Item点击事件
        view.setOnClickListener(this);
        // Both handlers are the adapter itself, so a listener set after rows exist still receives
        // their events.
        view.setOnLongClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //加载数据
        Shop shop = getData(position);
        //背景图片
        GlideUtils.load(ShipmanageApplication.sContext, shop.getBackground(), holder.ivView);
        // A non-empty remark goes in brackets after the shop number on the second line, e.g. name
        // "A", number "001", remark "x" give "A", a line break, then "001(x)".
        if (!shop.getRemark().equals("")) {
            holder.textTitle.setText(shop.getShopName() + "\n" + shop.getShopNumber() + "(" + shop.getRemark() + ")");
        } else {
            holder.textTitle.setText(shop.getShopName() + "\n" + shop.getShopNumber());
        }
        holder.textProfile.setText(shop.getShopProfile());
        // Read back by onClick and onLongClick as the row's position.
        holder.itemView.setTag(position);
        // Province, city and address are joined with no separator.
        holder.textAddress.setText(shop.getProvinceName() + shop.getCityName() + shop.getAddress());
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivView;
        TextView textTitle;
        TextView textProfile;
        TextView textAddress;
        LinearLayout itemlayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemlayout = itemView.findViewById(R.id.linear_my_favorite);
            ivView = itemView.findViewById(R.id.iv_view);
            textTitle = itemView.findViewById(R.id.text_title);
            textProfile = itemView.findViewById(R.id.text_profile);
            textAddress = itemView.findViewById(R.id.text_address);

        }
    }

    /**
     * Indexes the list directly with no range check.
     */
    private Shop getData(int i) {
        return mDatas.get(i);
    }

    public List<Shop> getDatas() {
        return mDatas;
    }

    /**
     * 清除数据集
     */
    public void clearData() {
        // A null list is left alone and no notice is sent; otherwise the size is read before clear
        // so the notice covers every removed row.
        if (mDatas != null) {
            int itemCount = mDatas.size();
            mDatas.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    /**
     * 添加末尾数据集
     */
    public void addData(List<Shop> dataList) {
        addData(0, dataList);
    }

    /**
     * 添加全部数据集
     */
    public void addData(int position, List<Shop> dataList) {
        // An empty but non-null list still sends an insert notice, of no rows. The rows always go
        // at the end, whatever position is, and are reported as inserted there.
        if (dataList != null) {
            mDatas.addAll(dataList);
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

        /**
         * Called from onLongClick with the same position tag that onItemClick receives.
         */
        void onItemLongClick(View view, int position);
    }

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

    @Override
    public boolean onLongClick(View view) {
        // 当用户设置了OnItemClickListener的时候才会触发RecyclerView的Item的LongClick事件
        if (mOnItemClickListener != null) {
            // 使用getTag方法获取数据
            mOnItemClickListener.onItemLongClick(view, (int) view.getTag());
        }
        // Returning false leaves the long press unconsumed, so Android may still deliver the
        // ordinary click when the press ends, and onItemClick can follow onItemLongClick.
        return false;
    }
}
