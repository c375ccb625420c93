/*
 * Shows a shopping cart as one row per shop, each row holding the shop name and a nested vertical
 * list of that shop's items run by a ShopCartdetailAdapter. Check events from the nested adapters
 * come back through itemChecked and are passed on unchanged to the outer listener. The nested
 * adapters call showTotalPrice on this adapter, which sends the request on to the fragment so it
 * can recompute the total.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.bean.ShopCartBean;
import com.veldalor.bean.ShoppingCart;
import com.veldalor.controller.BaseController;
import com.veldalor.fragment.ShopCartFragment;
import com.veldalor.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder>  implements ShopCartdetailAdapter.CheckItemListener {
    private Context mContext;
    private List<ShopCartBean> mDatas;
    /**
     * Receives every item check event forwarded from the nested lists; showTotalPrice also casts
     * it to ShopCartFragment, so the listener given to the constructor has to be that fragment.
     */
    private CheckItemListener mCheckListener;
    private BaseController mControl;

    public ShopCartAdapter(Context context, BaseController control, List<ShopCartBean> datas, CheckItemListener checkItemListener) {
        mContext = context;
        mDatas = datas;
        mCheckListener = checkItemListener;
        mControl = control;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.template_cart, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ShopCartBean shopCartBean = mDatas.get(position);
        holder.mTvTitle.setText(shopCartBean.getShopName());
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // previous shop's items. The shop id is turned into an Integer and unboxed into the nested
        // adapter's int shop id. Passing this adapter as the listener routes the nested rows'
        // events and total requests back through here.
        final ShopCartdetailAdapter detailAdapter = new ShopCartdetailAdapter(mContext, mControl, shopCartBean.getShoppingCarts(), Integer.valueOf(shopCartBean.getShopId()), this);
        holder.mRecyclerview.setAdapter(detailAdapter);
        // The layout manager is set on each bind, right after the adapter is replaced.
        holder.mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void itemChecked(ShoppingCart data, boolean isChecked, int position, int parentid) {
        mCheckListener.itemChecked(data, isChecked, position, parentid);
    }

    /**
     * Works only while mCheckListener is a ShopCartFragment; any other listener type makes the
     * cast throw ClassCastException.
     */
    public void showTotalPrice() {
        ((ShopCartFragment) mCheckListener).showTotalPrice();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private RecyclerView mRecyclerview;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.text_title);
            mRecyclerview = itemView.findViewById(R.id.cart_item_product_iv);
        }
    }

    public interface CheckItemListener {
        void itemChecked(ShoppingCart data, boolean isChecked, int position, int parentid);
    }

}
