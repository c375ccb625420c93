/*
 * Shows the signed-in user's saved receive addresses in a list and lets the user add, edit, delete
 * or pick a default one. On resume, when the fragment is attached, it fetches the list with a GET
 * that carries the user's token. parseNetworkResponse builds a local list on the network thread,
 * and onAfter swaps that list into mAddressDataList and the adapter on the main thread. Row child
 * clicks lead to the editor, a DELETE, or a PUT that flips the tapped row's default flag; each
 * server reply with code "1" leads to a refetch. Adding and editing both open
 * ReceiveAddressAddActivity, which gets the row's fields as extras.
 */
package com.veldalor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.ReceiveAddressAddActivity;
import com.veldalor.adapter.AddressListAdapter;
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
 * 地址列表
 */
public class AddressListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife in BaseFragment.onCreateView before init runs, so initView can use it.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;
    /**
     * The list the adapter shows. A fetch fills a new list on the network thread, which onAfter
     * hands to the adapter on the main thread.
     */
    private List<Address> mAddressDataList = new ArrayList<>();
    /**
     * Created once in initView. Later fetches give it new data through setNewData instead of
     * building a new adapter.
     */
    private AddressListAdapter mAdapter;
    /**
     * Index in mAddressDataList of the address whose isDefaulted is "true", or -1. It is set with
     * each fetched list, and tapping that row again sends no update.
     */
    private int isDefaultPosition = -1;
    private String AddressListActivityTAG = "AddressListActivityTAG";
    private String AddressTag = "AddressTag";
    /**
     * BaseFragment.onCreateView inflates this layout once and reuses the same view after that.
     */
    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_address_list;
    }

    /**
     * Called by BaseFragment right after view binding, so mRecyclerview is already set here.
     */
    @Override
    protected void init() {
        initToolbar();
        initView();
    }

    @Override
    protected void initControl() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Fetches again each time the fragment resumes, so returning from the add/edit screen shows
     * the changed list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without an attached activity there is no fetch, because the callbacks pass getActivity()
        // to toasts and to the login screen.
        if(getActivity()!=null){
            initAddress();
        }
    }

    /**
     * The null check keeps a single adapter, divider and listener if init runs again; otherwise a
     * second divider decoration would be stacked on the list.
     */
    private void initView() {
        if (mAdapter == null) {
            mAdapter = new AddressListAdapter(mAddressDataList);
            mRecyclerview.setAdapter(mAdapter);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));//竖直方向的
            mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's data is the same list object as mAddressDataList once
                    // setNewData has run, so position indexes both.
                    Address item = (Address)adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.txt_edit:
                            updateAddress(item);
                            break;
                        case R.id.txt_del:
                            delAddress(item);
                            break;
                        // Any other child click chooses this row as the default; tapping the row
                        // that is already the default sends nothing.
                        default:
                            if(isDefaultPosition!=position){
                                chooseDefult(mAddressDataList,position);
                            }
                            break;
                    }
                }
            });
        }
    }

    private void initToolbar() {

    }

    private void initAddress() {
        getAddressList();
    }
    // 获取地址列表
    private void getAddressList() {
        // getCurrentUser() is dereferenced directly, so a signed-in user is a precondition.
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        String userToken = app.getCurrentUser().getToken();
        LogUtil.d(AddressListActivityTAG, "getAddressList https://api.mall.example/user/receiveAddress " + " ", true);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("access-token", userToken);
        headers.put("accept", "application/json");
        // GET with a 10-second connect timeout; the token goes in the access-token header.
        OkHttpUtils.get().url("https://api.mall.example/user/receiveAddress").headers(headers).build()
                .connTimeOut(10000).execute(new StringCallback() {
            // A new callback is built for each fetch, so these fields carry one request's result
            // from parseNetworkResponse to onAfter without mixing with other calls.
            String responsecode = "", message = "";
            // The fetched list and the index of its default, handed over on the main thread in onAfter.
            List<Address> addresses = new ArrayList<>();
            int defaultPosition = -1;

            @Override
            public String parseNetworkResponse(Response response, int i) throws Exception {
                String str = response.body().string();
                JSONObject json = new JSONObject(str);
                // Code "1" means success. Any other code leaves the list empty and keeps only the
                // server message.
                responsecode = JSONUtils.getString(json, "code", "");
                if (responsecode.equals("1")) {
                    String data = JSONUtils.getString(json, "data", "");
                    // "data" is read as a JSON string and "records" is looked up inside it. A
                    // missing array falls back to an empty one, which gives an empty list.
                    JSONArray records = JSONUtils.getJSONArray(data, "records", new JSONArray());
                    for (int k = 0; k < records.length(); k++) {
                        Address mAddressBean = new Gson().fromJson(records.getString(k), Address.class);
                        LogUtil.d(AddressListActivityTAG, "getAddressList" + records.getString(k) + responsecode + " " + message, true);
                        if (mAddressBean.getIsDefaulted().equals("true")) {//默认地址
                            // Takes the size before the add, which is the index the record is
                            // about to get. For example, if the third record is the default, this
                            // gives 2. If several records are "true", the last one wins.
                            defaultPosition = addresses.size();
                            LogUtil.d(AddressListActivityTAG, "getAddressList getIsDefaulted" + mAddressBean.getIsDefaulted() + responsecode + " " + message, true);
                        }
                        addresses.add(mAddressBean);
                    }
                } else {
                    if (json.has("message")) {
                        message = JSONUtils.getString(json, "message", "");
                    }
                }
                // Results travel through the fields above, so onResponse only ever logs an empty
                // string.
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(AddressListActivityTAG, "getAddressList err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtil.e(AddressListActivityTAG, "getAddressList onResponse" + response, true);
            }

            // OkHttpUtils calls this on the main thread after onResponse or after onError. After a
            // network error responsecode is still "", so the else branch clears the list and shows
            // the toast with an empty message.
            @Override
            public void onAfter(int id) {
                if (responsecode.equals("1")) {
                    mAddressDataList = addresses;
                    isDefaultPosition = defaultPosition;
                    LogUtil.d(AddressListActivityTAG, "getAddressList mAddressDataList::" + mAddressDataList.size() + " code " + responsecode + " " + message, true);
                    if (mAddressDataList == null || mAddressDataList.size() <= 0) {
                        mAddressDataList.clear();
                    }
                } else {
                    // Code "2" also opens the login screen; the list is still cleared and the
                    // failure toast still appears.
                    if (responsecode.equals("2")) {//登录失效
                        app.startLoginActivity(getActivity());
                    }
                    mAddressDataList.clear();
                    ToastUtils.showSafeToast(getActivity(), "获取地址失败：" + message);
                }
                // Runs on every path, so a failed fetch shows an empty list rather than stale
                // rows.
                mAdapter.setNewData(mAddressDataList);
            }
        });

    }

    /**
     * Editing reuses the add screen, prefilled from the row.
     */
    private void updateAddress(Address item) {
        jumpAddressAdd(item);
    }

    private void delAddress(Address item) {
        deleteAddress(item, getActivity());
    }

    /**
     * Only the tapped row's flag is flipped locally before the PUT; the old default row changes
     * only when the refetch after a successful PUT arrives. If the PUT fails, the flipped flag
     * stays on screen until the next fetch.
     */
    private void chooseDefult(List<Address> records, int position) {
      LogUtil.d("tttt","isDefaultPosition"+isDefaultPosition+"  "+"position::::"+position,true);
       if(isDefaultPosition != position){
           changeBean(records.get(position), true);
           mAdapter.notifyDataSetChanged();
       }
    }

    /**
     * Swaps "true" and "false". Any other value is left as it is but is still sent when isUpdate is
     * true.
     */
    private void changeBean(Address item, boolean isUpdate) {
            if (item.getIsDefaulted().equals("true")) {//默认
                item.setIsDefaulted("false");
            } else {
                if (item.getIsDefaulted().equals("false")) {//取消默认
                    item.setIsDefaulted("true");
                }
            }
            if (isUpdate) {
                putAddress(item, getActivity());
            }
    }

    /**
     * Sends all six address fields as a JSON body to the path ending in the address id. The reply
     * code decides whether the list is fetched again.
     */
    public void putAddress(Address bean, Context context) {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        String userToken = app.getCurrentUser().getToken();
        Map<String, String> map = new HashMap<>();
        // Appending "" turns a null field into the text "null"; detailAddress is passed without
        // it.
        map.put("isDefaulted", bean.getIsDefaulted() + "");
        map.put("province", bean.getProvince() + "");
        map.put("city", bean.getCity() + "");
        map.put("detailAddress", bean.getDetailAddress());
        map.put("receiverName", bean.getReceiverName() + "");
        map.put("phone", bean.getPhone() + "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", userToken);
        LogUtil.e(AddressTag, "AAAAAAAAAAA" + map.toString(), true);
        OkHttpUtils.put().url("https://api.mall.example/user/receiveAddress/" + bean.getId())
                .content(new Gson().toJson(map))
                .headers(headers)
                .mediaType(MediaType.parse("application/json")).build()
                .connTimeOut(10000).execute(new StringCallback() {
            String responsecode = "", message = "";

            @Override
            public String parseNetworkResponse(Response response, int i) throws Exception {
                String str = response.body().string();
                LogUtil.d(AddressTag, "Addresschange" + str, true);
                JSONObject json = new JSONObject(str);
                responsecode = JSONUtils.getString(json, "code", "");
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(json, "message", "");
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(AddressTag, "getAddressList err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtil.e(AddressTag, "getAddressList onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {
                // On success the whole list is refetched, so every row's default flag matches the
                // server; the toast uses the context passed in.
                if (responsecode.equals("1")) {
                    getAddressList();
                    ToastUtils.showSafeToast(context, "默认地址修改成功");
                } else {
                    ToastUtils.showSafeToast(context, "默认地址修改失败");
                }
            }
        });
    }

    /**
     * Sends the same JSON body as putAddress, but as a DELETE to the address id's path.
     */
    public void deleteAddress(Address bean, Context context) {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        String userToken = app.getCurrentUser().getToken();
        Map<String, String> map = new HashMap<>();
        map.put("isDefaulted", bean.getIsDefaulted() + "");
        map.put("province", bean.getProvince() + "");
        map.put("city", bean.getCity() + "");
        map.put("detailAddress", bean.getDetailAddress());
        map.put("receiverName", bean.getReceiverName() + "");
        map.put("phone", bean.getPhone() + "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", userToken);
        LogUtil.e(AddressListActivityTAG, "AAAAAAAAAAA" + map.toString(), true);
        OkHttpUtils.delete().url("https://api.mall.example/user/receiveAddress/" + bean.getId())
                .content(new Gson().toJson(map))
                .headers(headers)
                .mediaType(MediaType.parse("application/json")).build()
                .connTimeOut(10000).execute(new StringCallback() {
            String responsecode = "", message = "";

            @Override
            public String parseNetworkResponse(Response response, int i) throws Exception {
                String str = response.body().string();
                LogUtil.d(AddressListActivityTAG, "Addresschange" + str, true);
                JSONObject json = new JSONObject(str);
                responsecode = JSONUtils.getString(json, "code", "");
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(json, "message", "");
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(AddressListActivityTAG, "getAddressList err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtil.e(AddressListActivityTAG, "getAddressList onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {
                // initAddress starts an asynchronous fetch. notifyDataSetChanged redraws the
                // current list at once, and the fetch's onAfter replaces it later.
                if (responsecode.equals("1")) {
                    ToastUtils.showSafeToast(context, "地址删除成功");
                    initAddress();
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showSafeToast(context, "地址删除失败"+message);
                }
            }
        });
    }

    /**
     * ButterKnife wires this to btn_addaddress through the binding class; a null item means a new
     * address.
     */
    @OnClick({R.id.btn_addaddress})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addaddress:
                jumpAddressAdd(null);
                break;
        }
    }

    /**
     * Always passes addressSize, the current number of rows. A new address also gets isdefault
     * "false", while an edit passes the row's own values.
     */
    private void jumpAddressAdd(Address item) {
        Intent intent = new Intent(getActivity(), ReceiveAddressAddActivity.class);
        if (item != null) {
            intent.putExtra("addressId", item.getId());
            intent.putExtra("name", item.getReceiverName());
            intent.putExtra("phone", item.getPhone());
            intent.putExtra("isdefault", item.getIsDefaulted());
            intent.putExtra("BigAddress", item.getBigAddress());
            intent.putExtra("SmallAddress", item.getDetailAddress());
            intent.putExtra("province", item.getProvince());
            intent.putExtra("city", item.getCity());
            intent.putExtra("addressSize", mAddressDataList.size());
        } else {
            intent.putExtra("addressSize", mAddressDataList.size());
            intent.putExtra("isdefault","false");
        }
        // Needs login and skips the user-type check. Without a token the intent is stored and the
        // login screen opens instead.
        startActivity(intent, true, false);
    }

    /**
     * Gets the messages posted by BaseFragment.onModeChanged; this fragment ignores them.
     */
    @Override
    protected void handlerMessage(Message msg) {

    }
}
