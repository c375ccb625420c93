/*
 * Shows goods search results in three tabs (default, price, sales) inside a ViewPager, each tab a
 * SearchGoodlistFragment set up by sort flags in its arguments. The first keyword and the shop id
 * come from the "search" and "shopid" extras, which TabPageAdapter copies into every fragment's
 * arguments when initTab builds it. A new search, from the keyboard's search action or the
 * gosearch button, goes through doData. doData pushes the keyword into every fragment and then
 * records it in a history list, which is kept as JSON in preferences under "histortStr".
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
import com.veldalor.fragment.SearchGoodlistFragment;
import com.veldalor.utils.KeyBoardUtils;
import com.veldalor.utils.PreferencesUtils;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class AllgoodsSearchResultActivity extends BaseActivity {
    public final static int TAG_DEFAULT = 0;
    public final static int TAG_SALE = 1;
    public final static int TAG_PRICE = 2;
    public final static int ACTION_LIST = 3;
    public final static int ACTION_GIRD = 4;

    /**
     * The current search term; it is read from the intent in init and replaced by each doData.
     */
    String keyword;
    private int actionType = ACTION_LIST;
    private long campaignId = 0L;
    private HotGoodsAdapter mAdatper;
    private Gson mGson = new Gson();

    private int currPage = 1;
    private int totalPage = 1;
    private int pageSize = 10;
    String shopid;
    @BindView(R.id.tab_layout)
    TabLayout mTablayout;
    @BindView(R.id.edittxt_search)
    ClearEditText mEditText;
    @BindView(R.id.good_list_vp)
    ViewPager goodlistvp;

    TabPageAdapter pageAdapter;
    private List<String> mTitles;
    private List<HotGoods.GoodsBean> datas;
    private List<String> historySearchData;
    /**
     * Index of the keyword in historySearchData found by addhistorydata, or -1 when it is not
     * there.
     */
    private int position = -1;
    private String GoodsListActivityTag = "GoodsListActivityTag";

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init() {
        // Read before initTab, because the TabPageAdapter constructor copies keyword and shopid
        // into the fragment bundles.
        keyword = getIntent().getStringExtra("search");
        shopid= getIntent().getStringExtra("shopid");
        initTab();

        // Loads the history first so that addhistorydata can add to it.
        getHistorydata();
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showSafeToast(AllgoodsSearchResultActivity.this, "请输入您想要搜索的商品");
                        // Empty input is consumed with a toast, so no search runs.
                        return true;
                    }
                    doData(key);
                    KeyBoardUtils.hideKeyboard(AllgoodsSearchResultActivity.this);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {

    }

    private void initToolBar(String keyword) {
    }

    @OnClick(R.id.gosearch)
    public void onViewClicked() {
        String key = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showSafeToast(AllgoodsSearchResultActivity.this, "还没输入您想搜索的宝贝呢");
            return;
        }
        doData(key);

    }

    private void doData(String search) {

        keyword = search;
        // Every tab gets the new keyword, not only the visible one; the size comes from the
        // adapter's own fragment list.
        int size = pageAdapter.fragments.size();
        for (int i = 0; i < size; i++) {
            ((SearchGoodlistFragment) pagerPage(R.id.good_list_vp, i, pageAdapter.fragments.get(i))).updateDate(keyword);
        }
        // The history is updated only after the fragments have the new keyword.
        addhistorydata(keyword);
    }

    private void getHistorydata() {
        String histortStr = PreferencesUtils.getString(AllgoodsSearchResultActivity.this, "histortStr");
        // When nothing is stored, historySearchData stays null and addhistorydata creates it.
        if (histortStr != null) {
            historySearchData = new Gson().fromJson(histortStr, new TypeToken<List<String>>() {
            }.getType());
        }

    }

    /**
     * Keeps the history newest first and moves a repeated keyword to the front rather than adding
     * it twice. For example, [a, b, c] with b gives [b, a, c], and with d gives [d, a, b, c]. The
     * whole list is written back to preferences each time.
     */
    private void addhistorydata(String keyword) {
        position = -1;
        if (historySearchData != null && historySearchData.size() > 0) {
            for (int i = 0; i < historySearchData.size(); i++) {
                if (keyword.equals(historySearchData.get(i))) {
                    // If the keyword appears more than once, the last matching index is the one
                    // removed.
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
            if (historySearchData == null) {
                historySearchData = new ArrayList<>();
            }
            historySearchData.add(keyword);
        }
        String historySearch = new Gson().toJson(historySearchData);
        PreferencesUtils.putString(AllgoodsSearchResultActivity.this, "histortStr", historySearch);
    }

    private void initData() {
        // The title order must match the fragment order in TabPageAdapter: default, price, sales.
        mTitles = new ArrayList<>();
        mTitles.add("默认");
        mTitles.add("价格");
        mTitles.add("销量");
    }

    private void initTab() {
        initData();
        pageAdapter = new TabPageAdapter(getSupportFragmentManager());
        pageAdapter.setTitles(mTitles);
        goodlistvp.setAdapter(pageAdapter);

        // Tab labels come from the adapter's getPageTitle, and passing true keeps the tabs
        // refreshed when the adapter changes.
        mTablayout.setupWithViewPager(goodlistvp, true);
    }


    /**
     * Builds all three fragments up front and keeps them in fragments, so that doData can reach
     * each of them.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();
        private List<String> titles;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);

            SearchGoodlistFragment allGoodlistFragment = new SearchGoodlistFragment();
            Bundle bundle = new Bundle();
            // The three bundles differ only in their sort flag: publishAtType 1 for default,
            // priceType 2 for price, and saleQuantityType 1 for sales. All of them carry
            // searchtype 1 and the keyword and shopid as they are at construction.
            bundle.putInt("priceType", 0);
            bundle.putInt("publishAtType", 1);
            bundle.putInt("saleQuantityType", 0);
            bundle.putInt("searchtype", 1);
            bundle.putString("keyword", keyword);
            bundle.putString("shopid", shopid);

            allGoodlistFragment.setArguments(bundle);
            SearchGoodlistFragment pricefragment = new SearchGoodlistFragment();
            Bundle bundle0 = new Bundle();
            bundle0.putInt("priceType", 2);
            bundle0.putInt("publishAtType", 0);
            bundle0.putInt("saleQuantityType", 0);
            bundle0.putInt("searchtype", 1);
            bundle0.putString("keyword", keyword);
            bundle0.putString("shopid", shopid);
            pricefragment.setArguments(bundle0);
            SearchGoodlistFragment salesFragment = new SearchGoodlistFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("priceType", 0);
            bundle1.putInt("publishAtType", 0);
            bundle1.putInt("saleQuantityType", 1);
            bundle1.putString("keyword", keyword);
            bundle1.putString("shopid", shopid);
            bundle1.putInt("searchtype", 1);
            salesFragment.setArguments(bundle1);
            fragments.add(allGoodlistFragment);
            fragments.add(pricefragment);
            fragments.add(salesFragment);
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
            // Must be called before the tabs ask for titles; initTab calls it before setAdapter.
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * The empty override never calls the FragmentPagerAdapter version, so a page that leaves
         * the pager's range keeps its fragment attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
