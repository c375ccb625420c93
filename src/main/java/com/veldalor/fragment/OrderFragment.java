/*
 * Shows one filtered, paged list of orders in a RecyclerView and passes order actions from the
 * list rows to OrderController. init reads tag, paytag and type from the arguments, creates the
 * controller, takes the current user's id and requests page 1. The controller answers through
 * handlerMessage. The shared state field decides what a list result does: STATE_NORMAL builds the
 * adapter, STATE_REFREH replaces its data and STATE_MORE appends to it. So state and currPage must
 * be set before each getData call. Pull-to-refresh, load-more, onResume and status-change results
 * all go back through that same request.
 */
package com.veldalor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.OrderdetailActivity;
import com.veldalor.adapter.OrderItemAdapter;
import com.veldalor.bean.RorderDetailBean;
import com.veldalor.bean.RorderList;
import com.veldalor.bean.Tab;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.OrderController;
import com.veldalor.interfaces.IOrderItemClickListener;
import com.veldalor.utils.LogUtil;

import java.util.List;

/**
 * Acts as the IOrderItemClickListener handed to the adapter, so the per-order buttons in each row
 * reach the Customer and Shop methods at the end of the class.
 */
public class OrderFragment extends BaseFragment implements IOrderItemClickListener {

    @BindView(R.id.all_order_rv)
    RecyclerView allOrderRv;
    @BindView(R.id.refresh_view)
    MaterialRefreshLayout mRefreshLaout;
    Unbinder unbinder;

    /**
     * Selects how the next ALL_ORDER_ACTION_RESULT is handled; it keeps its last value between
     * requests, and nothing shown here sets it back to STATE_NORMAL once a refresh or load-more
     * has run.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;

    /**
     * One-based page number sent with every list request; a refresh resets it to 1 and load-more
     * increments it before sending.
     */
    private int currPage = 1;
    /**
     * Starts at 10 and is overwritten when a TOTAL_ORDER_RESULT message arrives; load-more stops
     * once currPage reaches this value.
     */
    private int totalPage = 10;
    /**
     * Page size sent with every list request; nothing here changes it.
     */
    private int pageSize = 10;

    private List<RorderList.Orderproductbean> orders;

    /**
     * Filter values sent with every list request; "-1" stays when the arguments hold no "tag" or
     * "paytag" entry.
     */
    String tag = "-1";
    String paytag = "-1";

    /**
     * Read with getInt, so it is 0 when the arguments lack it; it goes to the adapter, the list
     * request and the detail screen.
     */
    int type = 0;

    private OrderItemAdapter mAdatper;

    private int uId;

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        String name = bundle.getString("key");
        tag = bundle.getString("tag", tag);
        paytag = bundle.getString("paytag", paytag);
        type = bundle.getInt("type");
        LogUtil.d("orderfragmenttag",name+"tag"+tag +"type"+type,true);
        // The controller must exist before initData, because getData sends through mControl.
        initControl();
        initData();

        initView();
        initRefreshLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    private void initData() {
        // The user id is held as a string, so Integer.valueOf throws NumberFormatException if it
        // is not numeric.
        uId = Integer.valueOf(((ShipmanageApplication) getActivity().getApplication()).getCurrentUser().getId());
        getData();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initControl() {
        // Registers this fragment to receive the controller's results; mControl is inherited.
        mControl = new OrderController(getContext());
        mControl.setIModeChangeListener(this);
    }

    private View buildIndicator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView iv = view.findViewById(R.id.icon_tab);
        TextView tv = view.findViewById(R.id.txt_indicator);
        iv.setImageResource(tab.getIcon());
        tv.setText(tab.getTitle());
        return view;
    }

    private void initView() {
    }


