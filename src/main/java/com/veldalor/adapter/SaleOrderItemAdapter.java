/*
 * Shows orders in a RecyclerView with order number, pay total and a status text, and sets the
 * labels and visibility of two row buttons from status and pay status. The list comes from
 * setDatas and is changed in place by clearData and addData, which report the changed range to the
 * RecyclerView. doBtn carries the per-status action label and doBtn2 the pay confirmation, shown
 * only for unpaid orders in statuses 2 to 4.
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
import com.veldalor.utils.LogUtil;
import com.veldalor.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderItemAdapter extends RecyclerView.Adapter<SaleOrderItemAdapter.OrderViewHolder> implements View.OnClickListener {
    /**
     * Caller's list reference; null until setDatas, reported as zero rows by getItemCount.
     */
    private List<RorderList> mDatas;
    private Context mContext;
    LayoutInflater mInflater;
    private IOrderItemClickListener listener;
    private OnItemClickListener mOnItemClickListener = null;


    /**
     * Only the context is kept; listener stays null until setBtnClickListener.
     */
    public SaleOrderItemAdapter(Context context) {
        this.mContext = context;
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
        View view = mInflater.inflate(R.layout.order_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        RorderList rorderList = mDatas.get(position);
        ArrayList<String> cateGoodsList = new ArrayList<>();
        holder.orderNoTv.setText("订单编号:" + rorderList.getOrderNo());
        // The pay total is shown as the string the bean returns, without formatting.
        holder.priceTv.setText("总价:" + rorderList.getPayTotalMoney());
        // doBtn is made visible and doBtn2 hidden again on every bind because the states below
        // change them and the holder may be recycled.
        holder.doBtn.setVisibility(View.VISIBLE);
        holder.doBtn2.setVisibility(View.GONE);

        // Non-numeric status or pay status throws NumberFormatException; a status outside 1 to 5
        // leaves the text and the button labels as the recycled row had them.
        switch (Integer.valueOf(rorderList.getStatus())) {
            // New order: only doBtn is shown, labelled as a reminder to accept.
            case 1://下订单
                holder.orderStateTv.setText("已下单");
                holder.doBtn2.setVisibility(View.GONE);
                holder.doBtn.setText("提醒接单");
                holder.doBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 2://厂商接单
                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已接单");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    holder.orderStateTv.setText("已收款，已接单");
                } else {
                    holder.orderStateTv.setText("已接单");
                }
                // Pay status 0 is the only case that shows doBtn2; with "1" or "2" it stays hidden
                // from the reset above.
                if (Integer.valueOf(rorderList.getPayStatus()) == 0) {
                    holder.doBtn2.setVisibility(View.VISIBLE);
                    holder.doBtn2.setText("确认支付");
                    holder.doBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                holder.doBtn.setText("提醒发货");
                holder.doBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 3://厂商发货
                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已发货");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    holder.orderStateTv.setText("已收款，已发货");
                } else {
                    holder.orderStateTv.setText("已发货");
                }
                if (Integer.valueOf(rorderList.getPayStatus()) == 0) {
                    holder.doBtn2.setVisibility(View.VISIBLE);
                    holder.doBtn2.setText("确认支付");
                    holder.doBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                holder.doBtn.setText("确认收货");
                holder.doBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 4://订单完成
                if (Integer.valueOf(rorderList.getPayStatus()) == 1) {
                    holder.orderStateTv.setText("已支付，已收货");
                } else if (Integer.valueOf(rorderList.getPayStatus()) == 2) {
                    holder.orderStateTv.setText("已收款，已收货");
                } else {
                    holder.orderStateTv.setText("已收货");
                }
                if (Integer.valueOf(rorderList.getPayStatus()) == 0) {
                    holder.doBtn2.setVisibility(View.VISIBLE);
                    holder.doBtn2.setText("确认支付");
                    holder.doBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // A finished order hides doBtn, so doBtn2 is the only button that can appear.
                holder.doBtn.setVisibility(View.GONE);
                holder.doBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 5://订单取消
                // Cancelled: doBtn hidden here and doBtn2 hidden by the reset, so the row has no
                // buttons.
                holder.orderStateTv.setText("取消订单");
                holder.doBtn.setVisibility(View.GONE);
                break;
        }

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Calls size() on the product list, so a null product list throws during binding.
        LogUtil.d("orderitem", "rorderList.getOrderproductbeanList()" + rorderList.getOrderproductbeanList().size(), true);
    }

    public List<RorderList> getDatas() {
        return mDatas;
    }

    public void clearData() {
        // Count taken before clearing so the removal range covers all old rows; mDatas must be
        // set.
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
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.do_btn)
        Button doBtn;
        @BindView(R.id.do_btn_2)
        Button doBtn2;

        public OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
