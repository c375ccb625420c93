/*
 * Shows an order's products as RecyclerView rows with title, price, unit, image, optional stock
 * and a quantity control. The order status and type, given at construction or through the setters,
 * decide during binding whether stock is shown and whether the quantity can be changed. A quantity
 * change made in a row is written back into its product in the shared list and reported to the
 * IModeChangeListener, and getTotalPrice and getfloatTotalMoneytext compute the order total from
 * the current quantities and prices.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.RorderList;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.interfaces.IModeChangeListener;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.widget.NumberAddSubView;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    private List<RorderList.Orderproductbean> mDatas;
    private Context mContext;

    //订单状态，0：待付款，1：待收货（已签收）,2:已取消,4：退货,5:待收货(未签收)
    private int status;

    /**
     * Read together with status while binding: type 2 with status 1 shows stock, and type 1 locks
     * the quantity unless status is 1.
     */
    private int type;//订单类型
    IModeChangeListener listener;

    public OrderDetailAdapter(Context context, int type, int status, List<RorderList.Orderproductbean> datas, IModeChangeListener modeChangeListener) {
        mDatas = datas;
        mContext = context;
        listener = modeChangeListener;
        this.status = status;
        this.type = type;
    }

    /**
     * The new value affects only rows bound afterwards; no change notice is sent here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.template_order_goods, parent, false);

        return new ViewHolder(view);
    }

    public List<RorderList.Orderproductbean> getDatas() {
        return mDatas;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RorderList.Orderproductbean cart = mDatas.get(position);

        holder.mTvTitle.setText(cart.getProductName());
        holder.mTvPrice.setText("￥" + cart.getPrice());
        holder.mTvUnit.setText("" + cart.getProductUnit());

        //订单状态，0：待付款，1：待收货（已签收）,2:已取消,4：退货,5:待收货(未签收)
        //除了待收货（已签收）状态，其余状态均不显示库存
        if (status == 1 && type == 2) {
            //显示中包括待出库数
            String kc = "库存：" + cart.getProductStoreQuantity() + cart.getProductUnit();
            // A waiting quantity other than "0" adds it in red after a minus sign, e.g. stock 10,
            // waiting 3 and unit "箱" give "库存：10", a red "-3", then " 箱".
            if (!cart.getWaitingDeductQuantity().equals("0")) {
                kc = "库存：" + cart.getProductStoreQuantity() + "<font color='#FF0000'>-" + cart.getWaitingDeductQuantity() + "</font> " + cart.getProductUnit();
            }
            holder.mTvStorequa.setText(Html.fromHtml(kc));
            holder.mTvStorequa.setVisibility(View.VISIBLE);
        } else {
            holder.mTvStorequa.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so editing is locked when status is 5, or when type is 1 and
        // status is anything but 1.
        if (status == 5//待收货（未签收）
                || type == 1 && status != 1 //且订单类型为买方
                ) {
            holder.mNumberAddSubView.setEditable(false);
            holder.mNumberAddSubView.hideAddbutton();
        }
        // The watcher is removed while setValue loads the stored quantity and added back at the
        // end of binding, after this bind's button listener is in place.
        holder.mNumberAddSubView.removeTextwatcher();
        // The stored quantity is a string; a non-numeric value makes Float.valueOf throw
        // NumberFormatException.
        holder.mNumberAddSubView.setValue(Float.valueOf(cart.getProductQuantity()));
        GlideUtils.load(ShipmanageApplication.sContext, "https://" + cart.getImageUrl(), holder.mIvLogo);

        // Each callback stores the new value as a string, so 3 becomes "3.0", and puts the same
        // product back at the position captured when the row was bound.
        holder.mNumberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onButtonAddClick(View view, float value) {
                cart.setProductQuantity("" + value);
                // Removing and re-adding at the same index leaves the list's size and order
                // unchanged.
                mDatas.remove(position);
                mDatas.add(position, cart);
                // UPDATE_ORDERPRODUCT with the row position is reported to the listener after each
                // quantity change.
                listener.onModeChanged(IdiyMessage.UPDATE_ORDERPRODUCT, position);
            }

            @Override

            public void onButtonSubClick(View view, float value) {
                cart.setProductQuantity("" + value);
                mDatas.remove(position);
                mDatas.add(position, cart);
                 listener.onModeChanged(IdiyMessage.UPDATE_ORDERPRODUCT, position);

            }

            @Override
            public void onTextchange(float f) {
                cart.setProductQuantity("" + f);
                mDatas.remove(position);
                mDatas.add(position, cart);
                listener.onModeChanged(IdiyMessage.UPDATE_ORDERPRODUCT, position);


                LogUtil.d("orderdetailadapter", f + "afterTextChanged mNumberAddSubView", true);
            }
        });

        holder.mNumberAddSubView.addTextwatcher();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here.
        return mDatas.size();
    }

    /**
     * Adds quantity times price for each product, skipping prices "-" and "议价"; each product is
     * computed in double and narrowed to float when added, e.g. quantities 2 and 1 at prices 3.5
     * and 4 give 11.0.
     */
    public float getTotalPrice() {
        float sum = 0;

        // hasDatas returns true when the list has items, so an empty or null list gives 0.
        if (!hasDatas()) {
            return sum;
        }

        for (RorderList.Orderproductbean cart : mDatas) {

            if (!cart.getPrice().equals("-") && !cart.getPrice().equals("议价")) {
                sum += Double.valueOf(cart.getProductQuantity()) * cart.getFloatPrice();
            }
        }
        return sum;
    }

    /**
     * A total of 0 gives "", 12.0 gives "12" by dropping ".0", and 12.25 goes through
     * String.format with one decimal as "12.3", using the default locale's decimal mark;
     * getTotalPrice runs twice.
     */
    public String getfloatTotalMoneytext() {
        String outtext = "";
        String total = "" + getTotalPrice();
        if (!total.equals("0.0")) {
            String formatted = String.format("%.1f", getTotalPrice());
            outtext = total.endsWith(".0") ? total.replace(".0", "") : formatted;
        }
        return outtext;
    }

    private boolean hasDatas() {
        // Used by getTotalPrice so that a null or empty list yields a zero total.
        return (mDatas != null && mDatas.size() > 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle, mTvUnit;
        private TextView mTvPrice;
        private ImageView mIvLogo;
        private TextView mTvStorequa;// 库存数量
        private NumberAddSubView mNumberAddSubView;

        public ViewHolder(View view) {
            super(view);
            mTvUnit = view.findViewById(R.id.text_unit);
            mIvLogo = view.findViewById(R.id.iv_view);
            mTvTitle = view.findViewById(R.id.text_title);
            mTvPrice = view.findViewById(R.id.text_price);
            mTvStorequa = view.findViewById(R.id.text_storequantity);

            mNumberAddSubView = view.findViewById(R.id.num_control);

        }
    }


}
