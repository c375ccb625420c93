/*
 * Runs the registration screen, where the user types a phone number, password, user name and SMS
 * code, asks for the code, and then submits everything as one JSON request. A resend click checks
 * the phone, posts it to the SMS-code endpoint and starts a countdown on the resend button. A
 * register click reads every field again, requires a non-empty code and posts the registration.
 * The phone, pwd and username fields are the shared state: they are filled from the inputs just
 * before each request and read when its body is built. Each request callback reads the JSON "code"
 * in parseNetworkResponse and acts on it in onAfter.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.User;
import com.veldalor.utils.CountTimerView;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.StringUtils;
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

public class RegActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.edittxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.edittxt_pwd)
    ClearEditText mEtxtPwd;
    @BindView(R.id.edittxt_smscode)
    ClearEditText mEtCode;
    @BindView(R.id.edittxt_username)
    ClearEditText mEtUsername;
    @BindView(R.id.btn_reSend)
    Button mBtnResend;

    private String RegActivityTAG = "RegActivityTAG";
    /**
     * Copied from the inputs by getCode and submitCode and null until one of them runs, so request
     * bodies are built only after those calls.
     */
    private String phone, pwd, username;


    @Override
    protected int getContentResourseId() {
        // The layout must contain every id that RegActivity_ViewBinding looks up, because each
        // lookup there is a required one and fails if the view is absent.
        return R.layout.activity_reg;
    }


    @Override
    protected void handlerMessage(Message msg) {

    }

    /**
     * 注册流程：输入手机号->获取手机验证码->输入密码 设置标识->后续操作
     */


    @Override
    protected void init() {
        initToolBar();
    }

    private void getCode() {
        // The pattern removes every whitespace character, so "123 4567 8901" becomes "12345678901"
        // before it is validated and sent.
        phone = mEtxtPhone.getText().toString().trim().replaceAll("\\s*", "");
        pwd = mEtxtPwd.getText().toString().trim();
        checkPhoneNum();
    }

    /**
     * The checks run in order, empty first and then format, so a blank field gets the "enter
     * number" toast rather than the format one.
     */
    private void checkPhoneNum() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        } else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        } else {
            queryUserData();
        }
    }

    private void checkPassword() {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showSafeToast(this, "请设置密码");
        } else if (!StringUtils.isPwdStrong(pwd)) {
            ToastUtils.showSafeToast(this, "密码太短,请重新设置");
        }
    }

    private void queryUserData() {
        getSmscode();
        // A fresh timer is built on each accepted click and started as soon as the request is
        // queued, not when the server answers, so the countdown runs even if sending fails.
        CountTimerView countTimerView = new CountTimerView(mBtnResend);
        countTimerView.start();
    }

    private void jumpRegSecondUi() {
        Intent intent = new Intent(RegActivity.this, RegSecondActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        startActivity(intent);
        finish();
    }

    private void initToolBar() {
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves registration without sending or saving anything.
                RegActivity.this.finish();
            }
        });
    }

    private void submitCode() {
        // All four inputs are read again because the user may edit them after asking for the code,
        // so the registration body uses the latest values, not those from getCode.
        String smsCode = mEtCode.getText().toString().trim();
        phone = mEtxtPhone.getText().toString().trim().replaceAll("\\s*", "");
        pwd = mEtxtPwd.getText().toString().trim();
        username = mEtUsername.getText().toString().trim();

        // Only the code is checked here, so an empty phone, password or user name is still sent.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showSafeToast(this, "请填写验证码");
            return;
        }
        addUser(smsCode);
    }

    /**
     * One handler serves three views and chooses its action from the clicked view's id.
     */
    @OnClick({R.id.btn_reSend, R.id.reg_userdutytext, R.id.reg_usersecrettext})
    public void getVcode(View view) {
        switch (view.getId()) {
            case R.id.btn_reSend:
                // getCode checks the phone; only a valid one goes on to queryUserData, which asks
                // for the code and starts the countdown.
                getCode();
                break;
            case R.id.reg_userdutytext:
                // Both policy links open UserDutyActivity and differ only in the "dutytype" extra,
                // "duty" or "secret".
                Intent intent = new Intent(RegActivity.this, UserDutyActivity.class);
                intent.putExtra("dutytype", "duty");
                startActivity(intent);
                break;
            case R.id.reg_usersecrettext:
                Intent intent1 = new Intent(RegActivity.this, UserDutyActivity.class);
                intent1.putExtra("dutytype", "secret");
                startActivity(intent1);
                break;
            default:
        }
    }


    /**
     * This View overload is the button handler, and it reaches the String overload
     * getReginfo(code) through submitCode and addUser.
     */
    @OnClick(R.id.btn_regesiter)
    public void getReginfo(View view) {
        submitCode();
    }

    private void addUser(String code) {
        getReginfo(code);
    }


    private void getData() {
        OkHttpUtils.get()
                .url("https://203.0.113.10:8081/course_api/wares/hot")
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                    }
                });
    }

    //发请求短信验证码
    private void getSmscode() {
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating "" turns a null phone into the text "null" instead of leaving the key out
        // of the JSON.
        map.put("phone", phone + "" );
        // The headers and media type both declare JSON because the body is a Gson-serialized map,
        // e.g. {"phone":"12345678901"}.
        Map<String, String> headm = new HashMap<String, String>();
        headm.put("Content-Type", "application/json");
        headm.put("accept", "application/json");
        OkHttpUtils.postString()
                .url("https://www.shipreg.example/smsCode")
                .content(new Gson().toJson(map))
                .headers(headm)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {
                    // Per-request state written in parseNetworkResponse and read in onAfter; each
                    // call builds a new callback, so one request never sees another's values.
                    String message = "", responsecode = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        // A missing "code" key yields the default "", which onAfter treats like
                        // any answer other than "1".
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        LogUtil.e(RegActivityTAG,"AAAAAAAAAAA" + responsecode ,true);

                        // The returned string is not used, so the outcome reaches onAfter only
                        // through responsecode.
                        return "";
                    }

                    @Override
                    public void onResponse(String s, int i) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(RegActivityTAG, "getsmscode:" + e.toString(), true);
                    }

                    @Override
                    public void onAfter(int id) {
                        // Only code "1" gives the user feedback, and any other answer shows
                        // nothing.
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(RegActivity.this, "验证码发送成功" + message);
                        }
                    }
                });
    }
    //请求提交注册信息

    private void getReginfo(final String code) {
        // The keys name, password, phone and smsCode form the registration JSON, and each value
        // gets the same null-to-"null" conversion as in getSmscode.
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", username + "");
        map.put("password", pwd + "");
        map.put("phone", phone + "");
        map.put("smsCode", code + "");
        Map<String, String> headm = new HashMap<String, String>();
        headm.put("Content-Type", "application/json");
        headm.put("accept", "application/json");
        OkHttpUtils.postString()
                .url("https://www.shipreg.example/user/")
                .content(new Gson().toJson(map))
                .headers(headm)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {
                    String message = "", responsecode = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        LogUtil.d(RegActivityTAG, "getReginfo" + responsecode + " " + message, true);
                        JSONObject jsonObject = new JSONObject(str);
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        if (responsecode.equals("1")) {
                            // On "1" the "data" member is read as a string and parsed by Gson into
                            // a User.
                            String json = JSONUtils.getString(jsonObject, "data", "");
                            User mUser = new Gson().fromJson(json, User.class);
                            // The password typed in the form is put on the user before it is
                            // stored, together with the token taken from the response.
                            mUser.setPwd(pwd);
                            ShipmanageApplication.getInstance().putUser(mUser, mUser.getToken(), "", "");
                        } else {
                            // The server's message is kept only on failure and is shown in the
                            // failure toast.
                            message = JSONUtils.getString(jsonObject, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.e(RegActivityTAG, "getReginfo onResponse" + s, true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(RegActivityTAG, "getReginfo err:" + e.toString(), true);
                    }

                    @Override
                    public void onAfter(int id) {
                        // Relies on parseNetworkResponse having already stored the user, because
                        // getCurrentUser() is read here.
                        if (responsecode.equals("1")) {
                            ShipmanageApplication app = ShipmanageApplication.getInstance();
                            ToastUtils.showSafeToast(RegActivity.this, "注册成功：" + app.getCurrentUser().getName());
                            // Calling finish() after starting SetLogoActivity removes the
                            // registration screen, so Back does not return to it.
                            startActivity(new Intent(RegActivity.this, SetLogoActivity.class));
                            finish();
                        } else {
                            // If parsing never set the code, responsecode and message are both
                            // still "", so the toast ends with an empty reason.
                            ToastUtils.showSafeToast(RegActivity.this, "注册失败："  + message);
                        }
                    }
                });
    }


}
