/*
 * Shows one order to its buyer or its seller, lets them edit it, and moves it through its states.
 * init takes the order bean and a role from the intent extras, draws a first version, and starts
 * getOrderDetail. The onAfter of that request replaces order, works out the role again, rebuilds
 * the buttons in setbutton and refills the adapter's list. Quantity edits come back from
 * OrderDetailAdapter as UPDATE_ORDERPRODUCT messages, and the total and remark fields have text
 * watchers; all three call SetUpdateButton, which shows the submit bar and sets change. Each state
 * action opens a confirm dialog through DialogUtils with the OrderController, and a
 * CONFIRM_ORDER_ACTION_RESULT message then triggers another refresh.
 */
package com.veldalor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.OrderDetailAdapter;
import com.veldalor.bean.RorderDetailBean;
import com.veldalor.bean.RorderList;
import com.veldalor.bean.User;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.OrderController;
import com.veldalor.interfaces.IOrderItemClickListener;
import com.veldalor.utils.DialogUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.utils.Utils;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.FullyLinearLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is handed to OrderDetailAdapter as its listener in showData, and to OrderController
 * through setIModeChangeListener in initControl.
 */
public class OrderdetailActivity extends BaseActivity implements View.OnClickListener, IOrderItemClickListener {
    final String OrderdetailactivityTag = "Orderdetailactivity";
    /**
     * Channel keys are matched against the keys of channels in selectPayChannle; payChannel starts
     * at CHANNEL_ALIPAY.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_BFB = "bfb";
    @BindView(R.id.txt_order_No)
    TextView mtextorderNO;
    @BindView(R.id.txt_orderRemark)
    TextView mTextRemark;
    @BindView(R.id.edittext_remark)
    ClearEditText meditRemark;
    @BindView(R.id.txt_order_createtime)
    TextView mtextCreatetime;
    @BindView(R.id.edittext_total)
    ClearEditText mTxtTotal;
    @BindView(R.id.txt_order_shop)
    TextView mtextshop;
    @BindView(R.id.txt_order_state)
    TextView mtextstate;
    @BindView(R.id.address_name)
    TextView txtaddressname;
    @BindView(R.id.address_detail)
    TextView txtaddressdetail;
    @BindView(R.id.rl_addr)
    LinearLayout addrlayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;//实现RecyclerView和listview类似
    @BindView(R.id.btn_cancleOrder)
    Button mbtncancleorder;
    @BindView(R.id.btn_ensureOrder)
    Button mbtnensureorder;
    @BindView(R.id.btn_changeOrder)
    Button mbtnchangeorder;
    @BindView(R.id.btn_payOrder)
    Button mbtnpayorder;
    @BindView(R.id.btn_mypaymentcode)
    Button mbtnmypaymentcode;
    @BindView(R.id.changeorder_layout_bottom)
    RelativeLayout changebottomLayout;
    @BindView(R.id.confirmorder_layout_bottom)
    LinearLayout confirmbottomLayout;

    private OrderDetailAdapter mAdapter;
    private RorderDetailBean order;
    /**
     * Role: 1 is the buyer and 2 is the seller. It is first read from the extras, then overwritten
     * in getOrderDetail's onAfter by comparing the order's seller user id with the logged-in
     * user's id. setbutton, the adapter and handleOrderchange all branch on it.
     */
    private int type;
    private String payChannel = CHANNEL_ALIPAY;
    /**
     * Maps a channel key to its row layout; selectPayChannle treats the child at index 2 of each
     * row as its check mark.
     */
    private HashMap<String, RelativeLayout> channels = new HashMap<String, RelativeLayout>();
    private OrderController mControl;
    private String orderNum;
    private float amount;
    /**
     * Follows the submit bar's visibility: SetUpdateButton sets it, and every confirm action
     * checks it so it can offer to submit pending edits first.
     */
    private boolean change = false;
    private String CreateOrderTAG = "CreateOrderTAG";
    /**
     * Title of the dialog that showchangeAlert opens from every confirm action.
     */
    private String ChangeOrdertitle = "您的订单有修改未提交，是否提交？";
    private String OrderdetailActivityTAG = "OrderdetailActivityTAG";
    /**
     * The list object that OrderDetailAdapter holds. It is only cleared and refilled, never
     * replaced, so the adapter always sees the current rows. At init it is filled with addAll from
     * the order bean, which copies references, so until the first fetch lands its rows are the
     * same objects as the order's rows.
     */
    private List<RorderList.Orderproductbean> orderproductlist;
    /**
     * getSellerShopinfo's parse step fills it, and the buyer's payment-code button passes it on.
     * It stays null until that request succeeds.
     */
    User selleruser;

