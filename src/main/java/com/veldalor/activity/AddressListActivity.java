/*
 * Lists the signed-in user's receive addresses and lets the user edit one, delete one or choose
 * the default. getAddressList runs a GET with the user's access token and parses the records into
 * a new list on a background thread. Its onAfter then swaps that list into mAddressDataList and
 * the adapter, and records the default's index in isDefaultPosition. Row clicks go to the add/edit
 * screen, to a DELETE, or to a PUT that flips the default flag, and each of these later triggers a
 * fresh fetch. The "from" extra decides the flow: when it is "createorder", the screen is picking
 * an order address, so it hands a flag to the application object and finishes instead of
 * refetching.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.AddressListAdapter;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.EnjoyshopToolBar;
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
 * 地址列表
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by AddressListActivity_ViewBinding from R.id.toolbar; initToolbar makes its navigation
     * button finish the activity.
     */
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;

    /**
     * A successful fetch replaces this reference instead of mutating the old list; jumpAddressAdd
     * sends its size as the addressSize extra.
     */
    private List<Address> mAddressDataList = new ArrayList<>();

    /**
     * Created once in initView and reused afterwards; the fetch, delete and default-change
     * callbacks all call it directly.
     */
    private AddressListAdapter mAdapter;
    /**
     * Index in mAddressDataList of the address whose isDefaulted is "true", or -1 when there is
     * none. It is set only after a successful fetch and is compared with the tapped position to
     * tell a new choice from a tap on the current default.
     */
    private int isDefaultPosition = -1;
    /**
     * Set to "createorder" when the list was opened to pick an address for an order; the checks
     * against it also allow null.
     */
    private String choose = "";

    /**
     * The layout must contain R.id.toolbar and R.id.recycler_view, because the binding class
     * requires both.
     */
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void init() {
        // Only the views are set up here; the data is loaded in onResume, so coming back from the
        // add/edit screen shows any changes made there.
        initToolbar();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen becomes visible.
        initAddress();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // getExtras() must be non-null, so starting this activity without any extras throws here.
        choose = getIntent().getExtras().getString("from");//判断是否是从下单地址进来的 是空为普通设置 否则为下单的
        // The adapter is built once; each fetch hands it the new mAddressDataList.
        if (mAdapter == null) {
            mAdapter = new AddressListAdapter(mAddressDataList);
            mRecyclerview.setAdapter(mAdapter);

            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's own data, which is the list last passed to
                    // setNewData, so the position matches the row that was shown.
                    Address bean = (Address) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.txt_edit:
                            updateAddress(bean);
                            break;
                        case R.id.txt_del:
                            delAddress(bean);
                            break;
                        default:
                            // Any other child click counts as choosing a row. For example, with
                            // isDefaultPosition 0, tapping row 2 makes row 2 the default; tapping
                            // row 0 again either ends the order-address pick or just refetches.
                            if (isDefaultPosition != position) {
                                chooseDefult(mAddressDataList, position);
                            } else {
                                if (choose != null && choose.equals("createorder")) {
                                    // Hands "false" to the application object before finishing;
                                    // the btn_defaultaddress path in onClick hands "true" instead.
                                    ShipmanageApplication.getInstance().putAddress("false");
                                    finish();
                                } else {
                                    getAddressList();
                                }
                            }
                        break;
                    }
                }
            });
        }
    }

    /**
     * 请求地址列表
     */
    private void initAddress() {
        getAddressList();
    }

    private String AddressListActivityTAG="AddressListActivityTAG";

/**
 * Fetches the address list. Parsing happens in parseNetworkResponse and UI changes only in
 * onAfter, which decides purely by responsecode: a network error leaves it at "" and takes the
 * toast branch.
 */
