/*
 * Sends GET requests through OkHttpUtils with JSON headers and the current user's access token,
 * using a 10-second connect timeout. The response is parsed in parseNetworkResponse, which stores
 * "code" in a callback field, and stores "message" as well when the code is not "1". onAfter then
 * reads these fields.
 */
package com.veldalor.utils;

import com.veldalor.ShipmanageApplication;
import com.veldalor.interfaces.IModeChangeListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YjzHttpUtils {

    public void get(String url, final IModeChangeListener listener) {
        Map<String, String> map = getrequestHeader();
        GetBuilder builder = OkHttpUtils.get().url(url);
        // connTimeOut takes milliseconds, so 10000L is a 10-second connect timeout.
        builder.headers(map).build().connTimeOut(10000L).execute(new StringCallback() {
            // These fields belong to each callback instance, so each request keeps its own code
            // and message.
            String responsecode = "";
            String message = "";

            @Override
            public void onAfter(int id) {
                if (responsecode.equals("1")) {

                } else {

                }
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                LogUtil.e("GetNotice", "parseNetworkResponse " + string, true);
                JSONObject json = new JSONObject(string);
                responsecode = JSONUtils.getString(json, "code", "");
                // A code of "1" marks success and leads to the "data" array. Any other code reads
                // "message".
                if (responsecode.equals("1")) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(json, "data", null);
                    for (int u = 0; u < jsonArray.length(); u++) {
                    }

                } else {
                    message = JSONUtils.getString(json, "message", "");
                }
                return response.toString();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("GetNotice", "Ordercontroller失败" + e, true);
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Builds a new map on each call and reads the token at that moment, so each request carries
     * whatever token the current user holds then.
     */
    public Map<String, String> getrequestHeader() {
        ShipmanageApplication instance = ShipmanageApplication.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("accept", "application/json");
        map.put("access-token", instance.getCurrentUser().getToken());
        return map;
    }

}
