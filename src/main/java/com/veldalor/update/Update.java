/*
 * Each getConfiginfo call requests the config url with the app's request headers and a 10-second
 * connect timeout. The callback parses the reply into its own fields. onAfter then stores the
 * config in the application and compares the config's app version with the installed versionCode.
 * It finishes the activity when finishlogin is false, whether or not the request succeeded.
 */
package com.veldalor.update;

import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.BaseActivity;
import com.veldalor.bean.ConfigdataBean;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches the app's configuration, keeps it in the application and tells the user when a newer app
 * version is out. Called from the login screen, it closes that screen once done.
 */
public class Update {
    private String url;

    public Update(BaseActivity activity, String url, String dir) {
        this.url = url;
    }

    public void getConfiginfo(final BaseActivity activity, final boolean finishlogin) {
        OkHttpUtils.get()
                .url(url)
                .headers(ShipmanageApplication.getInstance().getrequestHeader())
                .build().connTimeOut(10000L)
                .execute(new StringCallback() {
                    // Shared between parseNetworkResponse and onAfter. Each call creates a new
                    // callback, so no state remains from earlier requests.
                    private String responsecode = "";
                    private ConfigdataBean configdata;

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed here, so onResponse receives only an empty string and
                        // has nothing to do.
                        JSONObject json = new JSONObject(response.body().string());
                        responsecode = JSONUtils.getString(json, "code", "");
                        // configdata is set only when the code is "1", and only then is it stored
                        // in onAfter.
                        if (responsecode.equals("1")) {
                            configdata = new Gson().fromJson(JSONUtils.getString(json, "data", ""), ConfigdataBean.class);
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("Update", "getConfiginfo err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        if (responsecode.equals("1")) {
                            ShipmanageApplication.getInstance().setConfigdata(configdata);
                            // Example: a server version of 12 against an installed 11 shows the
                            // toast; equal versions do not.
                            if (configdata.getAppVersion() > versionCode(activity)) {
                                ToastUtils.showSafeToast(activity, "发现新版本，请下载更新");
                            }
                        }
                        // onAfter also runs after an error, so the activity closes even when no
                        // config arrived.
                        if (!finishlogin) {
                            activity.finish();
                        }
                    }
                });
    }

    private static long versionCode(BaseActivity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package is not found, so any positive server version counts as
            // newer.
            return 0;
        }
    }
}
