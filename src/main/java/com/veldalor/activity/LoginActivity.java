/*
 * Reads the user name and password and hands them to the application's getLogininfo, which handles
 * the outcome; the other link opens registration.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.widget.ClearEditText;

/**
 * Logs in with a user name and password; the application opens MainActivity on success and shows
 * the server's message otherwise.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.edittxt_username)
    ClearEditText mEtxtName;
    @BindView(R.id.edittxt_pwd)
    ClearEditText mEtxtPwd;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    @OnClick({R.id.btn_login, R.id.txt_toReg})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both inputs are trimmed; empty values are passed on without a check here.
                String name = mEtxtName.getText().toString().trim();
                String pwd = mEtxtPwd.getText().toString().trim();
                // The result is handled by the application, not by this screen.
                ShipmanageApplication.getInstance().getLogininfo(name, pwd, this, true);
                break;
            case R.id.txt_toReg:
                // Uses the plain startActivity, so opening registration needs no login.
                startActivity(new Intent(this, RegActivity.class));
                break;
        }
    }
}
