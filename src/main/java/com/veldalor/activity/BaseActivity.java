package com.veldalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.User;
import com.veldalor.interfaces.IModeChangeListener;
import com.veldalor.utils.DialogUtils;

/**
 * Sets and binds the layout, passes mode changes through a Handler to handlerMessage, and gates
 * navigation on login and user type, as BaseFragment does for fragments.
 */
public abstract class BaseActivity extends AppCompatActivity implements IModeChangeListener {
    /**
     * Named after the concrete subclass, so log lines show which screen wrote them.
     */
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before init, so
        // subclasses find their fields filled in init.
        setContentView(getContentResourseId());
        ButterKnife.bind(this);
        init();
    }

    //处理消息，响应事件
    private Handler handler = new Handler() {
        // Created with no looper argument on the thread that builds the activity, so
        // handlerMessage runs on the main thread.
        public void handleMessage(Message msg) {
            handlerMessage(msg);
        }
    };

    protected abstract void handlerMessage(Message msg);

    protected abstract void init();

    protected abstract int getContentResourseId();

    /**
     * 界面跳转(前提请先登录判断)
     */
    public void startActivity(Intent myIntent, boolean isLoginIn, boolean isSHouDialog) {
        // An empty token means no one is logged in. The target intent is handed to the application
        // and login opens instead.
        if (isLoginIn) {
            User user = ShipmanageApplication.getInstance().getCurrentUser();
            if (user.getToken().equals("")) {
                ShipmanageApplication.getInstance().putIntent(myIntent);
                super.startActivity(new Intent(this, LoginActivity.class));
            } else if (!isSHouDialog || !user.checkUserType()) {
                super.startActivity(myIntent);
            } else {
                checkusertype();
            }
        } else {
            super.startActivity(myIntent);
        }
    }

    /**
     * 检测用户类型
     */
    protected void checkusertype() {
        if (ShipmanageApplication.getInstance().getCurrentUser().checkUserType())
            DialogUtils.CheckUserType(this, "您暂无店铺权限", getResources().getString(R.string.checkshoprights));
    }

    /**
     * The page that the pager pagerId shows at position: after a recreation, the one the
     * FragmentManager restored under the pager's tag for it; else made.
     */
    protected Fragment pagerPage(int pagerId, int position, Fragment made) {
        // The tag FragmentPagerAdapter gives its pages, e.g. pager id 5 at position 2 gives
        // "android:switcher:5:2".
        Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return page != null ? page : made;
    }

    @Override
    public void onModeChanged(int tag, Object... arg) {
        // Only the first argument is forwarded, so callers must pass at least one.
        handler.obtainMessage(tag, arg[0]).sendToTarget();
    }
}
