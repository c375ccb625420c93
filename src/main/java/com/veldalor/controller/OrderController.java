/*
 * Turns order messages into authenticated HTTP calls and reports the results through the inherited
 * listener. getOrderList builds a paged GET query from comma-separated status lists and parses the
 * JSON reply into RorderList items, each with its nested product list. It then reports the list
 * and the page count through handleCompleteOrder. OrderConfirm posts one order id to an endpoint
 * chosen by the message, reports success under a single result id with a label, and shows a toast.
 * Each anonymous callback keeps the response code and message in its own fields, which
 * parseNetworkResponse fills and onAfter reads later.
 */
package com.veldalor.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.RorderList;
import com.veldalor.bean.User;
import com.veldalor.contants.IdiyMessage;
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
 * 标题：订单业务控制类
 */

public class OrderController extends BaseController {
    /**
     * Log tag used by every LogUtil call in getOrderList; OrderConfirm logs under its own literal
     * tag instead.
     */
    private String OrderControllerTAG = "OrderControllerTAG";
    public OrderController(Context context) {
        super(context);
    }


    /**
     * Dispatches by message id and casts param entries by position. A caller passing the wrong
     * types or too few entries gets ClassCastException or ArrayIndexOutOfBoundsException, and
     * unknown ids are ignored.
     */
    @Override
    protected void handleMessage(int what, Object... param) {
        switch (what) {
            case IdiyMessage.ALL_ORDER_ACTION://所有订单列表信息
                // Expects, in order, the status list, the pay status list, the type, the page
                // number and the page size; a null Integer throws NullPointerException when
                // unboxed to int.
                getOrderList((String) param[0], (String) param[1], (Integer) param[2], (Integer) param[3], (Integer) param[4]);
                break;
            // All six confirm-style actions share OrderConfirm and differ only in endpoint and
            // label; since every success is reported as CONFIRM_ORDER_ACTION_RESULT, the label is
            // what lets a listener tell them apart.
            case IdiyMessage.CONFIRM_ORDER_ACTION:
                OrderConfirm((String) param[0], "https://www.shipstore.example/order/confirmOrder", "确认订单");
                break;
            case IdiyMessage.CONFIRM_PAYORDER_ACTION:
                OrderConfirm((String) param[0], "https://www.shipstore.example/order/confirmPay", "确认支付");
                break;
            case IdiyMessage.CANCLE_ORDER:
                OrderConfirm((String) param[0], "https://www.shipstore.example/order/cancleOrder", "取消订单");
                break;
            case IdiyMessage.CONFIRM_DELIEVER_ACTION:
                OrderConfirm((String) param[0], "https://www.shipstore.example/order/comfirmSend", "确认发货");
                break;
            case IdiyMessage.CONFIRM_RECEIVEPAY_ACTION:
                OrderConfirm((String) param[0], "https://www.shipstore.example/order/comfirmRev", "确认收款");
                break;
            case IdiyMessage.CONFIRM_ORDERREACH_ACTION:
                OrderConfirm((String) param[0], "https://www.shipstore.example/order/comfirmReach", "确认收货");
                break;

            case IdiyMessage.SEND_PRODUCT:
                // Handled synchronously: whatever sendProduct returns is forwarded at once as
                // SEND_PRODUCT_RESULT, while the network actions report later from their
                // callbacks.
                String result = sendProduct((Integer) param[0], (Integer) param[1]);
                this.listener.onModeChanged(IdiyMessage.SEND_PRODUCT_RESULT, result);
                break;

            default:
                break;

        }
    }


    private String sureCancleOrder(int loginid, int orderId) {
        Map<String, String> request = new HashMap<String, String>();
        request.put("userId", loginid + "");
        request.put("oid", orderId + "");

        return "";
    }

    private String sureReceiver(int loginid, int orderId) {
        Map<String, String> request = new HashMap<String, String>();
        request.put("userId", loginid + "");
        request.put("oid", orderId + "");
        return "";
    }

    private List<RorderList> handleAllOrder(int loginid) {
        List<RorderList> result = new ArrayList<RorderList>();
        return new ArrayList<RorderList>(result);
    }

