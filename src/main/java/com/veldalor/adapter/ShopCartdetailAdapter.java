/*
 * Lists the items of one shop inside a cart row, with a checkbox, name, unit price, quantity
 * stepper, unit and image for each. Tapping a row flips the item's checked flag and reports it
 * upward together with the row position and the shop id. Changing the quantity stores it on the
 * item and sends an asynchronous cart update through the controller. After either change the total
 * is recomputed through the owning ShopCartAdapter, which the listener is cast to, so that adapter
 * must be the listener.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.ShoppingCart;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.BaseController;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.widget.NumberAddSubView;

import java.util.List;

public class ShopCartdetailAdapter extends RecyclerView.Adapter<ShopCartdetailAdapter.ViewHolder>{
    private Context mContext;
    private List<ShoppingCart> mDatas;
    private CheckItemListener mCheckListener;
    private BaseController mControl;
    /**
     * Shop id of the enclosing cart row, passed with each check event so the receiver can tell
     * which shop the item belongs to.
     */
    private int parentid;

    /**
     * The listener must be a ShopCartAdapter, because every click and quantity callback casts it
     * to that type to call showTotalPrice.
     */
    public ShopCartdetailAdapter(Context context, BaseController control, List<ShoppingCart> datas, int shopId, final CheckItemListener checkItemListener) {
        mContext = context;
        mDatas = datas;
        mCheckListener = checkItemListener;
        mControl = control;
        parentid=shopId;
    }

    @NonNull
    @Override
    public ShopCartdetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.template_cart_detail, parent, false);
        return new ShopCartdetailAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopCartdetailAdapter.ViewHolder holder, final int position) {
        final ShoppingCart data = mDatas.get(position);

        holder.mTvTitle.setText(data.getProductName());
        // The price is prefixed with a label and the ￥ sign.
        holder.mTvPrice.setText("单价￥" + data.getPrice());
        holder.mCheckBox.setChecked(data.isChecked());
        // setValue runs while the stepper's text watcher is removed and before the new button
        // listener is attached, so writing the bound quantity into a recycled view happens outside
        // the span where the watcher is attached. addTextwatcher at the end of this method
        // attaches it again.
        holder.mNumberAddSubView.removeTextwatcher();
        // The item's quantity is held as a double and narrowed to float for the stepper.
        holder.mNumberAddSubView.setValue((float)data.getdoubleProductQuantity());
        holder.mTvUnit.setText(data.getDefaultProductUnit());
        GlideUtils.load(ShipmanageApplication.sContext, "https://" + data.getImgUrl(), holder.mIvLogo);

        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item bean is updated first, and the checkbox is then set from it, so the
                // view always shows the bean's state.
                data.setIsChecked(!data.isChecked());
                holder.mCheckBox.setChecked(data.isChecked());
                if (mCheckListener != null) {
                    // position is the value captured when this row was bound.
                    mCheckListener.itemChecked(data, holder.mCheckBox.isChecked(),position,parentid);
                }
                // Rebinding every row redraws the list from the beans, including the flag just
                // changed, before the total is recomputed.
                notifyDataSetChanged();
                ((ShopCartAdapter)mCheckListener).showTotalPrice();
            }
        });
        // All three callbacks store the quantity as a float string, for example "3.0", and send
        // UPDATE_CART_PRODUCT with the item id and the new value. The total is then recalculated.
        holder.mNumberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onButtonAddClick(View view, float value) {
                data.setProductQuantity(""+value);
                mControl.sendAsyncMessage(IdiyMessage.UPDATE_CART_PRODUCT, data.getId(), value);
                ((ShopCartAdapter)mCheckListener).showTotalPrice();

            }

            @Override
            public void onButtonSubClick(View view, float value) {
                data.setProductQuantity(""+value);
                mControl.sendAsyncMessage(IdiyMessage.UPDATE_CART_PRODUCT, data.getId(), value);
                ((ShopCartAdapter)mCheckListener).showTotalPrice();
            }

            @Override
            public void onTextchange(float value) {
                data.setProductQuantity(""+value);
                // Only the typed-in path logs the new quantity; the button paths send the same
                // update without logging.
                LogUtil.e("shopcartdetail", "setProductQuantity " + value, true);
                mControl.sendAsyncMessage(IdiyMessage.UPDATE_CART_PRODUCT, data.getId(), value);
                ((ShopCartAdapter)mCheckListener).showTotalPrice();

            }

        });
        // Reattached last, after the value and the new button listener are set, so the watcher is
        // attached again only once binding is complete.
        holder.mNumberAddSubView.addTextwatcher();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlContent;
        private CheckBox mCheckBox;
        private ImageView mIvLogo;
        private TextView mTvTitle;
        private TextView mTvPrice;
        private NumberAddSubView mNumberAddSubView;
        private TextView mTvUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlContent = itemView.findViewById(R.id.ll_item);
            mCheckBox= itemView.findViewById(R.id.checkbox);
            mIvLogo = itemView.findViewById(R.id.iv_view);
            mTvTitle = itemView.findViewById(R.id.text_title);
            mTvPrice = itemView.findViewById(R.id.text_price);
            mNumberAddSubView = itemView.findViewById(R.id.num_control);
            mTvUnit = itemView.findViewById(R.id.text_unit);
        }
    }

    public interface CheckItemListener {
        void itemChecked(ShoppingCart data, boolean isChecked, int position, int parentid);
    }

}
