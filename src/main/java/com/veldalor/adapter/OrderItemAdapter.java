/*
 * Shows orders in a RecyclerView, one row per RorderList, with number, total, product count,
 * summed quantity, a counterpart name and a status text built from status and pay status. The type
 * given to the constructor picks the role: 1 shows the shop name and buyer buttons, 2 shows the
 * buyer name and shop buttons. Each button calls the IOrderItemClickListener with the order id.
 * setDatas must come before clearData or addData, which change the list in place and report the
 * changed range. A row tap reaches OnItemClickListener with the position kept in the row's tag.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalor.R;
import com.veldalor.bean.RorderList;
import com.veldalor.interfaces.IOrderItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderViewHolder> implements View.OnClickListener {
    /**
     * Held as the caller's list reference; null until setDatas, which getItemCount reports as zero
     * rows.
     */
    private List<RorderList> mDatas;
    private Context mContext;
    LayoutInflater mInflater;
    /**
     * Role selector: 1 or 2; any other value leaves orderSalename as the recycled row had it and
     * shows no buttons.
     */
    private int type;
    private IOrderItemClickListener listener;
    private OnItemClickListener mOnItemClickListener = null;

    public OrderItemAdapter(Context context, int type, IOrderItemClickListener clickListener) {
        this.mContext = context;
        this.type = type;
        this.listener = clickListener;
    }

    public void setDatas(List<RorderList> datas) {
        this.mDatas = datas;
    }

    public void setBtnClickListener(IOrderItemClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view = mInflater.inflate(R.layout.order_list_item, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Only reached when getItemCount is above zero, so mDatas is set here.
        RorderList rorderList = mDatas.get(position);
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        ArrayList<String> cateGoodsList = new ArrayList<>();
        //将数据绑定到ViewHolder
        holder.orderNoTv.setText("订单编号:" + rorderList.getOrderNo());
        holder.priceTv.setText("总金额：￥" + rorderList.getfloatTotalMoneytext());
        // Product count, not quantity: an order with three product entries shows 3.
        holder.orderVariety.setText("品种：" + rorderList.getOrderproductbeanList().size());
        // Quantities are summed as float, so 2.5 and 4 give "6.5", while 2 and 4 show as "6.0".
        float totalnum = 0;
        for (RorderList.Orderproductbean product : rorderList.getOrderproductbeanList()) {
            totalnum = totalnum + product.getfloatProductQuantity();
        }
        holder.orderTotalnum.setText("总数量：" + totalnum);
        if (type == 1) {
            holder.orderSalename.setText("" + rorderList.getShopName());
        } else if (type == 2) {
            holder.orderSalename.setText("" + rorderList.getBuyerName());
        }

        // Status and pay status are strings parsed here; a non-numeric value throws
        // NumberFormatException, and a status outside 1 to 5 keeps the recycled state text.
        switch (Integer.valueOf(rorderList.getStatus())) {
            case 1://下订单
                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已下单");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    holder.orderStateTv.setText("已收款，已下单");
                } else {
                    holder.orderStateTv.setText("已下单");
                }
                break;
            case 2://厂商接单

                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已接单");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    holder.orderStateTv.setText("已收款，已接单");
                } else {
                    holder.orderStateTv.setText("已接单");
                }
                break;
            case 3://厂商发货

                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已发货");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    holder.orderStateTv.setText("已收款，已发货");
                } else {
                    holder.orderStateTv.setText("已发货");
                }
                break;
            case 4://订单完成
                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已收货");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    // For a finished order, pay status 2 replaces the combined text with the
                    // completed text alone.
                    holder.orderStateTv.setText("已完成");
                } else {
                    holder.orderStateTv.setText("已收货");
                }
                break;
            case 5://订单取消
                holder.orderStateTv.setText("已取消");
                break;
        }
        // 行内按钮按状态显示：买家确认支付、确认收货；卖家确认接单、确认发货、确认收款
        final String id = rorderList.getId(), status = rorderList.getStatus(), pay = rorderList.getPayStatus();
        // Both buttons are hidden first because the holder may be recycled; the rules below show
        // at most the ones that apply.
        holder.doBtn.setVisibility(View.GONE);
        holder.doBtn2.setVisibility(View.GONE);
        if (type == 1) {
            // matches needs the whole string, so only status "2", "3" or "4" qualifies; status "3"
            // with pay "0" shows both buyer buttons.
            if (pay.equals("0") && status.matches("[234]")) {
                showBtn(holder.doBtn2, "确认支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.CustomerConfirmPayOrder(id);
                    }
                });
            }
            if (status.equals("3")) {
                showBtn(holder.doBtn, "确认收货", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.CustomerConfirmReach(id);
                    }
                });
            }
        } else if (type == 2) {
            // Seller actions on doBtn: accept for status "1", ship for status "2", nothing for the
            // others.
            if (status.equals("1")) {
                showBtn(holder.doBtn, "确认接单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ShopsureGetOrder(id);
                    }
                });
            } else if (status.equals("2")) {
                showBtn(holder.doBtn, "确认发货", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ShopConfirmDeliever(id);
                    }
                });
            }
            // Shown for pay "1" in every status except cancelled "5", independent of doBtn.
            if (pay.equals("1") && !status.equals("5")) {
                showBtn(holder.doBtn2, "确认收款", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ShopConfirmReceivepay(id);
                    }
                });
            }
        }
    }

    /**
     * Replaces any listener left from an earlier bind, so a recycled button never calls with an
     * old id.
     */
    private void showBtn(Button btn, String text, View.OnClickListener l) {
        btn.setText(text);
        btn.setOnClickListener(l);
        btn.setVisibility(View.VISIBLE);
    }

    public List<RorderList> getDatas() {
        return mDatas;
    }

    public void clearData() {
        // The count is taken before clearing so the removal range covers every old row; mDatas
        // must already be set.
        int itemCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    //添加数据到列表末尾
    public void addData(List<RorderList> list) {
        addData(0, list);
    }

    //添加数据到列表末尾，从position开始刷新
    public void addData(int position, List<RorderList> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            // The rows always go at the end, whatever position is, and are reported as inserted there.
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    @Override
    public int getItemCount() {
        // Guards the period before setDatas.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {
        // The tag is the position saved at bind time, not re-read from the adapter.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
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


    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_no_tv)
        TextView orderNoTv;
        @BindView(R.id.order_state_tv)
        TextView orderStateTv;
        @BindView(R.id.order_totalnum)
        TextView orderTotalnum;
        @BindView(R.id.order_variety)
        TextView orderVariety;
        @BindView(R.id.order_salename)
        TextView orderSalename;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.do_btn)
        Button doBtn;
        @BindView(R.id.do_btn_2)
        Button doBtn2;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
