/*
 * Shows the user's orders in a tabbed pager, split by whether the user bought or sold them. init
 * reads the "ordertype" extra and uses it to set the toolbar title, the numeric type and five tab
 * titles. It then builds a pager adapter with five OrderFragment pages, each given a bundle
 * holding tag and paytag filter strings, the type and a key. The type field is shared state that
 * the inner adapter reads in its constructor, so initData must run before initView. Selecting a
 * tab hands the pager id, the position and the matching fragment to pagerPage, then calls onResume
 * on what it returns.
 */
package com.veldalor.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veldalor.R;
import com.veldalor.fragment.OrderFragment;
import com.veldalor.widget.EnjoyshopToolBar;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.order_list_tablayou)
    TabLayout orderListTablayou;
    @BindView(R.id.order_list_vp)
    ViewPager orderListVp;
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mtoolbar;

    /**
     * Tab titles, one per page and in page order; initData sets them and the adapter reads them by
     * position.
     */
    private List<String> mTitles;

    //type:1我买的，2我卖的
    int type = 0;

    @Override
    protected void handlerMessage(Message msg) {

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void init() {
        // initData goes first because initView builds the adapter, whose constructor reads type
        // and whose titles come from mTitles.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        String ordertype = bundle.getString("ordertype");
        // Reset to 0, so an ordertype other than "sold" or "buy" leaves the title unchanged and
        // builds no title list.
        type = 0;
        if (ordertype.equals("sold")) {
            mtoolbar.setTitle("我卖出的");
            type = 2;
        } else if (ordertype.equals("buy")) {
            mtoolbar.setTitle("我买到的");
            type = 1;
        }
        // Each list holds five titles to match the five fragments the adapter creates; only the
        // middle three differ between type 1 and type 2.
        if (type == 1) {
           mTitles = new ArrayList<>();
           mTitles.add("全部");
           mTitles.add("待确认");
           mTitles.add("待支付");
           mTitles.add("待收货");
           mTitles.add("已完成");

        } else if (type == 2) {

            mTitles = new ArrayList<>();
            mTitles.add("全部");
            mTitles.add("待确认");
            mTitles.add("待发货");
            mTitles.add("待收款");
            mTitles.add("已完成");

        }
    }

    private void initView() {
        // The adapter is created after initData, so the type it copies into each fragment bundle
        // has already been worked out.
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager());
        adapter.setTitles(mTitles);
        orderListVp.setAdapter(adapter);
        // Passing true makes the tabs repopulate if the adapter changes; each tab's text comes
        // from getPageTitle.
        orderListTablayou.setupWithViewPager(orderListVp, true);
        orderListTablayou.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               // The tab position is also the page index, so the fragment at that index in the
               // adapter's list goes to pagerPage, and onResume is called on its result every time
               // the tab is chosen.
               pagerPage(R.id.order_list_vp, tab.getPosition(), adapter.fragments.get(tab.getPosition())).onResume();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Adapter with a fixed set of five pages: page i shows fragments[i] under titles[i].
     */
    class TabPageAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        private List<String> titles;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            // Replaces the list set at the declaration with a fresh empty one before the five
            // pages are added.
            fragments = new ArrayList<>();

            // The first page gets "-1" for both tag and paytag, and the second page gets tag "1",
            // whatever the type.
            Bundle allbundle = new Bundle();
            allbundle.putString("tag", "-1");
            allbundle.putString("paytag", "-1");
            allbundle.putInt("type", type);
            allbundle.putString("key", "allOrderFragment");
            OrderFragment allOrderFragment = new OrderFragment();
            allOrderFragment.setArguments(allbundle);

            OrderFragment myOrderFragment = new OrderFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("tag", "1");
            bundle1.putString("paytag", "-1");
            bundle1.putInt("type", type);
            bundle1.putString("key", "myOrderFragment");
            myOrderFragment.setArguments(bundle1);

            OrderFragment confirmFragment = new OrderFragment();
            Bundle bundle2 = new Bundle();
            // The next three pages take their filters from type. For example, with type 1 this
            // page gets tag "2,3,4" and paytag "0", and with type 2 it gets tag "2" and paytag
            // "-1". For any other type the bundle carries only type and key.
            if (type == 1) {
                bundle2.putString("tag", "2,3,4");
                bundle2.putString("paytag", "0");
            } else if (type == 2) {
                bundle2.putString("tag", "2");
                bundle2.putString("paytag", "-1");
            }
            bundle2.putInt("type", type);
            bundle2.putString("key", "confirmFragment");
            confirmFragment.setArguments(bundle2);

            OrderFragment waitpayFragment = new OrderFragment();
            Bundle bundle3 = new Bundle();
            if (type == 1) {
                bundle3.putString("tag", "2,3");
                bundle3.putString("paytag", "-1");
            } else if (type == 2) {
                bundle3.putString("tag", "2,3,4");
                bundle3.putString("paytag", "0,1");
            }
            bundle3.putInt("type", type);
            bundle3.putString("key", "waitpayFragment");
            waitpayFragment.setArguments(bundle3);

            OrderFragment finishpayFragment = new OrderFragment();
            Bundle bundle4 = new Bundle();
            if (type == 1) {
                bundle4.putString("tag", "4");
                bundle4.putString("paytag", "1,2");
            } else if (type == 2) {
                bundle4.putString("tag", "3,4");
                bundle4.putString("paytag", "2");
            }
            bundle4.putInt("type", type);
            bundle4.putString("key", "finishpayFragment");
            finishpayFragment.setArguments(bundle4);

            // The order of insertion sets the page order and has to line up with the title list
            // built in initData.
            fragments.add(allOrderFragment);
            fragments.add(myOrderFragment);
            fragments.add(confirmFragment);
            fragments.add(waitpayFragment);
            fragments.add(finishpayFragment);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes straight into the list given to setTitles, so that list needs at least
            // getCount entries.
            return titles.get(position);
        }
    }
}
