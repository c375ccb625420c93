/*
 * Shows the cart lines passed in, with their total, and posts an order for them to the user's
 * default address. The default address is fetched on every resume and its id is stored in
 * addressId. createNewOrder refuses to post while addressId is empty. Both requests read the
 * response body in parseNetworkResponse into fields of their callback, then update the UI in
 * onAfter, which the OkHttpUtils library runs after both success and error.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.GoodsOrderAdapter;
import com.veldalor.bean.ShoppingCart;
import com.veldalor.contants.HttpContants;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单：购物车里勾选的商品（"shoppingCarts"）与合计，收货地址，提交后从购物车下单。
 * 收货地址是默认地址；在地址列表（"from"="createorder"）里选中的地址会成为默认地址，回到这里时重新读取。
 */
public class CreateOrderActivity extends BaseActivity {
    @BindView(R.id.txt_order)
    TextView txtOrder;
    @BindView(R.id.address_name)
    TextView txtaddressname;
    @BindView(R.id.address_detail)
    TextView txtaddressdetail;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_createOrder)
    Button mBtnCreateOrder;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;

    private GoodsOrderAdapter mAdapter;
    /**
     * Empty until a default address has been loaded; createNewOrder treats empty as "no address
     * chosen".
     */
    private String addressId = "";

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_create_order;
    }

    @Override
    protected void init() {
        // Expects the "shoppingCarts" extra to be a List of ShoppingCart; the adapter supplies
        // both the rows and the ids later sent with the order.
        mAdapter = new GoodsOrderAdapter(this, (List<ShoppingCart>) getIntent().getSerializableExtra("shoppingCarts"), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Two decimals, e.g. a total of 12.5 shows "合计：￥12.50".
        mTxtTotal.setText("合计：￥" + String.format("%.2f", mAdapter.getTotalPrice()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on each resume rather than in init, so an address chosen in the address list is
        // shown on return.
        getDefaultAddress();
    }

    public void chooseAddress(View view) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("from", "createorder");
        // Uses the plain startActivity, so no login check is made here.
        startActivity(intent);
    }

    private void getDefaultAddress() {
        OkHttpUtils.get()
                .url(HttpContants.ADDRESS_LIST)
                .headers(ShipmanageApplication.getInstance().getrequestHeader())
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Last record flagged as default; stays null when none is, and onAfter then
                    // leaves the views and addressId as they were.
                    Address address;

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject json = new JSONObject(response.body().string());
                        // A missing "data" or "records" yields an empty array, so no address is
                        // chosen instead of an exception.
                        JSONArray records = JSONUtils.getJSONArray(JSONUtils.getString(json, "data", ""), "records", new JSONArray());
                        for (int i = 0; i < records.length(); i++) {
                            Address item = new Gson().fromJson(records.getString(i), Address.class);
                            // The flag is compared as the string "true"; if several records carry
                            // it, the last one wins.
                            if ("true".equals(item.getIsDefaulted())) {
                                address = item;
                            }
                        }
                        // The returned value is ignored, since onResponse does nothing and onAfter
                        // reads the field.
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "getDefaultAddress err:" + e, true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        // After an error or with no default address, the previously shown address
                        // and addressId are kept.
                        if (address != null) {
                            addressId = address.getId();
                            txtaddressname.setText(address.getReceiverName() + "  " + address.getPhone());
                            txtaddressdetail.setText(address.getProvince() + address.getCity() + address.getDetailAddress());
                        }
                    }
                });
    }

    public void createNewOrder(View view) {
        if (addressId.equals("")) {
            ToastUtils.showSafeToast(this, "请选择收货地址");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (ShoppingCart cart : mAdapter.getDatas()) {
            // Ids are sent as strings, e.g. cart id 42 becomes "42".
            ids.add("" + cart.getId());
        }
        Map<String, Object> params = new HashMap<>();
        // Serialised by Gson into one JSON object with the keys shoppingCartIds, addressId and
        // remark.
        params.put("shoppingCartIds", ids);
        params.put("addressId", addressId);
        params.put("remark", "");
        OkHttpUtils.postString()
                .url(HttpContants.ORDER_CREATE_CART)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json"))
                .headers(ShipmanageApplication.getInstance().getrequestHeader())
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Starts empty, so a request that fails before parsing reaches onAfter with no
                    // code and takes the failure branch with an empty message.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject json = new JSONObject(response.body().string());
                        responsecode = JSONUtils.getString(json, "code", "");
                        message = JSONUtils.getString(json, "message", "");
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "createNewOrder err:" + e, true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        // Only the code "1" counts as success and closes the screen; any other
                        // code, or a network error, shows the failure toast.
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(CreateOrderActivity.this, "下单成功");
                            finish();
                        } else {
                            ToastUtils.showSafeToast(CreateOrderActivity.this, "下单失败：" + message);
                        }
                    }
                });
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