    /**
     * Emits two events in a fixed order, the list first and then the page count as a string, so a
     * listener sees the list before the count.
     */
    private void handleCompleteOrder(List<RorderList> result, String Page) {
        this.listener.onModeChanged(IdiyMessage.ALL_ORDER_ACTION_RESULT, result);
        this.listener.onModeChanged(IdiyMessage.TOTAL_ORDER_RESULT, Page);
    }

    /**
     * Requires a current user, because getCurrentUser() is dereferenced directly. Nothing is
     * returned; results arrive through handleCompleteOrder only when the server answers with code
     * "1", and failures are only logged.
     */
    private void getOrderList(String orderstatus, String orderpayStatus, int total, int PageIndex, int PageCount) {
        ShipmanageApplication sma = ShipmanageApplication.getInstance();
        User user = sma.getCurrentUser();
        String requestTokenString = user.getToken();
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("Content-Type", "application/json");
        headParams.put("access-token", requestTokenString);
        headParams.put("accept", "application/json");
        LogUtil.d(OrderControllerTAG, "getOrderList " + orderstatus + "   " + orderpayStatus, true);
        // 逗号分隔的多个状态各自拼成一个查询参数
        String status = "";
        // Example: "1,2" gives "&status=1&status=2", while "3" gives "&status=3". An empty string
        // has no comma and yields "&status=".
        if (orderstatus.contains(",")) {
            String[] orderstatuslist = orderstatus.split(",");
            for (String orderstatusitem : orderstatuslist) {

                status += "&status=" + orderstatusitem;
            }
        } else {
            status = "&status=" + orderstatus;
        }
        String payStatus = "";

        // Same scheme for pay status: "0,1" gives "&payStatus=0&payStatus=1".
        if (orderpayStatus.contains(",")) {
            String[] pstatuslist = orderpayStatus.split(",");
            for (String pstatusitem : pstatuslist) {

                payStatus += "&payStatus=" + pstatusitem;
            }
        } else {
            payStatus = "&payStatus=" + orderpayStatus;
        }

        // Example: page 1, size 10, status "3", pay status "0" and total 2 give
        // "?pageNo=1&pageSize=10&status=3&payStatus=0&type=2". Note that the total parameter is
        // sent as type.
        String getMyOrderUrl = "https://www.shipstore.example/order/status/list" + "?pageNo=" + PageIndex + "&pageSize=" + PageCount + status + payStatus + "&type=" + total;
        LogUtil.d(OrderControllerTAG, "getOrderList " + getMyOrderUrl, true);
        // Asynchronous with a 10-second connect timeout; getOrderList returns before any response
        // arrives.
        OkHttpUtils.get().url(getMyOrderUrl).headers(headParams).build().connTimeOut(10000).execute(new StringCallback() {
            // These callback fields carry state from parseNetworkResponse to onAfter for the same
            // request. After a transport error responsecode stays "", so onAfter reports nothing.
            String responsecode = "";
            String message = "";

            // Inside the callback, total names this field and shadows the method's total
            // parameter.
            String totalString = "0";
            int total = 0;
            int totalPage = 0;
            List<RorderList> orderList;

            @Override
            public void onAfter(int id) {

                // Only code "1" reaches the listener. Any other code leaves the listener without
                // an event, and the server message kept in message is not reported.
                if (responsecode.equals("1")) {
                    handleCompleteOrder(orderList, totalPage + "");

                }
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {

                // The body is read once here, because an OkHttp response body can be consumed only
                // once.
                String responsestring = response.body().string();

                LogUtil.d(OrderControllerTAG, "getOrderList responsestring" + responsestring, true);
                JSONObject ret = new JSONObject(responsestring);
                responsecode = JSONUtils.getString(ret, "code", "");
                if (responsecode.equals("1")) {
                    // The data object is read again from the raw string, and its fields are then
                    // pulled from that nested JSON string.
                    String data = JSONUtils.getString(responsestring, "data", "");
                    totalString = JSONUtils.getString(data, "total", "");
                    String pageSize = JSONUtils.getString(data, "pageSize", "");
                    total = Integer.valueOf(totalString);
                    // Ceiling division: total 45 with pageSize 10 gives (45+9)/10 = 5 pages, 40
                    // gives 4, and 0 gives 0. A pageSize of "0" or a non-numeric value throws and
                    // aborts parsing.
                    totalPage = (total + Integer.valueOf(pageSize) - 1) / Integer.valueOf(pageSize);
                    LogUtil.d(OrderControllerTAG, "getOrderList total" + total, true);
                    JSONArray array = JSONUtils.getJSONArray(data, "records", null);
                    orderList = new ArrayList<RorderList>();
                    for (int i = 0; i < array.length(); i++) {
                        Gson gson = new Gson();
                        // Each record is parsed twice. Gson fills the flat fields of RorderList,
                        // and the orderProductViewList array is parsed separately into
                        // Orderproductbean items and attached through the setter.
                        RorderList item = gson.fromJson(array.get(i).toString(), RorderList.class);
                        JSONArray orderproducts = JSONUtils.getJSONArray(array.get(i).toString(), "orderProductViewList", null);
                        List<RorderList.Orderproductbean> orderproductlist = new ArrayList<RorderList.Orderproductbean>();
                        for (int j = 0; j < orderproducts.length(); j++) {

                            orderproductlist.add(gson.fromJson(orderproducts.getString(j), RorderList.Orderproductbean.class));
                            LogUtil.d(OrderControllerTAG, "getOrderList" + orderproducts.getString(j) + responsecode + " " + message, true);
                        }
                        item.setOrderproductbeanList(orderproductlist);
                        orderList.add(item);
                    }


                } else {
                    message = JSONUtils.getString(ret, "message", "");
                }
                // The returned "" is what onResponse receives; the parsed results travel through
                // the callback fields instead.
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(OrderControllerTAG, "getOrderList err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(OrderControllerTAG, "getOrderList onResponse" + response, true);
            }
        });


    }

    /**
     * Public, so it can also be called directly. orderId must be a decimal long, or Long.valueOf
     * throws NumberFormatException before any request is sent. For example, "1024" becomes the
     * body {"orderId":1024}.
     */
    public void OrderConfirm(String orderId, final String url, final String str) {
        LogUtil.e("Ordercontroller", "addToShopCart" + orderId, true);
        final ShipmanageApplication sma = ShipmanageApplication.getInstance();
        User user = sma.getCurrentUser();
        String requestTokenString = user.getToken();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("orderId", Long.valueOf(orderId));

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("Content-Type", "application/json");
        headParams.put("accept", "application/json");
        headParams.put("access-token", requestTokenString);

        OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(params))
                .headers(headParams)
                .mediaType(MediaType.parse("application/json"))
                .build().connTimeOut(10000).execute(new StringCallback() {
            // Same pattern as getOrderList: parseNetworkResponse fills these fields and onAfter
            // reads them.
            String responsecode = "";
            String message = "";

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {

                String responseString = response.body().string();
                JSONObject responseObj = new JSONObject(responseString);

                responsecode = JSONUtils.getString(responseObj, "code", "");
                // The server message is captured only when the code is not "1"; it feeds the
                // failure toast.
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(responseObj, "message", "");
                }

                LogUtil.e("Ordercontroller", "parseNetworkResponse " + responseString, true);
                // Returns OkHttp's description of the response rather than the body; onResponse
                // only logs it.
                return response.toString();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("Ordercontroller", "Ordercontroller失败" + e, true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("Ordercontroller", "onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {
                // The success event carries the label str, not the response, and the toast
                // prefixes the label with "已". After a transport error responsecode is still "",
                // so the failure toast appears with an empty message.
                if (responsecode.equals("1")) {

                    listener.onModeChanged(IdiyMessage.CONFIRM_ORDER_ACTION_RESULT, str);
                    ToastUtils.showSafeToast(sma.getBaseContext(), "已" + str);
                } else {
                    ToastUtils.showSafeToast(sma.getBaseContext(), str + "失败：" + message);
                }
            }
        });


    }

    private String sendProduct(int transferType, int orderNo) {

        return "";
    }


}