    /**
     * The message codes are matched by value only; ALL_ORDER_ACTION_RESULT carries the order list,
     * TOTAL_ORDER_RESULT the total page count, and the rest carry a text to toast or trigger a
     * reload.
     */
    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case IdiyMessage.ALL_ORDER_ACTION_RESULT:
                handleAllOrderListResult(msg.obj);
                break;
            case IdiyMessage.CANCLE_ORDER_RESULT:
                handleCancleOrder(msg.obj);
                break;
            case IdiyMessage.CONFIRM_ORDER_ACTION:
                handleRecevierProduct(msg.obj);
                break;
            case IdiyMessage.SEND_PRODUCT_RESULT:
                handleSendProduct(msg.obj);
                break;
            case IdiyMessage.CONFIRM_ORDER_ACTION_RESULT:
                handleOrderchange(msg.obj);
                break;
            case IdiyMessage.TOTAL_ORDER_RESULT:
                // The page count arrives as an object whose toString must be numeric, else
                // Integer.valueOf throws.
                totalPage = Integer.valueOf(msg.obj.toString());
                break;
        }
    }


    /**
     * These three handlers cast the result to String, so each of their messages must carry text.
     */
    private void handleCancleOrder(Object obj) {
        Toast.makeText(getContext(), (String) obj, Toast.LENGTH_SHORT).show();
    }

    private void handleRecevierProduct(Object obj) {
        Toast.makeText(getContext(), (String) obj, Toast.LENGTH_SHORT).show();

    }

    private void handleSendProduct(Object obj) {
        Toast.makeText(getContext(), (String) obj, Toast.LENGTH_SHORT).show();

    }

    /**
     * Any order status change reloads from page 1 in refresh mode, so the existing adapter is
     * cleared and refilled instead of being rebuilt.
     */
    private void handleOrderchange(Object obj) {
        state=STATE_REFREH;
        currPage = 1;
        getData();
    }

    /**
     * 处理订单列表结果，按当前状态新建、刷新或追加数据
     */
    private void handleAllOrderListResult(Object obj) {

        // A null result shows a toast and returns before the click listener below is set.
        if (obj == null) {
            Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
            return;
        } else {
            List<RorderList> orderbeanlist = (List<RorderList>) obj;
            LogUtil.d("orderfragmenttag", orderbeanlist.size() + "orderbeanlist size", true);
            switch (state) {
                case STATE_NORMAL:
                    // The first result builds the adapter, with this fragment receiving row
                    // actions, and a one-column grid, which lays the rows out as a vertical list.
                    mAdatper = new OrderItemAdapter(getContext(), type,this);
                    mAdatper.setDatas(orderbeanlist);
                    allOrderRv.setAdapter(mAdatper);
                    allOrderRv.setLayoutManager(new GridLayoutManager(getContext(),1));
                    allOrderRv.setItemAnimator(new DefaultItemAnimator());
                    break;
                case STATE_REFREH:

                    // The refresh and load-more branches need mAdatper to exist already, that is,
                    // the first result must have arrived.
                    LogUtil.d("orderfragmenttag", mAdatper.getDatas().size() + "refresh orderbeanlist size", true);
                    mAdatper.clearData();
                    mAdatper.addData(orderbeanlist);

                    // Closes the pull-to-refresh indicator; the same path also serves refreshes
                    // started by onResume or by a status change.
                    mRefreshLaout.finishRefresh();
                    break;
                case STATE_MORE:
                    LogUtil.d("orderfragmenttag", mAdatper.getDatas().size() + "more orderbeanlist size", true);
                    // Appends at the current end, so earlier pages stay in place; the scroll then
                    // moves to the new size, the end of the list.
                    mAdatper.addData(mAdatper.getDatas().size(), orderbeanlist);
                    allOrderRv.scrollToPosition(mAdatper.getDatas().size());

                    mRefreshLaout.finishRefreshLoadMore();
                    break;
            }

        }
        // Set again after every non-null result; on a click it reads the row from the adapter's
        // current data by position.
        mAdatper.setOnItemClickListener(new OrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RorderList orderbean = mAdatper.getDatas().get(position);

                Intent i = new Intent(getActivity(), OrderdetailActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle mBundle_orderDetail = new Bundle();
                // Only id, products, order number, pay status, status and total money are copied
                // into the serializable RorderDetailBean; type travels alongside it under "type".
                RorderDetailBean mOrderbean=new RorderDetailBean();
                mOrderbean.setId(orderbean.getId());
                mOrderbean. setOrderproductbeanList(orderbean.getOrderproductbeanList());
                mOrderbean. setOrderNo(orderbean.getOrderNo());
                mOrderbean. setPayStatus(orderbean.getPayStatus());
                mOrderbean.setStatus(orderbean.getStatus());
                mOrderbean.setTotalMoney(orderbean.getTotalMoney());
                mBundle_orderDetail.putSerializable("itemClickorder", mOrderbean);
                mBundle_orderDetail.putInt("type", type);
                i.putExtras(mBundle_orderDetail);
                startActivity(i, true, true);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Once the first page is shown (init requested it), a resume reloads from page 1.
        if (getActivity()!=null && mAdatper!=null){
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void toCancleOrder(String orderId) {


    }

    private void initRefreshLayout() {

        // Turns on the pull-up gesture that calls onRefreshLoadMore.
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // With totalPage 10, pages 2 to 10 are requested; at currPage 10 the toast shows
                // and the footer closes without a request.
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
                    Toast.makeText(getContext(), "没有更多数据啦", Toast.LENGTH_LONG).show();
                    mRefreshLaout.finishRefreshLoadMore();

                }


            }
        });
    }

    private void loadMoreData() {
        // Set before the request so the result is appended instead of replacing the list.
        state = STATE_MORE;
        currPage += 1;
        getData();
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        getData();
    }

    private void getData() {
        // ALL_ORDER_ACTION is the list request. tag, paytag, type, page, size and user id are passed
        // in this order.
        mControl.sendAsyncMessage(IdiyMessage.ALL_ORDER_ACTION, tag,paytag,type, currPage, pageSize,uId);
    }









    /**
     * Each of these five callbacks sends one order id with its own IdiyMessage action;
     * ShopsureGetOrder uses CONFIRM_ORDER_ACTION, whose result handlerMessage turns into a toast.
     */
    @Override
    public void CustomerConfirmPayOrder(String Orderid) {
        mControl.sendAsyncMessage(IdiyMessage.CONFIRM_PAYORDER_ACTION,Orderid);
    }

    @Override
    public void CustomerConfirmReach(String Orderid) {
        mControl.sendAsyncMessage(IdiyMessage.CONFIRM_ORDERREACH_ACTION,Orderid);
    }

    @Override
    public void ShopConfirmReceivepay(String Orderid) {
        mControl.sendAsyncMessage(IdiyMessage.CONFIRM_RECEIVEPAY_ACTION,Orderid);
    }

    @Override
    public void ShopConfirmDeliever(String Orderid) {
        mControl.sendAsyncMessage(IdiyMessage.CONFIRM_DELIEVER_ACTION,Orderid);
    }

    @Override
    public void ShopsureGetOrder(String Orderid) {
        mControl.sendAsyncMessage(IdiyMessage.CONFIRM_ORDER_ACTION,Orderid);
    }




}
