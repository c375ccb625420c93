/*
 * Turns cart messages into authenticated HTTP calls against the shopping cart endpoints and
 * reports the results through the inherited listener. getcartList fetches one page of up to 100
 * records and parses each into a ShopCartBean with its nested ShoppingCart items. It reports that
 * list directly from parseNetworkResponse. putCart updates one cart entry's quantity with a PUT,
 * and deleteCart removes one entry with a DELETE. Each callback keeps its response code and
 * message in its own fields, and failures are only logged.
 */
package com.veldalor.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.RorderList;
import com.veldalor.bean.ShopCartBean;
import com.veldalor.bean.ShoppingCart;
import com.veldalor.bean.User;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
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
 * 标题：购物车业务控制类
 */

public class ShopController extends BaseController {
    /**
     * Log tag shared by the cart request methods and their callbacks.
     */
    private final String CartcontrollerTAG = "CartcontrollerTAG";
    public ShopController(Context context) {
        super(context);
    }


    /**
     * Dispatches by message id, casting param entries by position; unknown ids are ignored.
     */
    @Override
    protected void handleMessage(int what, Object... param) {
        switch (what) {

            case IdiyMessage.GET_CART_PRODUCT://获取购物车列表
                // Only this case checks for a logged-in user with a token. Without one it does
                // nothing and sends no result event.
                User user = ShipmanageApplication.getInstance().getCurrentUser();
                if(user!=null&&user.getToken()!=null)
                {
                getcartList((Integer) param[0]);
                }
                break;


            case IdiyMessage.ADD_CART_PRODUCT:
                // Handled synchronously: whatever sendProduct returns is forwarded at once as
                // ADD_CART_PRODUCT_RESULT.
                String result = sendProduct((Integer) param[0], (Integer) param[1]);
                this.listener.onModeChanged(IdiyMessage.ADD_CART_PRODUCT_RESULT, result);
                break;

            case IdiyMessage.UPDATE_CART_PRODUCT:
                // Expects an Integer cart id and a Float quantity; a Double or Integer in param[1]
                // throws ClassCastException.
                putCart((Integer) param[0], (Float) param[1]);
                break;
            case IdiyMessage.DELETE_CART_PRODUCT:
                deleteCart((Integer) param[0]);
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
        List<RorderList> result1 = new ArrayList<RorderList>();
        List<RorderList> result2 = new ArrayList<RorderList>();
        List<RorderList> result3 = new ArrayList<RorderList>();
        List<RorderList> result4 = new ArrayList<RorderList>();
        result.addAll(result1);
        result.addAll(result2);
        result.addAll(result3);
        result.addAll(result4);
        return result;
    }

    private List<RorderList> handleCompleteOrder(int status, int loginid) {

        Map<String, String> request = new HashMap<String, String>();
        request.put("status", status + "");
        request.put("userId", loginid + "");
        List<RorderList> result = null;
        return result;
    }

    /**
     * Page size is fixed at 100, so page 2 requests "?pageNo=2&pageSize=100". The cart arrives
     * only through the listener, because the request is asynchronous and the method returns null
     * right after starting it.
     */
    private List<ShoppingCart> getcartList(int PageIndex) {
        LogUtil.d(CartcontrollerTAG, "getcartList" + "https://www.shipstore.example/shoppingCart", true);
        // Requires a current user with a token; the handleMessage check guards only this path.
        ShipmanageApplication sma = ShipmanageApplication.getInstance();
        User user = sma.getCurrentUser();
        String requestTokenString = user.getToken();
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("Content-Type", "application/json");
        headParams.put("access-token", requestTokenString);
        headParams.put("accept", "application/json");

        String url = "https://www.shipstore.example/shoppingCart" + "?pageNo=" + PageIndex + "&pageSize=" + 100;
        OkHttpUtils.get().url(url).headers(headParams).build().connTimeOut(10000).execute(new StringCallback() {



            String responsecode = "";
            String message = "";


            // Left empty because, unlike in OrderController, reporting happens inside
            // parseNetworkResponse.
            @Override
            public void onAfter(int id) {
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {

                String responsestring = response.body().string();
                JSONObject ret = new JSONObject(responsestring);
                LogUtil.d(CartcontrollerTAG, "getcartdataList" + responsestring + responsecode + " " + message, true);
                responsecode = JSONUtils.getString(ret, "code", "");

                if (responsecode.equals("1")) {
                    // Unlike getOrderList, data is read from the already parsed ret object.
                    String data = JSONUtils.getString(ret, "data", "");

                    // A reply without records falls back to an empty array, so the listener still
                    // receives an empty list.
                    JSONArray array = JSONUtils.getJSONArray(data, "records", new JSONArray());
                    List<ShopCartBean> shopList = new ArrayList<ShopCartBean>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {

                        // Each record becomes a ShopCartBean through Gson, and its shoppingCarts
                        // array is parsed separately into ShoppingCart items and attached. The
                        // listener therefore receives a List<ShopCartBean> grouped by shop, not
                        // the List<ShoppingCart> named in the method's signature.
                        ShopCartBean shopCartBean = gson.fromJson(array.getString(i), ShopCartBean.class);
                        JSONArray shopCartlist = JSONUtils.getJSONArray(array.getString(i), "shoppingCarts", null);
                        List<ShoppingCart> shoppingcartarray = new ArrayList<ShoppingCart>();
                        for (int j = 0; j < shopCartlist.length(); j++) {
                            ShoppingCart item = gson.fromJson(shopCartlist.getString(j), ShoppingCart.class);
                            LogUtil.d(CartcontrollerTAG, "getcartdataList" + shopCartlist.getString(j) + responsecode + " " + message, true);

                            shoppingcartarray.add(item);

                        }
                        shopCartBean.setShoppingCarts(shoppingcartarray);
                        shopList.add(shopCartBean);
                    }
                    // Called from parseNetworkResponse rather than onAfter, so the listener runs
                    // on whichever thread the library parses on, and before onResponse.
                    listener.onModeChanged(IdiyMessage.GET_CART_PRODUCT_RESULT,shopList);

                } else {
                    // The message is read only when present and stays "" otherwise. Either way no
                    // failure event is sent.
                    if (ret.has("message"))
                        message = JSONUtils.getString(ret, "message", "");

                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(CartcontrollerTAG, "getcartdataList err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(CartcontrollerTAG, "getcartdataList onResponse" + response, true);

            }
        });

        List<ShoppingCart>  shoppingCartList = null;


        return shoppingCartList;
    }

    /**
     * Sends a PUT to the cart path ending in cartId. Requires a current user, because
     * getCurrentUser() is dereferenced directly.
     */
    public void putCart(int cartId, float productQuantity) {


        ShipmanageApplication sma = ShipmanageApplication.getInstance();
        User user = sma.getCurrentUser();
        String requestTokenString = user.getToken();
        Map<String, Object> params = new HashMap<String, Object>();

        // The quantity is sent as a string: 2.5f becomes {"productQuantity":"2.5"} and 3f becomes
        // "3.0".
        params.put("productQuantity", productQuantity + "");


        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("Content-Type", "application/json");
        headParams.put("accept", "application/json");
        headParams.put("access-token", requestTokenString);
        LogUtil.e(CartcontrollerTAG,"AAAAAAAAAAA"+params.toString(),true);
        OkHttpUtils.
                put().
                url("https://www.shipstore.example/shoppingCart/" + cartId).
                content(new Gson().toJson(params)).
                headers(headParams).
                mediaType(MediaType.parse("application/json")).
                build().
                connTimeOut(10000).
                execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {

                        String responseString = response.body().string();
                        LogUtil.d(CartcontrollerTAG,"cart change"+responseString,true);
                        JSONObject responseObj = new JSONObject(responseString);

                        responsecode = JSONUtils.getString(responseObj, "code", "");
                        // On success the raw response text is forwarded as
                        // UPDATE_CART_PRODUCT_RESULT; on failure only the message is captured and
                        // no event is sent.
                        if (responsecode.equals("1")) {
                            listener.onModeChanged(IdiyMessage.UPDATE_CART_PRODUCT_RESULT, responseString);
                        } else {
                            message = JSONUtils.getString(responseObj, "message", "");
                        }

                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(CartcontrollerTAG, "cart change err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(CartcontrollerTAG, "cart change onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                    }
                });

    }
    /**
     * Sends a DELETE to the cart path ending in cartId. The body is the JSON of an empty map,
     * "{}", marked as JSON. Requires a current user.
     */
    public void deleteCart(int cartId) {

        LogUtil.d(CartcontrollerTAG,"delete cart"+cartId,true);

        ShipmanageApplication sma = ShipmanageApplication.getInstance();
        User user = sma.getCurrentUser();
        String requestTokenString = user.getToken();
        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("Content-Type", "application/json");
        headParams.put("accept", "application/json");
        headParams.put("access-token", requestTokenString);

        OkHttpUtils.delete().url("https://www.shipstore.example/shoppingCart/" + cartId).content(new Gson().toJson(params)).headers(headParams).mediaType(MediaType.parse("application/json")).build().connTimeOut(10000).execute(new StringCallback() {

            String responsecode = "";
            String message = "";

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {

                String responseString = response.body().string();
                LogUtil.d(CartcontrollerTAG,"delete cart"+responseString,true);
                JSONObject responseObj = new JSONObject(responseString);

                responsecode = JSONUtils.getString(responseObj, "code", "");
                // The success event carries only the code string "1", not the removed entry.
                if (responsecode.equals("1")) {
                    listener.onModeChanged(IdiyMessage.DELETE_CART_PRODUCT_RESULT, responsecode);
                } else {
                    message = JSONUtils.getString(responseObj, "message", "");
                }

                return "";
            }

            // Transport errors are only logged, so a listener gets no result event for a failed
            // delete.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(CartcontrollerTAG, "delete cart err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(CartcontrollerTAG, "gdelete cart onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {

            }
        });

    }

    private String sendProduct(int transferType, int orderNo) {

        return "";
    }

}