    /**
     * Two kinds of message arrive here: results of the confirm actions, and price or quantity
     * changes from the adapter.
     */
    @Override
    protected void handlerMessage(Message message) {
        switch (message.what) {
            case IdiyMessage.CONFIRM_ORDER_ACTION_RESULT:
                handleOrderchange(message.obj);
                break;
            case IdiyMessage.UPDATE_ORDERPRODUCT://订单详情价格变化
                // setText fires mTxtTotal's watcher from initView, which shows or hides the bar by
                // comparing the text with the order total. The branch below then runs and makes
                // the final call, overriding the watcher.
                mTxtTotal.setText(""+ mAdapter.getfloatTotalMoneytext());
                // Status 5 is the cancelled state, and status 4 with pay status 2 is the completed
                // state in setbutton. For both of these the bar is hidden whatever changed.
                if(order.getStatus().equals("5") ||
                        (order.getStatus().equals("4")&&order.getPayStatus().equals("2"))){
                    SetUpdateButton(false);
                }else{
                    // Every row's quantity in order is compared with the adapter copy, so a row
                    // set back to its quantity keeps the bar while another row still differs.
                    boolean differs = false;
                    // The loop runs over the adapter's rows and reads the order's list at the same
                    // index, so the order's list must be at least as long. Example: order
                    // quantities [2, 3] and adapter quantities [2, 5] make differs true and show
                    // the bar; setting the second row back to 3 makes it false and hides the bar.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        differs |= order.getOrderproductbeanList().get(i).getfloatProductQuantity() != mAdapter.getDatas().get(i).getfloatProductQuantity();
                    }
                    if(differs){
                        SetUpdateButton(true);
                    }else {
                        SetUpdateButton(false);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Runs after a confirm action reports back. It always fetches the order again. When the buyer
     * side (type 1) has cancelled, it also puts every product of order back into the application's
     * shop cart with its quantity. The cancel case is recognised only by the result text equalling
     * the cancel label.
     */
    private void handleOrderchange(Object obj) {
        LogUtil.e("ordetail",obj.toString(),true);
        getOrderDetail(order.getId());
        if (obj.toString().equals("取消订单") && type == 1){
            List<RorderList.Orderproductbean> items = order.getOrderproductbeanList();
            Iterator<RorderList.Orderproductbean> it = items.iterator();
            while (it.hasNext()) {
                RorderList.Orderproductbean goods = it.next();
                ShipmanageApplication.getInstance().addToShopCart(goods.getProductId()+"",goods.getProductQuantity());
            }
        }
    }

    @Override
    protected void init() {
        // The extras must hold the serialized order under "itemClickorder" and the role under
        // "type". Without an order the screen closes at once.
        Bundle bundle = getIntent().getExtras();
        order = (RorderDetailBean) bundle.getSerializable("itemClickorder");
        type = bundle.getInt("type");
        if (order == null) {
            finish();
            return;
        }
        orderproductlist = new ArrayList<>();
        orderproductlist.addAll(order.getOrderproductbeanList());
        // Order matters here. orderproductlist must exist before showData builds the adapter
        // around it. getOrderDetail only starts the request, and its onAfter later uses the
        // mAdapter that showData creates.
        getOrderDetail(order.getId());
        showData();
        initView();
        initControl();
    }

    protected void initControl() {
        // Every confirm dialog receives mControl, so it must be set before any of them opens.
        mControl = new OrderController(Utils.getContext());
        mControl.setIModeChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The text is set before the watcher is attached, so this first fill does not show the
        // bar. Later setText calls in the handler and in onAfter do fire the watcher.
        mTxtTotal.setText(order.getfloatTotalMoneytext());
        mTxtTotal.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(OrderdetailActivityTAG,s.toString()+"   getTotalMoney：："+order.getTotalMoney()+"afterTextChanged mTxtTotal",true);

                // This compares strings, so a total equal in value but written differently from
                // getfloatTotalMoneytext still counts as a change and shows the bar.
                if(s.toString().equals(order.getfloatTotalMoneytext())){
                    SetUpdateButton(false);
                }else{
                    SetUpdateButton(true);
                }
            }
        });
        meditRemark.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(OrderdetailActivityTAG,s.toString()+ "afterTextChanged mTxtremark",true);
                // Any non-empty remark shows the bar, and clearing it hides the bar even when the
                // total or quantities still differ. SetUpdateButton keeps no per-field state, so
                // the last watcher or message to call it decides. onAfter's
                // meditRemark.setText("") also passes through here and hides the bar after each
                // refresh.
                if(s.toString().equals("")){
                    SetUpdateButton(false);
                }else{
                    SetUpdateButton(true);
                }
            }
        });
    }

    /**
     * Builds the adapter only once, from type, the numeric status and orderproductlist. Later
     * calls only push the new status and redraw.
     */
    public void showData() {
        mtextshop.setText(order.getShopName());
        if (mAdapter == null) {
            int status = 0;
            // A null status becomes 0 on the first build. A non-numeric status makes
            // Integer.valueOf throw NumberFormatException.
            if (order.getStatus() != null) {
                status = Integer.valueOf(order.getStatus());
            }

            mAdapter = new OrderDetailAdapter(OrderdetailActivity.this, type, status, orderproductlist, this);
            new FullyLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(Utils.getContext()));//RecyclerView也还有setLayoutManager()方法，专门用来设置布局的方向。
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setStatus(Integer.valueOf(order.getStatus()));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable channel view carries its channel key as its tag, and calling toString on
        // a missing tag throws here.
        selectPayChannle(v.getTag().toString());
    }

    public void selectPayChannle(String channelName) {
        // payChannel is assigned inside the loop, so with an empty channels map it keeps its old
        // value. The row whose key matches gets the checked icon and every other row the unchecked
        // one, so each row layout needs at least three children.
        for (Map.Entry<String, RelativeLayout> entry : channels.entrySet()) {
            payChannel = channelName;
            RelativeLayout item = entry.getValue();
            if (entry.getKey().equals(payChannel)) {

                LogUtil.e("测试子控件", item.getChildCount() + "", true);
                item.getChildAt(2).setBackgroundResource(R.drawable.icon_check_true);
            } else {
                item.getChildAt(2).setBackgroundResource(R.drawable.icon_check_false);
            }
        }
    }

    /**
     * true shows the submit bar, sets change and binds the change button's click handler again.
     * false hides the bar and restores the button that a submit disables. Only the false branch
     * makes the button clickable again, so after a submit it stays disabled until a successful
     * response calls SetUpdateButton(false).
     */
    private void SetUpdateButton(boolean en){
        if(en){
            change = true;
            changebottomLayout.setVisibility(View.VISIBLE);
            mbtnchangeorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    float total = 0;
                    try{
                        // An empty or non-numeric total fails Float.valueOf. The user gets a
                        // toast, and the button is not disabled, so they can correct the value and
                        // try again.
                        total = Float.valueOf(mTxtTotal.getText().toString().trim());
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.showSafeToast(OrderdetailActivity.this, "请输入订单总金额");
                        return;
                    }
                    mbtnchangeorder.setClickable(false);
                    mbtnchangeorder.setBackgroundColor(getResources().getColor(R.color.red_btn_color_disable));
                    String remark = meditRemark.getText().toString();
                    // The adapter's rows are sent, since they carry the edited quantities; the
                    // order's own list is not.
                    changeOrderByproduct(mAdapter.getDatas(),order.getId(), remark, total);
                }
            });
        }else {
            change = false;
            mbtnchangeorder.setClickable(true);
            mbtnchangeorder.setBackgroundColor(getResources().getColor(R.color.red_btn_color_pressed));
            changebottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the status label and the bottom buttons after each refresh, from the role, status
     * and pay status. From the labels, statuses 1 to 5 read placed, accepted, shipped, received
     * and cancelled; pay status 1 reads paid, and 2 reads money received. Only the pay and
     * payment-code buttons are ever set visible here, so the other buttons keep whatever
     * visibility the layout or an earlier pass left.
     */
    private void setbutton(int type) {
        // The cancel button is wired for both roles; initCancleStatusview hides it for cancelled
        // and completed orders.
        mbtncancleorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCancleOrder(order.getId());
            }
        });
        if (type == 1) { //1买家2卖家
            mbtnmypaymentcode.setVisibility(View.VISIBLE);
            mbtnmypaymentcode.setText("卖家收款码");
            // The buyer's code button is relabelled as the seller's code, and it passes selleruser
            // in the extras under "selleruser".
            mbtnmypaymentcode.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderdetailActivity.this, SellerPaymentcodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selleruser", selleruser);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // The buyer can never edit the total. The seller branch leaves the field as the layout
            // set it unless initCancleStatusview locks it.
            setmTxtTotal(false);
            // Status and pay status are both parsed with Integer.valueOf, so a null or non-numeric
            // value throws here. Unknown numbers fall to default and change nothing.
            switch (Integer.valueOf(order.getStatus())) {
                case 5:
                    mtextstate.setText("已取消");
                    initCancleStatusview();
                    break;
                case 4:

                    if (Integer.valueOf(order.getPayStatus())==1) {
                        mtextstate.setText("已支付，已收货");
                    } else if (Integer.valueOf(order.getPayStatus())==2) {
                        mtextstate.setText("已完成");
                        initCancleStatusview();
                        mbtncancleorder.setVisibility(View.GONE);
                    } else {
                        mtextstate.setText("已收货");
                    }

                    LogUtil.e("OrderdetailActivity", "getpaystatus" + order.getPayStatus(),true);
                    // Pay status 0 shows the buyer's confirm-payment button. The same test repeats
                    // in statuses 3 and 2, while status 1 always hides the button.
                    if (Integer.valueOf(order.getPayStatus()) == 0) {
                        mbtnpayorder.setVisibility(View.VISIBLE);
                        mbtnpayorder.setText("确认支付");
                        mbtnpayorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomerConfirmPayOrder(order.getId());
                            }
                        });

                        LogUtil.e("OrderdetailActivity", "getpaystatus确认支付" + order.getPayStatus(),true);

                    } else  {
                        mbtnpayorder.setVisibility(View.GONE);
                    }




                    mbtnensureorder.setVisibility(View.GONE);
                    break;
                case 3:
                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已发货");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已收款，已发货");
                    } else {
                        mtextstate.setText("已发货");
                    }

                    if (Integer.valueOf(order.getPayStatus()) == 0) {
                        mbtnpayorder.setVisibility(View.VISIBLE);
                        mbtnpayorder.setText("确认支付");
                        mbtnpayorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomerConfirmPayOrder(order.getId());
                            }
                        });

                    } else {
                        mbtnpayorder.setVisibility(View.GONE);
                    }
                    // In the shipped state the buyer's main button confirms receipt through
                    // CustomerConfirmReach.
                    mbtnensureorder.setText("确认收货");
                    mbtnensureorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomerConfirmReach(order.getId());
                        }
                    });
                    break;
                case 2:
                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已接单");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已收款，已接单");
                    } else {
                        mtextstate.setText("已接单");
                    }

                    if (Integer.valueOf(order.getPayStatus()) == 0) {
                        mbtnpayorder.setVisibility(View.VISIBLE);
                        mbtnpayorder.setText("确认支付");
                        mbtnpayorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomerConfirmPayOrder(order.getId());
                            }
                        });

                    } else {
                        mbtnpayorder.setVisibility(View.GONE);
                    }

                    mbtnensureorder.setVisibility(View.GONE);
                    mbtnensureorder.setText("提醒发货");
                    mbtnensureorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomerConfirmPayOrder(order.getId());
                        }
                    });
                    break;
                case 1:
                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已下单");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已收款，已下单");
                    } else {
                        mtextstate.setText("已下单");
                    }

                    // A newly placed order leaves the buyer only the cancel button among the
                    // action buttons.
                    mbtnpayorder.setVisibility(View.GONE);

                    mbtnensureorder.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (type == 2) {
            // The seller opens their own payment-code screen, and no extras are passed.
            mbtnmypaymentcode.setVisibility(View.VISIBLE);
            mbtnmypaymentcode.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OrderdetailActivity.this, PaymentcodeActivity.class);
                            startActivity(intent);
                        }
                    }
            );
            switch (Integer.valueOf(order.getStatus())) {

                case 5:
                    mtextstate.setText("已取消");
                    initCancleStatusview();
                    break;
                case 4:

                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已收货");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已完成");
                        initCancleStatusview();
                        mbtncancleorder.setVisibility(View.GONE);
                    } else {
                        mtextstate.setText("已收货");
                    }

                    // For the seller, order.CheckPaystatus() decides whether the
                    // confirm-payment-received button shows, not the raw pay status.
                    if (order.CheckPaystatus() ) {
                        mbtnpayorder.setVisibility(View.VISIBLE);
                        mbtnpayorder.setText("确认收款");
                        mbtnpayorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShopConfirmReceivepay(order.getId());
                            }
                        });

                    } else {
                        mbtnpayorder.setVisibility(View.GONE);
                    }

                    mbtnensureorder.setVisibility(View.GONE);
                    break;
                case 3:
                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已发货");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已收款，已发货");
                    } else {
                        mtextstate.setText("已发货");
                    }

                    if (order.CheckPaystatus()) {
                        mbtnpayorder.setVisibility(View.VISIBLE);
                        mbtnpayorder.setText("确认收款");
                        mbtnpayorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShopConfirmReceivepay(order.getId());
                            }
                        });

                    } else {
                        mbtnpayorder.setVisibility(View.GONE);
                    }

                    mbtnensureorder.setVisibility(View.GONE);
                    break;
                case 2:
                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已接单");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已收款，已接单");
                    } else {
                        mtextstate.setText("已接单");
                    }


                    if (order.CheckPaystatus()) {
                        mbtnpayorder.setVisibility(View.VISIBLE);
                        mbtnpayorder.setText("确认收款");
                        mbtnpayorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShopConfirmReceivepay(order.getId());
                            }
                        });

                    } else {
                        mbtnpayorder.setVisibility(View.GONE);
                    }
                    // In the accepted state the seller's main button confirms shipment.
                    mbtnensureorder.setText("确认发货");
                    mbtnensureorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShopConfirmDeliever(order.getId());
                        }
                    });
                    break;
                case 1:
                    if (Integer.valueOf(order.getPayStatus()) == 1) {
                        mtextstate.setText("已支付，已下单");
                    } else if (Integer.valueOf(order.getPayStatus()) == 2) {
                        mtextstate.setText("已收款，已下单");
                    } else {
                        mtextstate.setText("已下单");
                    }


                    mbtnpayorder.setVisibility(View.GONE);
                    // A placed order gives the seller the accept button, which runs the stock
                    // check in ShopsureGetOrder.
                    mbtnensureorder.setText("确认接单");
                    mbtnensureorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShopsureGetOrder(order.getId());
                        }
                    });
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Locks the screen for cancelled and completed orders. Both bottom bars and all three action
     * buttons are hidden, and neither the total nor the remark field takes input.
     */
    private void initCancleStatusview() {
        changebottomLayout.setVisibility(View.GONE);
        confirmbottomLayout.setVisibility(View.GONE);
        setmTxtTotal(false);
        meditRemark.setFocusable(false);
        meditRemark.setClickable(false);
        meditRemark.setFocusableInTouchMode(false);
        meditRemark.setEnabled(false);
        mbtnensureorder.setVisibility(View.GONE);
        mbtnpayorder.setVisibility(View.GONE);
        mbtncancleorder.setVisibility(View.GONE);
    }

    /**
     * The four flags always switch together, so a caller only picks true or false.
     */
    private void setmTxtTotal(boolean f) {
        mTxtTotal.setFocusable(f);
        mTxtTotal.setClickable(f);
        mTxtTotal.setFocusableInTouchMode(f);
        mTxtTotal.setEnabled(f);
    }


    /**
     * Offers to submit pending edits; the submit reads and changes views, so it runs on the main
     * thread.
     */
    private void showchangeAlert(final Context context, String s) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(s);
        // This submit repeats the change button's handler in SetUpdateButton step for step, so a
        // change to one should be made to the other too.
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        float total = 0;
                        try{
                            total = Float.valueOf(mTxtTotal.getText().toString().trim());
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showSafeToast(OrderdetailActivity.this, "请输入订单总金额");
                            return;
                        }
                        mbtnchangeorder.setClickable(false);
                        mbtnchangeorder.setBackgroundColor(getResources().getColor(R.color.red_btn_color_disable));
                        String remark = meditRemark.getText().toString();
                        changeOrderByproduct(mAdapter.getDatas(),order.getId(), remark, total);
                    }
                });
            }
        });
        // With a null listener the cancel button just closes the dialog, and the edits stay
        // pending.
        builder.setNegativeButton(R.string.pickerview_cancel, null);
        builder.create().show();
    }


    @Override
    public void CustomerConfirmPayOrder(String mOrderId) {
        // The confirm dialog opens first. If edits are pending, the submit prompt is shown right
        // after it, so both dialogs can be open at once. The other confirm methods below follow
        // the same pattern.
        DialogUtils.ShowOrderconfirmDialog(this, mControl, IdiyMessage.CONFIRM_PAYORDER_ACTION, mOrderId, "您确定支付了吗？操作不可撤消！");
        if (change) {  //有未提交的修改时提示提交
            showchangeAlert(this, ChangeOrdertitle);
        }
    }

    @Override
    public void CustomerConfirmReach(String orderId) {
        DialogUtils.ShowOrderconfirmDialog(this, mControl, IdiyMessage.CONFIRM_ORDERREACH_ACTION, orderId, "您确定收到货物了吗？操作不可撤消！");
        if (change) {  //有未提交的修改时提示提交
            showchangeAlert(this, ChangeOrdertitle);
        }
    }

    @Override
    public void ShopConfirmReceivepay(String orderId) {
        DialogUtils.ShowOrderconfirmDialog(this, mControl, IdiyMessage.CONFIRM_RECEIVEPAY_ACTION, orderId, "您确定收到货款了吗？操作不可撤消！");
        if (change) {  //有未提交的修改时提示提交
            showchangeAlert(this, ChangeOrdertitle);
        }
    }

    @Override
    public void ShopConfirmDeliever(String orderId) {
        DialogUtils.ShowOrderconfirmDialog(this, mControl, IdiyMessage.CONFIRM_DELIEVER_ACTION, orderId, "您确定发货了吗？操作不可撤消！");
        if (change) {  //有未提交的修改时提示提交
            showchangeAlert(this, ChangeOrdertitle);
        }
    }

    @Override
    public void ShopsureGetOrder(String orderId) {
        String checkstocktext ="您确定要接单吗？操作不可撤消！";

        // Before accepting, each row with a non-empty store quantity is checked as store minus
        // ordered minus waiting-to-deduct. Example: store 10, ordered 8 and waiting 3 give -1, so
        // the warning names that product. The first short product ends the loop; the dialog still
        // opens, and only its text changes.
        List<RorderList.Orderproductbean> items = order.getOrderproductbeanList();
        Iterator<RorderList.Orderproductbean> it = items.iterator();
        while(it.hasNext()){
            RorderList.Orderproductbean goods = it.next();
            if (!goods.getProductStoreQuantity().equals("")){
                float storenum = goods.getfloatProductStoreQuantity() - goods.getfloatProductQuantity() - goods.getfloatWaitingDeductQuantity();
                if(storenum<0){
                    checkstocktext ="您的商品:" +goods.getProductName()+ "库存不足！！！确定要接单吗？操作不可撤消！";
                    break;
                }
            }
        }

        DialogUtils.ShowOrderconfirmDialog(this, mControl, IdiyMessage.CONFIRM_ORDER_ACTION, orderId, checkstocktext);
        if (change) {  //有未提交的修改时提示提交
            showchangeAlert(this, ChangeOrdertitle);
        }
    }

    @Override
    public void toCancleOrder(String orderid) {
        DialogUtils.ShowOrderconfirmDialog(this, mControl, IdiyMessage.CANCLE_ORDER, orderid, "您确定要取消订单吗？操作不可撤消！");
        if (change) {  //有未提交的修改时提示提交
            showchangeAlert(this, ChangeOrdertitle);
        }
    }

    /**
     * Loads the current order by id, with the application's request headers and a 10-second
     * connect timeout. The parse step replaces order and collects the rows; onAfter then refills
     * the views, the role, the buttons and the adapter. A response whose code is not "1" changes
     * nothing on screen.
     */
    private void getOrderDetail(
            final String orderId
    ) {
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        Map<String, String> heads = application.getrequestHeader();

        String fullurl = "https://www.order-service.example/order/" + orderId;
        LogUtil.d(OrderdetailActivityTAG, "getOrderDetail " + fullurl, true);
        OkHttpUtils//
                .get()//
                .url(fullurl)//
                .headers(heads)
                .build()//
                .connTimeOut(10000L)
                .execute(new StringCallback() {


                    // Only code "1" counts as success. responsecode starts empty, so a request
                    // that never parsed a body is treated as a failure in onAfter.
                    String responsecode = "";
                    String message = "";
                    List<RorderList> orderbeanList;
                    List<RorderList.Orderproductbean> rows = new ArrayList<>();
                    int total = 0, totalPage = 0;
                    String totalString = "0";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once, here. The "" this step returns is what onResponse
                        // receives and logs.
                        String string = response.body().string();
                        LogUtil.d(OrderdetailActivityTAG, "getOrderDetail" + "responsestring" + string, true);
                        JSONObject object = new JSONObject(string);
                        responsecode = JSONUtils.getString(object, "code", "");
                        if (responsecode.equals("1")) {
                            String data = JSONUtils.getString(string, "data", "");
                            RorderDetailBean bean = new Gson().fromJson(data, RorderDetailBean.class);
                            JSONArray jsonArray = JSONUtils.getJSONArray(data, "orderProductViewList", null);
                            List<RorderList.Orderproductbean> beanArrayList = new ArrayList<>();
                            // The adapter's rows are collected here and put into orderproductlist,
                            // the list the adapter holds, only in onAfter on the main thread.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                // Each row is parsed twice on purpose: one copy goes into the new
                                // order bean and a separate copy into the adapter list, so
                                // quantity edits in the adapter do not change order's list, and
                                // handler case UPDATE_ORDERPRODUCT can compare the two.
                                beanArrayList.add(gson.fromJson(jsonArray.getString(i), RorderList.Orderproductbean.class));
                                RorderList.Orderproductbean orderproduct = new Gson().fromJson(jsonArray.getString(i), RorderList.Orderproductbean.class);
                                rows.add(orderproduct);
                                LogUtil.d(OrderdetailActivityTAG, "getOrderDetail" + jsonArray.getString(i) + responsecode + " " + message, true);
                            }
                            bean.setOrderproductbeanList(beanArrayList);
                            // order is replaced as a whole, and the handler and the confirm
                            // methods read the new bean from here on.
                            order = bean;
                        } else {
                            message = JSONUtils.getString(object, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(OrderdetailActivityTAG, "getOrderDetail" + "err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(OrderdetailActivityTAG, "getOrderDetail" + "onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after both success and error, so the response code decides
                        // whether the views are touched.
                        if (responsecode.equals("1")) {

                            // Clearing the remark fires its watcher, and setting the total below
                            // fires the total watcher against the new order's total, so a refresh
                            // ends with the submit bar hidden.
                            meditRemark.setText("");
                            // An empty receiver name or phone hides the address block, and this
                            // path never shows it again.
                            if((order.getReceiverPhone().equals("")) || order.getReceiverName().equals("")){
                                addrlayout.setVisibility(View.GONE);
                            }else{
                                txtaddressname.setText(order.getReceiverName()+"(" + order.getReceiverPhone() + ")");
                            }
                            txtaddressdetail.setText(order.getReceiverProvinceName() + order.getReceiverCityName() + order.getReceiverDetailAddress());
                            mtextorderNO.setText("订单编号：" + order.getOrderNo());
                            mTxtTotal.setText(order.getfloatTotalMoneytext());
                            mTextRemark.setText("当前留言："+ order.getRemark());
                            mtextCreatetime.setText("创建时间：" + order.getCreateAt());
                            // The role is decided again from the loaded order: the logged-in user
                            // is the seller (2) when their id equals the order's seller user id,
                            // and the buyer (1) otherwise.
                            if (order.getSellerUserId().equals(application.getCurrentUser().getId())) {  //判断谁在登录此订单
                                type = 2;
                            } else {
                                type = 1;
                            }

                            // The seller's shop is fetched again on every refresh, so selleruser
                            // follows the order's shop number.
                            getSellerShopinfo(OrderdetailActivity.this,order.getShopNumber());
                            if (type == 1) {
                                mtextshop.setText("卖    家：" + order.getShopName() + "\n手机号：" + order.getSellerPhone());

                            } else if (type == 2 && order.getBuyerPhone() != null && order.getBuyerPhone().length()>7) {
                                mtextshop.setText("买    家：" + order.getBuyerName() + "\n手机号：" + order.getBuyerPhone().substring(0, 7) + "****");
                            }


                            // The buttons are rebuilt before the adapter learns the new rows and
                            // role.
                            setbutton(type);
                            // The adapter learns the recomputed type and the loaded rows only here,
                            // after the buttons are rebuilt.
                            orderproductlist.clear();
                            orderproductlist.addAll(rows);
                            mAdapter.setType(type);
                            mAdapter.notifyDataSetChanged();

                        }
                    }
                });

    }

    /**
     * Posts the edited quantities, the remark and the total for the order as JSON, with the
     * current user's access token. The orderproductlist parameter carries the adapter's rows and
     * hides the field of the same name.
     */
    private void changeOrderByproduct(
            final List<RorderList.Orderproductbean> orderproductlist,
            final String orderId,
            final String remark,
            final float total
    ) {
        LogUtil.e("Orderdetailactivity",
                "changeOrderByproduct params" + new Gson().toJson(orderproductlist)
                        + "HttpContants.ORDER_MODIFYhttps://www.order-service.example/order/modifyOrder",true);
        List<WareItem> productList = new ArrayList<>(orderproductlist.size());
        // Each row becomes a WareItem holding its product id and its getuploadProductQuantity()
        // value.
        for (RorderList.Orderproductbean bean : orderproductlist) {
            WareItem item = new WareItem();
            item.setProductId(bean.getProductId());
            item.setProductQuantity(bean.getuploadProductQuantity());
            productList.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        // Long.valueOf throws NumberFormatException for a non-numeric order id, before any request
        // starts.
        params.put("orderId", Long.valueOf(orderId));
        params.put("productList", productList);
        params.put("remark", remark);
        // The total is sent multiplied by 100, so 12.5 becomes 1250.0.
        params.put("totalMoney", total * 100);

        LogUtil.e("Orderdetailactivity",
                "CreateOrder params" + new Gson().toJson(params)
                        + "HttpContants.ORDER_MODIFYhttps://www.order-service.example/order/modifyOrder",true);

        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        // This request builds its own headers around the token, unlike the GET requests, which use
        // the application's shared header map.
        final String token = application.getCurrentUser().getToken();
        Map<String, String> map = new HashMap();
        map.put("Content-Type", "application/json");
        map.put("accept", "application/json");
        map.put("access-token", token);
        OkHttpUtils//
                .postString()//
                .url("https://www.order-service.example/order/modifyOrder")//
                .content(new Gson().toJson(params))
                .headers(map)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {

                    String responsecode="";
                    String message="";
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        LogUtil.e("Orderdetailactivity", "modify parseNetworkResponse::" + response.toString(),true);
                        String string = response.body().string();
                        JSONObject object = new JSONObject(string);
                        responsecode = JSONUtils.getString(object, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(object,"message","");
                        }
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("Orderdetailactivity", "error" + e.toString(),true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("Orderdetailactivity", "CreateOrder response::" + response,true);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        responsecode = JSONUtils.getString(object, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(object,"message","");
                        }
                        LogUtil.e("Orderdetailactivity", "CreateOrder responsecode::" + responsecode,true);
                    }

                    @Override
                    public void onAfter(int id) {

                        // On success the order is fetched again and the bar hidden, which also
                        // makes the change button usable again. On failure, including a network
                        // error where responsecode stays empty, only a toast with the server
                        // message appears and the button stays disabled.
                        if (responsecode.equals("1")) {
                            getOrderDetail(orderId);
                            SetUpdateButton(false);
                            Toast.makeText(application.getBaseContext(), "订单修改成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(application.getBaseContext(), "订单修改失败：" + message, Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    /**
     * Fetches the shop by its shop number with the shared headers and copies selected fields into
     * a new User kept in selleruser; onAfter only logs.
     */
    public void getSellerShopinfo(
            final Context context,
            final String shopNumber
    ) {
        LogUtil.d("Orderdetailactivity", "getshopinfohttps://www.order-service.example/shop/getInfoByShopNumber?shopNumber=",true);
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        LogUtil.d("Orderdetailactivity", "getshopinfo "
                + application.getCurrentUser().getIcon()
                + " " + application.getCurrentUser().getBackground(),true);
        Map<String, String> heads = application.getrequestHeader();
        OkHttpUtils//
                .get()//
                .url("https://www.order-service.example/shop/getInfoByShopNumber?shopNumber=" + shopNumber)//
                .headers(heads)
                .build()//
                .connTimeOut(10000L)
                .execute(new StringCallback() {


                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject shopobject = new JSONObject(string);
                        LogUtil.d("Orderdetailactivity", "getshopdata" + string,true);
                        responsecode = JSONUtils.getString(shopobject,"code","");
                        if (responsecode.equals("1")) {
                            String data = JSONUtils.getString(shopobject,"data","");
                            User bean = new Gson().fromJson(data, User.class);
                            // A new User is built instead of keeping the parsed bean. The shop's
                            // id goes into shopId, and only the listed fields are carried,
                            // including both payment QR codes.
                            selleruser = new User();
                            selleruser.setShopId(bean.getId());
                            selleruser.setShopInfo(bean.getShopInfo());
                            selleruser.setBackground(bean.getBackground());
                            selleruser.setIcon(bean.getIcon());
                            selleruser.setShopName(bean.getShopName());
                            selleruser.setShopProfile(bean.getShopProfile());
                            selleruser.setCityName(bean.getCityName());
                            selleruser.setProvinceName(bean.getProvinceName());
                            selleruser.setAddress(bean.getAddress());
                            selleruser.setTenQrcode(bean.getTenQrcode());
                            selleruser.setAliQrcode(bean.getAliQrcode());

                        } else {
                            // On failure the message is read only when it is present, and it is
                            // not shown to the user.
                            if (shopobject.has("message")) {
                                message = JSONUtils.getString(shopobject,"message","");
                            }

                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("Orderdetailactivity", "getconfig" + "err:" + e.toString(),true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("Orderdetailactivity", "getconfig" + "onResponse" + response,true);
                    }

                    @Override
                    public void onAfter(int id) {
                        LogUtil.d("Orderdetailactivity", "getshopinfo" + "after "
                                + application.getCurrentUser().getIcon()
                                + " " + application.getCurrentUser().getBackground(),true);

                    }
                });
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_order_detail;
    }

    /**
     * One product line of the modify request; Gson writes its fields into productList under the
     * keys productId and productQuantity.
     */
    class WareItem {
        private String productId;
        private float productQuantity;

        public WareItem() {
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public float getProductQuantity() {
            return productQuantity;
        }

        public void setProductQuantity(float productQuantity) {
            this.productQuantity = productQuantity;
        }
    }
}
