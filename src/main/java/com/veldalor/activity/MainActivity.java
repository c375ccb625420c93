/*
 * Main screen. init sets the toolbar as the action bar and builds a tab host whose six tabs each
 * show one fragment. The options menu opens other screens, some through BaseActivity's
 * startActivity with a login gate and some directly. The logout item clears the user, opens the
 * login screen and closes this one.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;


import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.ConfigdataBean;
import com.veldalor.bean.Tab;
import com.veldalor.fragment.AddressListFragment;
import com.veldalor.fragment.HomepageFragment;
import com.veldalor.fragment.HotFragment;
import com.veldalor.fragment.MyFavoriteFragment;
import com.veldalor.fragment.PaymentcodeFragment;
import com.veldalor.fragment.SetLogoFragment;
import com.veldalor.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a tab host over the fragments that nothing else hosts, and an options menu that
 * opens the screens nothing else starts.
 */
public class MainActivity extends BaseActivity {
    private LayoutInflater mInflater;
    private FragmentTabHost mTabhost;
    /**
     * The order of this list is the order of the tabs; index 0, the home fragment, is selected
     * first.
     */
    private List<Tab> mTabs = new ArrayList<Tab>();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        setSupportActionBar(findViewById(R.id.toolbar));
        initTab();
    }

    private void initTab() {
        mTabs.add(new Tab(HomepageFragment.class, R.string.home, R.drawable.selector_icon_tab));
        mTabs.add(new Tab(HotFragment.class, R.string.hot, R.drawable.selector_icon_tab));
        mTabs.add(new Tab(MyFavoriteFragment.class, R.string.favorite, R.drawable.selector_icon_tab));
        mTabs.add(new Tab(AddressListFragment.class, R.string.address, R.drawable.selector_icon_tab));
        mTabs.add(new Tab(PaymentcodeFragment.class, R.string.paymentcode, R.drawable.selector_icon_tab));
        mTabs.add(new Tab(SetLogoFragment.class, R.string.shop, R.drawable.selector_icon_tab));
        mInflater = LayoutInflater.from(this);
        mTabhost = findViewById(android.R.id.tabhost);
        // setup must come before addTab; the tab fragments are placed in realtabcontent.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (Tab t : mTabs) {
            // Each tab's tag is its title string.
            TabHost.TabSpec tabSpec = mTabhost.newTabSpec(getString(t.getTitle()));
            tabSpec.setIndicator(buildIndicator(t));
            // No arguments are passed to the tab fragments.
            mTabhost.addTab(tabSpec, t.getFragment(), null);
        }
        mTabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        mTabhost.setCurrentTab(0);
    }

    private View buildIndicator(Tab tab) {
        // Inflated without a parent; the tab widget supplies the layout params when it adds the
        // indicator.
        View view = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView icon = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);
        icon.setImageResource(tab.getIcon());
        // The title is a string resource id, resolved by setText.
        text.setText(tab.getTitle());
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both order items share one path; the "ordertype" extra is "buy" or "sold" depending
            // on which item was picked.
            case R.id.menu_orders_buy:
            case R.id.menu_orders_sold:
                Intent orders = new Intent(this, OrderListActivity.class);
                orders.putExtra("ordertype", item.getItemId() == R.id.menu_orders_buy ? "buy" : "sold");
                // Requires login but skips the user-type check, since the last flag is false.
                startActivity(orders, true, false);
                return true;
            case R.id.menu_warehouse:
                // Requires login, and users whose checkUserType is true get the shop-rights dialog
                // instead of the warehouse screen.
                startActivity(new Intent(this, MyWarehouseActivity.class), true, true);
                return true;
            case R.id.menu_search:
                // Opened without a login check.
                startActivity(new Intent(this, SearchActivity.class).putExtra("shopid", "-1"));
                return true;
            case R.id.menu_cart:
                startActivity(new Intent(this, ShopCartActivity.class));
                return true;
            case R.id.menu_myqrcode:
                startActivity(new Intent(this, MyqrcodeActivity.class));
                return true;
            case R.id.menu_notebook:
                startActivity(new Intent(this, NotebookActivity.class));
                return true;
            case R.id.menu_export:
                ConfigdataBean config = ShipmanageApplication.getInstance().getConfigdata();
                Intent export = new Intent(this, DownloadExcelActivity.class);
                // "all" only when the config is loaded and its isBoss is "true"; a null config
                // gives "user".
                export.putExtra("downloadtype", config != null && "true".equals(config.getIsBoss()) ? "all" : "user");
                startActivity(export);
                return true;
            case R.id.menu_logout:
                // The user is cleared before the login screen opens, and finish keeps the back
                // button from returning here.
                ShipmanageApplication.getInstance().clearUser();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return true;
            default:
                // Items not handled here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
