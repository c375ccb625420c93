/*
 * Shows goods in five tabbed pages, each a WarehouselistFragment that receives a different set of
 * integer sort and filter arguments. init builds the title list and the pager adapter, attaches
 * the adapter to the ViewPager, and only then ties the TabLayout to it, so the titles must exist
 * before the tabs are built. Toolbar clicks either close the screen, open a search screen for the
 * current user's shop, or open the goods publish screen. Activity results are handed on to
 * whichever page is showing at the time.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.HotGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.fragment.WarehouselistFragment;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的仓库
 */

public class MyWarehouseActivity  extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * In showData, ACTION_LIST gives a one-column list; any other value, such as ACTION_GIRD,
	 * gives a two-column grid.
	 */
	private int actionType = ACTION_LIST;//当前列表的显示方式
	private long campaignId = 0;

	@BindView(R.id.tab_layout)
	TabLayout mTablayout;
	@BindView(R.id.txt_summary)
	TextView mTxtSummary;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerview;
	@BindView(R.id.refresh_layout)
	MaterialRefreshLayout mRefreshLayout;

	private HotGoodsAdapter mAdatper;
	private Gson mGson = new Gson();
	private int currPage = 1;// 当前页数
	private int totalPage = 1;// 总页数
	private int pageSize = 10;
	private List<HotGoods.GoodsBean> datas;
	@BindView(R.id.tv_search)
	TextView mSearchtv;
	@BindView(R.id.ll_summary)
	LinearLayout mLlSummary;
	@BindView(R.id.good_list_vp)
	ViewPager goodlistvp;

	public static final int ACTION_LIST = 3;
	public static final int ACTION_GIRD = 4;
	public static final int TAG_DEFAULT = 0;
	public static final int TAG_SALE = 1;
	public static final int TAG_PRICE = 2;
	private List<String> mTitles;

	@Override
	protected void handlerMessage(Message msg) {

	}

	@Override
	protected void init() {
		initToolBar();
		initTab();
	}

	private void initData(){
		// The title order must match the order in which TabPageAdapter adds its pages, because
		// both are read by the same position: 0 default, 1 price, 2 sales, 3 store area, 4
		// category.
		mTitles = new ArrayList<>();
		mTitles.add("默认");
		mTitles.add("价格");
		mTitles.add("销量");
		mTitles.add("库位");
		mTitles.add("类别");
	}

	private void initTab(){
		initData();
		TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager());
		// Titles are set before the adapter reaches the pager. setupWithViewPager reads
		// getPageTitle for every page at once, and a null title list would throw there.
		adapter.setTitles(mTitles);
		goodlistvp.setAdapter(adapter);
		//noinspection deprecation
		mTablayout.setupWithViewPager(goodlistvp,false);
	}

	private void initToolBar() {

	}

	@Override
	protected int getContentResourseId() {
		return R.layout.activity_mywarehouse;
	}

	@Override
	@OnClick({R.id.tv_mywarehouse_back,R.id.tv_search, R.id.tv_mywarehouse_add})
	public void onClick(final View v) {
		Intent i;
		switch (v.getId()) {
			case R.id.tv_mywarehouse_back:
				finish();
				break;
			case R.id.tv_search:
				//搜索
				i = new Intent(this, SearchActivity.class);
				// The search screen receives the logged-in user's shop id under the key "shopid",
				// so it can limit its search to that shop.
				i.putExtra("shopid", ShipmanageApplication.getInstance().getCurrentUser().getShopId());
				startActivity(i);
				break;
			case R.id.tv_mywarehouse_add:
				i = new Intent(this, GoodsPublishActivity.class);
				startActivity(i,true);
				break;
			default:
				break;
		}
	}

	private void showData() {
		// A null or empty list hides the summary row and shows only a toast, so nothing is put
		// into the RecyclerView.
		if (datas != null && datas.size() > 0) {
			// For example, with 3 goods the summary reads 共有3件商品.
			mTxtSummary.setText("共有" + datas.size() + "件商品");
			mAdatper = new HotGoodsAdapter(datas, this);
			mRecyclerview.setAdapter(mAdatper);
			if (actionType == ACTION_LIST) {
				mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
			}else{
				mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
			}
			mRecyclerview.setItemAnimator(new DefaultItemAnimator());
			mRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
			return;
		}
		mLlSummary.setVisibility(View.GONE);
		ToastUtils.showUiToast(this, "暂无商品信息");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The tab on show is the one whose goods were opened for editing, as the pager holds it,
		// also when the FragmentManager restored it after a recreation.
		WarehouselistFragment fragment = (WarehouselistFragment) pagerPage(R.id.good_list_vp, goodlistvp.getCurrentItem(), null);

		// A null result means no fragment was found for the current page, and the activity result
		// is then dropped. The cast above relies on every page being a WarehouselistFragment,
		// which TabPageAdapter guarantees.
		if (fragment!=null){
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Builds five fixed pages once, in its constructor. In each page's six integer arguments
	 * exactly one sort or filter key is non-zero: in page order, publishAtType 2, priceType 2,
	 * saleQuantityType 2, storeAreaType 1 and categoryType 1. searchtype is 0 for every page.
	 */
	class TabPageAdapter extends FragmentPagerAdapter {
		List<Fragment> fragments = new ArrayList<>();
		private List<String> titles;

		public TabPageAdapter(FragmentManager fm) {
			super(fm);

			Bundle defaultArgs = new Bundle();
			defaultArgs.putInt("priceType",0);
			defaultArgs.putInt("publishAtType",2);
			defaultArgs.putInt("saleQuantityType",0);
			defaultArgs.putInt("storeAreaType",0);
			defaultArgs.putInt("categoryType",0);
			defaultArgs.putInt("searchtype",0);
			WarehouselistFragment defaultPage = new WarehouselistFragment();
			defaultPage.setArguments(defaultArgs);

			WarehouselistFragment pricePage = new WarehouselistFragment();
			Bundle priceArgs = new Bundle();
			priceArgs.putInt("priceType",2);
			priceArgs.putInt("publishAtType",0);
			priceArgs.putInt("saleQuantityType",0);
			priceArgs.putInt("storeAreaType",0);
			priceArgs.putInt("categoryType",0);
			priceArgs.putInt("searchtype",0);
			pricePage.setArguments(priceArgs);

			WarehouselistFragment salePage = new WarehouselistFragment();
			Bundle saleArgs = new Bundle();
			saleArgs.putInt("priceType",0);
			saleArgs.putInt("publishAtType",0);
			saleArgs.putInt("saleQuantityType",2);
			saleArgs.putInt("storeAreaType",0);
			saleArgs.putInt("categoryType",0);
			saleArgs.putInt("searchtype",0);
			salePage.setArguments(saleArgs);

			WarehouselistFragment storeAreaPage = new WarehouselistFragment();
			Bundle storeAreaArgs = new Bundle();
			storeAreaArgs.putInt("priceType",0);
			storeAreaArgs.putInt("publishAtType",0);
			storeAreaArgs.putInt("saleQuantityType",0);
			storeAreaArgs.putInt("storeAreaType",1);
			storeAreaArgs.putInt("categoryType",0);
			storeAreaArgs.putInt("searchtype",0);
			storeAreaPage.setArguments(storeAreaArgs);

			WarehouselistFragment categoryPage = new WarehouselistFragment();
			Bundle categoryArgs = new Bundle();
			categoryArgs.putInt("priceType",0);
			categoryArgs.putInt("publishAtType",0);
			categoryArgs.putInt("saleQuantityType",0);
			categoryArgs.putInt("storeAreaType",0);
			categoryArgs.putInt("categoryType",1);
			categoryArgs.putInt("searchtype",0);
			categoryPage.setArguments(categoryArgs);
			fragments.add(defaultPage);
			fragments.add(pricePage);
			fragments.add(salePage);
			fragments.add(storeAreaPage);
			fragments.add(categoryPage);
		}


		@Override
		public Fragment getItem(int position) {
			LogUtil.e("MyWarehouseActivityTag","position"+position,true);
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}


		public void setTitles(List<String> titles){
			this.titles=titles;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * This override is left empty, so pages that scroll out of range are not detached and keep
		 * their views and loaded data.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
}
