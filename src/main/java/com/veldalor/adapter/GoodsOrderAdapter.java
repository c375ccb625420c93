/*
 * Lists the cart items chosen for an order as template_createorder_goods rows with title, price,
 * unit, quantity and image, and sums their cost. The list given to the constructor is held by
 * reference, so getDatas, getItemCount and getTotalPrice reflect any later changes the caller
 * makes to it.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.ShoppingCart;
import com.veldalor.interfaces.IModeChangeListener;
import com.veldalor.utils.GlideUtils;

import java.util.List;

public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderAdapter.ViewHolder>{

    private Context mContext;
    private List<ShoppingCart> mDatas;
    IModeChangeListener listener;

    public GoodsOrderAdapter(Context context, List<ShoppingCart> shoppingCarts, IModeChangeListener listener) {
        mContext=context;
        mDatas=shoppingCarts;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.template_createorder_goods,parent,false);
        return new ViewHolder(view);
    }

    public List<ShoppingCart> getDatas(){
        return mDatas;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShoppingCart shoppingCart=mDatas.get(position);
        holder.mTvTitle.setText(shoppingCart.getProductName());
        holder.mTvPrice.setText("¥"+shoppingCart.getPrice());
        // Concatenating with "" turns any unit value into text, including "null" when the unit is
        // null.
        holder.mTvUnit.setText(""+shoppingCart.getProductUnit());
        holder.mTvQuantity.setText(shoppingCart.getProductQuantity());

        GlideUtils.load(ShipmanageApplication.sContext,"https://"+shoppingCart.getImgUrl(),holder.mIvLogo);


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Returns 0 for a null or empty list; otherwise adds quantity times price for each item,
     * skipping any whose price is "-". Quantity "2" at price 3.5 adds 7.0. The compound assignment
     * narrows each double product to float, and a non-numeric quantity makes Double.valueOf throw
     * NumberFormatException.
     */
    public float getTotalPrice(){

        if(!hasDatas()){
            return 0;
        }

        float sum=0;

        for(ShoppingCart shoppingCart:mDatas){

                if(!shoppingCart.getPrice().equals("-")){
                    sum+=Double.valueOf(shoppingCart.getProductQuantity()) * shoppingCart.getFloatPrice();
                }

        }

        return sum;

    }

    /**
     * Returns true when the list has items.
     */
    private boolean hasDatas(){

        return (mDatas!=null && mDatas.size()>0);
    }



    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIvLogo;
        private TextView mTvTitle;
        private TextView mTvPrice;
        private TextView mTvQuantity;
        private TextView mTvUnit;

        public ViewHolder(View view){
            super(view);
            mTvUnit=view.findViewById(R.id.text_unit);
            mIvLogo=view.findViewById(R.id.iv_view);
            mTvTitle=view.findViewById(R.id.text_title);
            mTvPrice=view.findViewById(R.id.text_price);
            // The quantity text is shown in the view with id num_control.
            mTvQuantity=view.findViewById(R.id.num_control);



        }


    }


}
