/*
 * Shows search results inside one shop as three tabbed lists, one per sort order, each an instance
 * of the same list fragment with its own arguments. The start keyword and shop id come from the
 * intent and are copied into each fragment's arguments when the pager adapter is built. A new
 * search, from the keyboard action or the search button, pushes the keyword into all three
 * fragments. It is then recorded in a history list stored as JSON in preferences, with the newest
 * term first and no repeats.
 */
package com.veldalor.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldalor.R;
import com.veldalor.adapter.HotGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.fragment.WarehouselistFragment;
import com.veldalor.utils.KeyBoardUtils;
import com.veldalor.utils.PreferencesUtils;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class WarehouseSearchResultActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTablayout;
    @BindView(R.id.edittxt_search)
    ClearEditText mEditText;
    @BindView(R.id.good_list_vp)
    ViewPager goodlistvp;
    private List<String> mTitles;
    private int actionType = ACTION_LIST;//默认列表
    public final static int ACTION_GIRD = 4;
    public final static int ACTION_LIST = 3;
    private long campaignId = 0;
    private Gson mGson = new Gson();
    private int currPage = 1, totalPage = 1, pageSize = 10;
    private HotGoodsAdapter mAdatper;
    private List<HotGoods.GoodsBean> datas;
    private int position = -1;
    //默认
    public final static int TAG_DEFAULT = 0;
    //销量
    public final static int TAG_SALE = 1;
    //价格
    public final static int TAG_PRICE = 2;

    /**
     * The current search term: read from the intent, then replaced by each new search in doData.
     */
    String keyword;
    TabPageAdapter pageAdapter;
    String shopid;

    @Override
    protected void init() {
        // Both extras must be read before initTab, because the adapter constructor copies these
        // fields into the fragment arguments.
        keyword = getIntent().getStringExtra("search");
        shopid = getIntent().getStringExtra("shopid");
        initTab();
        getHistorydata();
        // For the keyboard's search action, blank input only shows a toast, while a non-blank term
        // runs the search and hides the keyboard. Both cases consume the event. Any other action
        // returns false, so default handling still runs.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showSafeToast(WarehouseSearchResultActivity.this, "请输入您想要搜索的商品");
                        return true;
                    }
                    doData(keyword);

                    KeyBoardUtils.hideKeyboard(WarehouseSearchResultActivity.this);
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick(R.id.gosearch)
    public void onViewClicked() {
        // Same check as the keyboard path, but the keyboard stays open after the search.
        String keyword = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showSafeToast(WarehouseSearchResultActivity.this, "还没输入您想搜索的宝贝呢");
            return;
        }
        doData(keyword);
    }

    private void doData(String keyword1) {
        // The field is updated first, so it holds the term every fragment is given.
        keyword = keyword1;
        // Each of the three pages is looked up through pagerPage with the pager id, its index and
        // the adapter's own fragment, and each gets the new term. The cast holds because the
        // adapter builds only WarehouselistFragment instances.
        for (int i = 0; i < pageAdapter.fragments.size(); i++) {
            ((WarehouselistFragment) pagerPage(R.id.good_list_vp, i, pageAdapter.fragments.get(i))).updateDate(keyword);
        }
        addhistorydata(keyword);
    }

    private void getHistorydata() {
        // The key must match the one written in addhistorydata. With nothing stored, the history
        // stays null until the first search.
        String content = PreferencesUtils.getString(this, "histortStr");
        if (content != null) {
            Gson gson = new Gson();
            historySearchData = gson.fromJson(content, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * Search history with the newest term first, held in memory and mirrored to preferences.
     */
    private List<String> historySearchData;

    /**
     * Moves a repeated term to the front rather than adding it twice. With [a, b, c], searching
     * "c" finds position 2, removes it, and inserts at 0 to give [c, a, b]. Searching "d" gives
     * [d, a, b, c].
     */
    private void addhistorydata(String keyword) {
        position = -1;
        if (historySearchData != null && historySearchData.size() > 0) {
            for (int i = 0; i < historySearchData.size(); i++) {
                if (keyword.equals(historySearchData.get(i))) {
                    position = i;
                }
            }
            if (position != -1) {
                historySearchData.remove(position);
                historySearchData.add(0, keyword);
            } else {
                historySearchData.add(0, keyword);
            }

        } else {
            // A null or empty list just gets the term appended, which for an empty list is also
            // the front.
            if (historySearchData == null) {
                historySearchData = new ArrayList<>();
            }
            historySearchData.add(keyword);
        }
        // The whole list is written back after every search, replacing the stored value.
        Gson gson = new Gson();
        String text = gson.toJson(historySearchData);
        PreferencesUtils.putString(this, "histortStr", text);
    }

    private void initData() {
        // Title order must match the fragment order in TabPageAdapter: default, price, then sales.
        mTitles = new ArrayList<>();
        mTitles.add("默认");
        mTitles.add("价格");
        mTitles.add("销量");

    }

    private void initToolBar(String search) {

    }

    private void initTab() {
        //初始化数据
        initData();

        //给Fragment中传入数据
        pageAdapter = new TabPageAdapter(getSupportFragmentManager());
        // Titles are set before the pager gets the adapter, because getPageTitle reads them.
        pageAdapter.setTitles(mTitles);
        goodlistvp.setAdapter(pageAdapter);
        // With autoRefresh true, the tabs are rebuilt from getPageTitle whenever the adapter's
        // data changes.
        mTablayout.setupWithViewPager(goodlistvp, true);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void handlerMessage(Message msg) {

    }


    /**
     * Kept as an inner class so its constructor can read the activity's keyword and shopid fields.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        /**
         * Package-visible so doData can walk the same three fragments.
         */
        List<Fragment> fragments = new ArrayList<>();

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            {
                Bundle bundle1 = new Bundle();
                // The three argument sets differ only in their sort flags: publishAtType 1 for the
                // first, priceType 2 for the second, saleQuantityType 1 for the third. All three
                // share searchtype 1, the keyword and the shop id.
                bundle1.putInt("priceType", 0);
                bundle1.putInt("publishAtType", 1);
                bundle1.putInt("saleQuantityType", 0);
                bundle1.putInt("searchtype", 1);
                bundle1.putString("keyword", keyword);
                bundle1.putString("shopid", shopid);
                WarehouselistFragment fragment1 = new WarehouselistFragment();
                fragment1.setArguments(bundle1);
                WarehouselistFragment fragment2 = new WarehouselistFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("priceType", 2);
                bundle2.putInt("publishAtType", 0);
                bundle2.putInt("saleQuantityType", 0);
                bundle2.putInt("searchtype", 1);
                bundle2.putString("keyword", keyword);
                bundle2.putString("shopid", shopid);
                fragment2.setArguments(bundle2);
                WarehouselistFragment fragment3 = new WarehouselistFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("priceType", 0);
                bundle3.putInt("publishAtType", 0);
                bundle3.putInt("saleQuantityType", 1);
                bundle3.putString("keyword", keyword);
                bundle3.putString("shopid", shopid);
                bundle3.putInt("searchtype", 1);
                fragment3.setArguments(bundle3);

                fragments.add(fragment1);
                fragments.add(fragment2);
                fragments.add(fragment3);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Without a super call, pages leaving the pager are neither detached nor removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }


    }


}
