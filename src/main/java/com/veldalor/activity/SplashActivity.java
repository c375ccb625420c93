/*
 * Counts down from 3 in tv_time, one step per second on a Handler, and calls jump when the count
 * reaches zero or ll_time is tapped. jump cancels the pending countdown and chooses LoginActivity
 * or MainActivity by whether the current user's token is empty, then finishes. A non-empty token
 * also starts autoLogin in init, so it runs while the countdown is shown.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;

/**
 * Launcher screen: counts down in tv_time, or is skipped with ll_time, then opens MainActivity
 * when a user is stored and LoginActivity otherwise. A stored user logs in again through
 * autoLogin while the countdown runs.
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private int time = 3;
    private Handler mHandler = new Handler();
    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Example: 3s shows first; after one second time is 2, after two seconds 1, and after
            // three seconds it reaches 0 and jumps, so 0s is never shown.
            time--;
            if (time > 0) {
                mTvTime.setText(time + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                jump();
            }
        }
    };

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        ShipmanageApplication.APP_STATUS = ShipmanageApplication.APP_STATUS_NORMAL;
        mTvTime.setText(time + "s");
        mHandler.postDelayed(countdown, 1000);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        if (!app.getCurrentUser().getToken().equals("")) {
            app.autoLogin(this);
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    @OnClick(R.id.ll_time)
    public void onClick(View view) {
        jump();
    }

    private void jump() {
        // Removing the callback keeps a tap on ll_time from being followed by a second jump when
        // the countdown runs out.
        mHandler.removeCallbacks(countdown);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        if (app.getCurrentUser().getToken().equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
