/*
 * Second registration step. On entry it requests an SMS code for the phone from the previous step
 * and starts the resend button's countdown; the toolbar's right button submits the entered code.
 * Both requests go through post, which sends a JSON body and treats a null code as the SMS
 * request. On a successful registration, the parsed user, with the earlier password set on it, is
 * stored in the application before onAfter opens SetLogoActivity. parseNetworkResponse and onAfter
 * share the response code and message through fields of the callback.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.User;
import com.veldalor.utils.CountTimerView;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 注册第二步：验证码发到上一步的手机号（phone），填入后点标题栏右侧按钮，以手机号为用户名、
 * 上一步的密码（pwd）注册，然后去设置店铺。
 */
public class RegSecondActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.txtTip)
    TextView mTxtTip;
    @BindView(R.id.btn_reSend)
    Button mBtnResend;
    @BindView(R.id.edittxt_code)
    ClearEditText mEtCode;

    private String phone, pwd;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reg_second;
    }

    @Override
    protected void init() {
        // phone and pwd come from the previous step, and post reads them for every request.
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        mTxtTip.setText("验证码已发送至 " + phone + "，填写后点右上角完成注册");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEtCode.getText().toString().trim();
                // An empty code is rejected here, without sending a request.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showSafeToast(RegSecondActivity.this, "请填写验证码");
                } else {
                    post("https://www.shipreg.example/user/", code);
                }
            }
        });
        // Sends the first SMS request as soon as the screen opens, exactly as a tap on the resend
        // button does.
        getVcode(mBtnResend);
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    @OnClick(R.id.btn_reSend)
    public void getVcode(View view) {
        post("https://www.shipreg.example/smsCode", null);
        // The countdown starts at once, without waiting for the SMS request's result.
        new CountTimerView(mBtnResend).start();
    }

    /**
     * code 为 null 时请求短信验证码，否则提交注册
     */
    private void post(String url, final String code) {
        // The SMS request sends only phone. Registration adds name (the phone again), password and
        // smsCode, so all four keys go in one JSON object.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        if (code != null) {
            map.put("name", phone);
            map.put("password", pwd);
            map.put("smsCode", code);
        }
        Map<String, String> headm = new HashMap<String, String>();
        headm.put("Content-Type", "application/json");
        headm.put("accept", "application/json");
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(map))
                .headers(headm)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {
                    // These fields carry the code and message from parseNetworkResponse to
                    // onAfter. They stay empty when the request fails before any parsing.
                    String message = "", responsecode = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        message = JSONUtils.getString(jsonObject, "message", "");
                        // Code "1" means success. Only registration reads data, since a successful
                        // SMS request has no user to store.
                        if (responsecode.equals("1") && code != null) {
                            User mUser = new Gson().fromJson(JSONUtils.getString(jsonObject, "data", ""), User.class);
                            // The stored user carries the password from the previous step
                            // alongside the token from the response.
                            mUser.setPwd(pwd);
                            ShipmanageApplication.getInstance().putUser(mUser, mUser.getToken(), "", "");
                        }
                        return "";
                    }

                    @Override
                    public void onResponse(String s, int i) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(TAG, "post " + url + " err:" + e.toString(), true);
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after both success and error, so a failed request shows a
                        // failure toast with whatever message was set, possibly an empty one.
                        if (code == null) {
                            ToastUtils.showSafeToast(RegSecondActivity.this, responsecode.equals("1") ? "验证码发送成功" : "验证码发送失败：" + message);
                        } else if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(RegSecondActivity.this, "注册成功：" + phone);
                            startActivity(new Intent(RegSecondActivity.this, SetLogoActivity.class));
                            // Finishing removes this step, so pressing back in SetLogoActivity
                            // does not return to the code screen.
                            finish();
                        } else {
                            ToastUtils.showSafeToast(RegSecondActivity.this, "注册失败：" + message);
                        }
                    }
                });
    }
}