private void getAddressList() {
    // getCurrentUser() must return a user here; its token goes into the access-token header.
    String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();

    LogUtil.d(AddressListActivityTAG, "getAddressList " + "https://api.shop.example/user/receiveAddress", true);

    Map headerMap = new HashMap();
    headerMap.put("Content-Type", "application/json");
    headerMap.put("access-token",token);
    headerMap.put("accept", "application/json");
    OkHttpUtils// get
            .get()//
            .url("https://api.shop.example/user/receiveAddress")
            .headers(headerMap)
            .build()
            .connTimeOut(10000)
            .execute(new StringCallback() {
                // Fields of the anonymous callback carry the parse result from the background
                // thread to onAfter.
                String responsecode = "";
                String message = "";
                // The fetched list and the index of its default, handed over on the UI thread in onAfter.
                List<Address> addresses = new ArrayList<>();
                int defaultPosition = -1;
                /**
                 * 子类必须要重写这个方法，在这里完成responds的解析
                 *
                 * @param responds
                 * @param id       <p/>
                 *                 这里会传递一个id，是用来执行response是哪个req的响应，主要是用来区分req的。
                 */
                @Override
                public String parseNetworkResponse(Response responds, int id) throws Exception {
                    // Runs on OkHttpUtils' background thread, so it fills a new list, which onAfter
                    // hands to mAddressDataList and the adapter on the UI thread.
                    String responString = responds.body().string();
                    JSONObject rsobject = new JSONObject(responString);
                    // A code of "1" means success; on any other code only the message is kept.
                    responsecode = JSONUtils.getString(rsobject, "code", "");
                    if (responsecode.equals("1")) {
                       // The "data" value is passed as a string together with the "records" key,
                       // and an empty JSONArray is the fallback; each element is one address
                       // object.
                       JSONArray data = JSONUtils.getJSONArray(JSONUtils.getString(rsobject, "data", ""), "records", new JSONArray());
                        for (int i = 0; i < data.length(); i++) {
                            // Each record is mapped by Gson straight onto Address, so the JSON
                            // keys must match Address's fields.
                            Address address = new Gson().fromJson(data.getString(i), Address.class);
                            LogUtil.d(AddressListActivityTAG, "getAddressList" + data.getString(i) + responsecode + "  " + message, true);
                            // defaultPosition is the index the default address will get, taken
                            // before the add, e.g. third record default gives size() == 2; -1 when no
                            // record is default.
                            if (address.getIsDefaulted().equals("true")) {
                                // If more than one record is marked default, the last one's index
                                // is kept.
                                defaultPosition = addresses.size();
                                LogUtil.d(AddressListActivityTAG, "getAddressList getIsDefaulted" + address.getIsDefaulted() + responsecode + "  " + message, true);

                            }
                            addresses.add(address);
                        }
                    } else {
                        message = JSONUtils.getString(rsobject, "message", "");
                    }
                    // onResponse receives this empty string; the parsed data travels through the
                    // callback's fields instead.
                    return "";
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(AddressListActivityTAG, "getAddressList err:" + e.toString(), true);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e(AddressListActivityTAG, "getAddressList onResponse" + response, true);
                }
                @Override
                public void onAfter(int id) {

                    // Only a "1" code replaces the list and the default index; otherwise the
                    // previous list stays on screen.
                    if (responsecode.equals("1")) {
                        mAddressDataList = addresses;
                        isDefaultPosition = defaultPosition;
                        if ((mAddressDataList != null) && (mAddressDataList.size() > 0)) {
                            for (int i = 0; i < mAddressDataList.size(); i++) {
                                mAdapter.setNewData(mAddressDataList);
                            }
                        } else {
                            // An empty result still goes through setNewData, so deleted rows
                            // disappear from the screen.
                            mAddressDataList.clear();
                            mAdapter.setNewData(mAddressDataList);
                        }
                    } else {
                        // message is empty when the request itself failed, so the toast then shows
                        // only the prefix.
                        ToastUtils.showSafeToast(AddressListActivity.this, "getAddressList失败：" + message);
                    }

                }

            });
}



    /**
     * Sends a DELETE to the address's id with the address fields as a JSON body. On a "1" code it
     * toasts and refetches through initAddress; otherwise it toasts the server's message. context
     * is used only for the toasts.
     */
    public void deleteAddress(Address address,  final  Context  context) {
        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null field into the text "null"; detailAddress is put
        // without it.
        params.put("isDefaulted", "" + address.getIsDefaulted());
        params.put("province", "" + address.getProvince());
        params.put("city", "" + address.getCity());
        params.put("detailAddress", address.getDetailAddress());
        params.put("receiverName", "" + address.getReceiverName());
        params.put("phone", "" + address.getPhone());

        Map headerMap = new HashMap();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("accept", "application/json");
        headerMap.put("access-token",token);
        LogUtil.e(AddressListActivityTAG, "AAAAAAAAAAA" + params.toString(), true);
        OkHttpUtils//
                .delete()//
                .url("https://api.shop.example/user/receiveAddress/" + address.getId())
                .content(new Gson().toJson(params))//
                .headers(headerMap)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response responds, int id) throws Exception {
                        String responString = responds.body().string();

                        LogUtil.d(AddressListActivityTAG, "Addresschange" + responString, true);

                        JSONObject rsobject = new JSONObject(responString);
                        responsecode = JSONUtils.getString(rsobject, "code", "");
                        // The message is read only on failure; on success it stays "".
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(rsobject, "message", "");

                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(AddressListActivityTAG, "getAddressList err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {


                        LogUtil.e(AddressListActivityTAG, "getAddressList onResponse" + response, true);

                    }
                    @Override
                    public void onAfter(int id) {
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(context, "地址删除成功");
                            // The refetch is asynchronous: notifyDataSetChanged redraws the
                            // current list now, and the new list reaches the adapter later in
                            // getAddressList's onAfter.
                            initAddress();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showSafeToast(context, "地址删除失败" +message);
                        }
                        }

                        });

    }

    /**
     * 编辑地址
     */
    private void updateAddress(Address address) {
        // Editing reuses the add screen, prefilled from this address.
        jumpAddressAdd(address);
    }

    /**
     * 删除地址
     */
    private void delAddress(Address address) {
        deleteAddress(address,this);
    }

    /**
     * 选择默认地址 并修改后台地址
     *
     * @param position
     */
    private void chooseDefult(List<Address> addresses, int position) {
        LogUtil.d("tttt", "isDefaultPosition" + isDefaultPosition + "  position::::" + position, true);
        // Repeats the caller's check, so a direct call with the current default's position does
        // nothing.
        if (isDefaultPosition != position) {
            // Only the tapped address's flag is flipped locally; the old default keeps its flag
            // until a refetch replaces the list.
            changeBean(addresses.get(position), true);
            // Redraws right away so the flipped flag shows before the server answers.
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Toggles isDefaulted between "true" and "false"; any other value is left as it is but is
     * still sent when isUpdate is true. getIsDefaulted() must be non-null.
     */
    private void changeBean(Address address, boolean isUpdate) {
        if (address.getIsDefaulted().equals("true")) {
            address.setIsDefaulted("false");
        } else if (address.getIsDefaulted().equals("false")) {
            address.setIsDefaulted("true");
        }
        if (isUpdate) {
            putAddress(address,this);
        }

    }


    /**
     * PUTs the address's current fields to its id. On success it either finishes the order-address
     * pick after handing "false" to the application object, or refetches, and then toasts; on
     * failure it only toasts.
     */
    public void putAddress(Address address,final Context context) {
        final  String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("isDefaulted", "" + address.getIsDefaulted());
        params.put("province", "" + address.getProvince());
        params.put("city", "" + address.getCity());
        params.put("detailAddress", address.getDetailAddress());
        params.put("receiverName", "" + address.getReceiverName());
        params.put("phone", "" + address.getPhone());

        Map headerMap = new HashMap();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("accept", "application/json");
        headerMap.put("access-token",token);
        LogUtil.e(TAG, "AAAAAAAAAAA" + params.toString()+"   "+choose, true);
        OkHttpUtils//
                .put()//
                .url("https://api.shop.example/user/receiveAddress/"+ address.getId())
                .content(new Gson().toJson(params))//
                .headers(headerMap)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response responds, int id) throws Exception {
                        String responString = responds.body().string();

                        LogUtil.d(TAG, "Addresschange" + responString, true);

                        JSONObject rsobject = new JSONObject(responString);
                        responsecode = JSONUtils.getString(rsobject, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(rsobject, "message", "");

                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "getAddressList err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {


                        LogUtil.e(TAG, "getAddressList onResponse" + response, true);

                    }
                    @Override
                    public void onAfter(int id) {
                        if (responsecode.equals("1")) {
                            if (choose != null &&choose.equals("createorder")) {//下单而来

                                ShipmanageApplication.getInstance().putAddress("false");
                                finish();
                            }else {
                                getAddressList();
                            }
                            // The toast uses the context passed in, so it shows even when finish()
                            // was called just before.
                            ToastUtils.showSafeToast(context, "默认地址修改成功");

                        } else {
                            ToastUtils.showSafeToast(context, "默认地址修改失败");

                        }

                    }

                });
    }

    @Override
    protected void handlerMessage(Message msg) {

    }

    /**
     * The toolbar's navigation button simply closes the screen and hands no flag to the
     * application object.
     */
    private void initToolbar() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button finishes the screen only during an order-address pick, handing "true" to
            // the application object; otherwise it does nothing.
            case R.id.btn_defaultaddress://返回
            {
                if (choose != null &&choose.equals("createorder")) {
                    ShipmanageApplication.getInstance().putAddress("true");
                    finish();
                }
            }

            break;
            case R.id.btn_addaddress://增加地址
                // A null address opens the add screen empty.
                jumpAddressAdd(null);
                break;
        }
    }

    /**
     * Opens ReceiveAddressAddActivity. With an address it passes every field for editing; without
     * one it passes isdefault "false". Both pass addressSize, the count currently shown, for
     * example 3 when three rows are listed.
     */
    private void jumpAddressAdd(Address address) {
        Intent intent = new Intent(AddressListActivity.this, ReceiveAddressAddActivity.class);
        if (address != null) {
            intent.putExtra("addressId", address.getId());
            intent.putExtra("name", address.getReceiverName());
            intent.putExtra("phone", address.getPhone());
            intent.putExtra("isdefault", address.getIsDefaulted());
            intent.putExtra("BigAddress", address.getBigAddress());
            // The detail address is sent under the key "SmallAddress", beside getBigAddress()
            // under "BigAddress".
            intent.putExtra("SmallAddress", address.getDetailAddress());
            intent.putExtra("province", address.getProvince());
            intent.putExtra("city",address.getCity());
            intent.putExtra("addressSize", mAddressDataList.size());
        } else {
            intent.putExtra("addressSize", mAddressDataList.size());
            intent.putExtra("isdefault", "false");
        }
        startActivity(intent);
    }

}
