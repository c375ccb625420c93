/*
 * Hosts a tab bar with a single cart tab and acts on results that come back to the activity. A
 * result code of 10000 carrying "showcart" switches tabs, and a QR scan result is parsed for a
 * shop identifier that opens that shop's goods list. init colors the status bar, asks for
 * dangerous permissions on API 23 and up, and builds the tabs. While the activity is started it
 * also listens on the default EventBus, so a type 0 MessageEvent returns to the first tab.
 */
package com.veldalor.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.veldalor.R;
import com.veldalor.bean.MessageEvent;
import com.veldalor.bean.Tab;
import com.veldalor.fragment.ShopCartFragment;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.utils.ZxingUtils;
import com.veldalor.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartActivity extends BaseActivity{
    private LayoutInflater mInflater;
    private FragmentTabHost mTabhost;
    private ShopCartFragment shopCartFragment;
    /**
     * Filled by initTab; each entry becomes one tab, in list order.
     */
    private List<Tab> mTabs = new ArrayList<Tab>();
    private long exitTime = 0;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shopcart;
    }

    @Override
    protected void init() {
        Window window = getWindow();
        // This flag lets the window draw the status bar background, which setStatusBarColor needs
        // in order to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.red));
        if(Build.VERSION.SDK_INT>=23){
            String[] mPermissionList = new String[] { // 这里建议将常用的危险权限直接写上
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            // The answers to this request, tagged with code 100, come back through the
            // permission-result callback, not through onActivityResult.
            requestPermissions(mPermissionList,100);
        }
        initTab();
    }

    private void initTab() {
        Tab tab = new Tab(ShopCartFragment.class,R.string.cart,R.drawable.selector_icon_cart);
        mTabs.add(tab);
        mInflater = LayoutInflater.from(this);
        mTabhost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab; tab fragments are placed in the container with id
        // realtabcontent.
        mTabhost.setup(this,getSupportFragmentManager(),R.id.realtabcontent);
        for (Tab t:mTabs){
            TabHost.TabSpec tabSpec = mTabhost.newTabSpec(getString(t.getTitle()));
            tabSpec.setIndicator(buildIndicator(t));
            Bundle bundle = new Bundle();
            // The same key/value entry is passed with every tab to addTab.
            bundle.putString("key","shopcartactivity");
            mTabhost.addTab(tabSpec,t.getFragment(),bundle);
        }
        // Removes the separators the tab widget would draw between indicators.
        mTabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        mTabhost.setCurrentTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        LogUtil.e("MainActivity", resultCode + "", true);
        // The 10000 result code is tested first and regardless of requestCode, so a scan result
        // with that code would take this branch instead of the scan branch.
        if (resultCode == 10000) {
            //接收传递的值
            String resp = Data.getStringExtra("respond");
            if (resp.equals("showcart")) {
                mTabhost.setCurrentTab(1);
            }
        }else if(requestCode == ZxingUtils.REQUEST_CODE_SCAN){
            //处理扫描结果（在界面上显示）
            if (RESULT_OK == resultCode) {
                if (Data != null) {
                    String resultUrl = Data.getStringExtra("codedContent");
                    ToastUtils.showSafeToast(this, "扫描结果为：" + resultUrl);
                    // For a result such as "...&hangbangshopid=12,34", the first split leaves
                    // "12,34" in url[1], and the second gives {"12","34"}, so shopnum is "12" and
                    // shopid is "34". With no comma after the marker, url2 has one element and
                    // nothing is opened.
                    if(resultUrl.contains("&hangbangshopid=")){
                        String[] url = resultUrl.split("hangbangshopid=");
                        if(url!=null&&url.length>1){
                            String[] url2 = url[1].split(",");
                            if(url2.length>1){
                                Intent intent = new Intent(ShopCartActivity.this,ShopGoodsListActivity.class);
                                intent.putExtra("shopid",url2[1]);
                                intent.putExtra("shopnum", url2[0]);
                                intent.putExtra("concern", "false");
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    }

    private View buildIndicator(Tab tab){
        // Inflated with no parent, so the layout root's own layout params are dropped and the tab
        // widget assigns its own.
        View view = mInflater.inflate(R.layout.tab_indicator,null);
        ImageView icon = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);
        icon.setImageResource(tab.getIcon());
        // getTitle is a string resource id, so this setText overload resolves it to the text.
        text.setText(tab.getTitle());
        return view;
    }

    private View buildbigIndicator(Tab tab){
        View view = mInflater.inflate(R.layout.bigtab_indicator,null);
        ImageView icon = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);
        icon.setImageResource(tab.getIcon());
        text.setText(tab.getTitle());
        return view;
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started; onStop undoes it, keeping each
        // register paired with an unregister.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case 0:
                mTabhost.setCurrentTab(0);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
