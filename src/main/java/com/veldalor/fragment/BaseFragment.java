/*
 * Base for the app's fragments. It inflates the subclass's layout once, binds views with
 * ButterKnife, calls init, and returns the same cached view whenever the view is created again.
 * Subclasses supply the layout id, init, initControl and handlerMessage. onModeChanged posts a
 * message to a handler that passes it on to handlerMessage. startActivity and
 * startActivityForresult check login first: with no token they store the intent and open the login
 * screen, and they can also stop on a user-type check.
 */
package com.veldalor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.LoginActivity;
import com.veldalor.bean.User;
import com.veldalor.controller.BaseController;
import com.veldalor.interfaces.IModeChangeListener;
import com.veldalor.utils.DialogUtils;

public abstract class BaseFragment extends Fragment implements IModeChangeListener {
    private View mView;
    public Context mContext;
    protected LayoutInflater mInflater;
    protected BaseController mControl;
    protected Bundle savedInstanceState;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored on attach, so subclasses can use a context before the view exists.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Returns the cached view. It is first removed from its old parent, because Android does
        // not let a view that still has a parent be added again.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        this.mInflater = inflater;
        this.savedInstanceState = savedInstanceState;
        // Inflated with a null root, so the root view's layout params are not built from the
        // container.
        mView = mInflater.inflate(getContentResourseId(), null);
        // Binding happens before init, so subclass init code can use the bound fields.
        unbinder = ButterKnife.bind(this, mView);
        init();
        return mView;
    }
    //处理消息，响应事件
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            handlerMessage(msg);
        }
    };

    /**
     * 处理消息，响应事件的父函数
     *
     * @param msg
     */
    protected abstract void handlerMessage(Message msg);

    /**
     * 填充控制,主要是对控件赋值操作
     */
    protected abstract void init();

    /**
     * 初始化
     */
    protected abstract void initControl();

    /**
     * 获取内容id
     *
     * @return 内容id
     */
    protected abstract int getContentResourseId();

    /**
     * 界面跳转(前提请先登录判断)
     *
     * @param myIntent 跳转的意图
     *                 未登录时先保存意图并跳转登录页；
     *                 需要检测权限且用户类型检测不通过时弹出店铺权限提示。
     */
    public void startActivity(Intent myIntent, boolean isLoginIn, boolean isSHouDialog) {
        if (isLoginIn) {
            User user = ShipmanageApplication.getInstance().getCurrentUser();
            // A null user or an empty token counts as signed out. The intent is saved through
            // putIntent and the login screen is opened instead.
            if (user == null || user.getToken().equals("")) {
                ShipmanageApplication.getInstance().putIntent(myIntent);
                super.startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // When isSHouDialog is false the type check is skipped. When it is true, the
                // intent starts only if checkUserType() returns false; otherwise the dialog is
                // shown instead.
                if (!isSHouDialog) {
                    super.startActivity(myIntent);
                } else if (!user.checkUserType()) {//商家
                    super.startActivity(myIntent);
                } else {
                    checkusertype();
                }
            }
        } else {
            super.startActivity(myIntent);
        }
    }

    public void startActivityForresult(Intent myIntent, int RequestCode, boolean isLoginIn, boolean isSHouDialog) {
        if (isLoginIn) {
            User user = ShipmanageApplication.getInstance().getCurrentUser();
            if (user == null || user.getToken().equals("")) {
                ShipmanageApplication.getInstance().putIntent(myIntent);
                // The login screen starts under the caller's request code, so its result comes
                // back under that code.
                super.startActivityForResult(new Intent(getActivity(), LoginActivity.class), RequestCode);
            } else {
                if (!isSHouDialog) {
                    super.startActivityForResult(myIntent, RequestCode);
                } else if (!user.checkUserType()) {//商家
                    super.startActivityForResult(myIntent, RequestCode);
                } else {
                    checkusertype();
                }
            }
        } else {
            super.startActivityForResult(myIntent, RequestCode);
        }
    }

    /**
     * 检测用户类型
     */
    protected void checkusertype() {
        // Checks the user type again and shows the no-shop-rights dialog, using text from the
        // string resources, only when checkUserType() is true.
        if (ShipmanageApplication.getInstance().getCurrentUser().checkUserType())
            DialogUtils.CheckUserType(this, "您暂无店铺权限", getResources().getString(R.string.checkshoprights));
    }

    /**
     * 更新。具体由子类实现
     *
     * @param arg
     */
    @Override
    public void onModeChanged(int tag, Object... arg) {
        // tag becomes msg.what and only arg[0] is passed on. A call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        handler.obtainMessage(tag, arg[0]).sendToTarget();
    }
}
