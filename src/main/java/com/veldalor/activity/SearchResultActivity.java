/*
 * Shows search results for a keyword as three tabbed pages of goods and lets the user run new
 * searches from the box at the top. init reads the keyword and shop id from the launching intent,
 * builds the tab adapter, and loads the saved search history. The adapter's constructor gives each
 * of its three SearchGoodlistFragment instances its own sort flags. A search submitted by the
 * button or the keyboard's search key goes through doData. doData passes the keyword to every
 * page's fragment, then records it in a most-recent-first history list saved as JSON in
 * preferences.
 */
package com.veldalor.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.edittxt_search)
    ClearEditText mEditText;
    @BindView(R.id.tab_layout)
    TabLayout mTablayout;
    @BindView(R.id.good_list_vp)
    ViewPager goodlistvp;

    /**
     * Tab titles in page order, filled by initData; index i must name the fragment at index i of
     * TabPageAdapter.fragments.
     */
    private List<String> mTitles;

    public static final int TAG_DEFAULT = 0;//默认排序
    public static final int TAG_SALE = 1;//销量
    public static final int TAG_PRICE = 2;//价格

    public static final int ACTION_LIST = 3;//列表样式
    public static final int ACTION_GIRD = 4;//网格样式

    private int actionType = ACTION_LIST; // 显示方式是列表还是大图，默认列表
    private long campaignId = 0;
    private Gson mGson = new Gson();


    private HotGoodsAdapter mAdatper;
    private int currPage = 1;
    private int totalPage = 1;
    private int pageSize = 10;
    private List<HotGoods.GoodsBean> datas;
    /**
     * Created once in initTab; doData walks its fragments list, so a search before init has run
     * would fail on a null adapter.
     */
    TabPageAdapter pageAdapter;
    /**
     * Starts as the intent's "search" extra and is replaced by each new search. The adapter
     * constructor copies whatever value it holds at that moment into every fragment's arguments.
     */
    String keyword;
    String shopid;
    private int position = -1;

    /**
     * Stays null until a stored list is parsed or the first search creates it; addhistorydata
     * handles both the null and the empty case.
     */
    private List<String> historySearchData;


    private String GoodsListActivityTag = "GoodsListActivityTag";

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void handlerMessage(Message msg) {
    }


    @OnClick({R.id.gosearch})
    public void onViewClicked() {
        // Text is trimmed, so input of only spaces counts as empty and shows the prompt instead of
        // searching.
        String key = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showSafeToast(this, "还没输入您想搜索的宝贝呢");
        } else {
            doData(key);
        }
    }


    @Override
    protected void init() {
        // Both extras must be read before initTab, because the adapter constructor puts keyword
        // and shopid into the fragment arguments.
        keyword = getIntent().getStringExtra("search");
        shopid = getIntent().getStringExtra("shopid");
        initTab();
        getHistorydata();
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        ToastUtils.showSafeToast(SearchResultActivity.this, "请输入您想要搜索的商品");
                        // Returning true consumes the action even when nothing was searched, so
                        // the keyboard stays open for the user to type.
                        return true;
                    }
                    doData(search);
                    KeyBoardUtils.hideKeyboard(SearchResultActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void doData(String key) {
        keyword = key;
        // Every fragment is updated, not just the visible tab, so switching tabs after a search
        // already shows results for the new keyword.
        int size = pageAdapter.fragments.size();

        for (int i = 0; i < size; i++) {
            ((SearchGoodlistFragment) pagerPage(R.id.good_list_vp, i, pageAdapter.fragments.get(i))).updateDate(keyword);

        }

        // History is written after the pages are updated; callers only reach here with a
        // non-empty, trimmed key.
        addhistorydata(keyword);
    }

    private void getHistorydata() {

        String arrList = PreferencesUtils.getString(SearchResultActivity.this, "histortStr");
        // With no stored string the list stays null; otherwise the JSON array is parsed into a
        // list of strings.
        if (arrList != null) {
            historySearchData = new Gson().fromJson(arrList, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    private void addhistorydata(String querystr) {
        // A non-empty history is reordered so the newest search comes first. For example,
        // ["a","b","c"] with query "b" finds position 1, removes it and inserts at the front,
        // giving ["b","a","c"]; a new query "d" gives ["d","a","b","c"].
        if (historySearchData != null && historySearchData.size() > 0) {
            position = -1;
            // The loop does not stop at a match, so if duplicates were stored, the last matching
            // index is the one moved.
            for (int i = 0; i < historySearchData.size(); i++) {
                if (querystr.equals(historySearchData.get(i))) {
                    position = i;
                }
            }
            if (position != -1) {
                historySearchData.remove(position);
                historySearchData.add(0, querystr);
            } else {
                historySearchData.add(0, querystr);
            }
        } else {
            // Empty or missing history: create the list if needed and append; with zero items,
            // appending and inserting at the front give the same result.
            if (historySearchData == null) {
                historySearchData = new ArrayList<>();
            }
            historySearchData.add(querystr);
        }
        // The whole list is written back as JSON under the same key getHistorydata reads, with no
        // size limit applied here.
        PreferencesUtils.putString(SearchResultActivity.this, "histortStr", new Gson().toJson(historySearchData));
    }

    private void initData(){
        mTitles = new ArrayList<>();
        // Order matches the fragments: default sort, then price, then sales.
        mTitles.add("默认");
        mTitles.add("价格");
        mTitles.add("销量");

    }

    private void initToolBar(String tag) {
    }

    private void initTab() {
        initData();
        // initData must run first so the titles exist, and the constructor snapshots keyword and
        // shopid at this point.
        pageAdapter = new TabPageAdapter(getSupportFragmentManager());
        pageAdapter.setTitles(mTitles);
        goodlistvp.setAdapter(pageAdapter);
        // Passing true makes the TabLayout rebuild its tabs when the adapter's data changes; tab
        // labels come from getPageTitle.
        mTablayout.setupWithViewPager(goodlistvp, true);
    }

    /**
     * Holds a fixed list of three fragments built up front, so the same instances are returned for
     * the pager and for doData's updates.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        private List<String> titles;

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        List<Fragment> fragments = new ArrayList<>();

        /**
         * Each fragment gets the keyword, the shop id and three sort flags, with exactly one flag
         * set to 1. The first fragment has publishAtType, the second priceType and the third
         * saleQuantityType, matching the title order in mTitles.
         */
        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            Bundle args = new Bundle();
            args.putString("keyword", keyword);
            args.putInt("priceType", 0);

            args.putInt("publishAtType", 1);
            args.putInt("saleQuantityType", 0);
            args.putString("shopid", shopid);
            SearchGoodlistFragment fragment1 = new SearchGoodlistFragment();
            fragment1.setArguments(args);

            SearchGoodlistFragment fragment2 = new SearchGoodlistFragment();
            Bundle args2 = new Bundle();
            args2.putString("keyword", keyword);
            args2.putInt("priceType", 1);

            args2.putInt("publishAtType", 0);
            args2.putInt("saleQuantityType", 0);
            args2.putString("shopid", shopid);
            fragment2.setArguments(args2);

            SearchGoodlistFragment fragment3 = new SearchGoodlistFragment();
            Bundle args3 = new Bundle();
            args3.putString("keyword", keyword);
            args3.putInt("priceType", 0);

            args3.putInt("publishAtType", 0);
            args3.putInt("saleQuantityType", 1);
            args3.putString("shopid", shopid);
            fragment3.setArguments(args3);

            fragments.add(fragment1);

            fragments.add(fragment2);

            fragments.add(fragment3);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a new one, so the fragments
            // updated in doData are the ones on screen.
            return fragments.get(position);
        }

        // Pages are kept alive so their fragments can be updated on a new search
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setTitles must have been called before the pager asks for titles, otherwise titles
            // is null; position indexes the same order as fragments.
            return titles.get(position);
        }
    }
}
