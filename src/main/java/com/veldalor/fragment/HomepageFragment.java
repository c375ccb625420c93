/*
 * Shows the signed-in user's shop page: a header with shop icon, background, name, description and
 * a scrolling line of location and weather text, above a two-column paged grid of the user's
 * goods. Goods pages come from requestWares, whose response sets datas, totalPage and pageSize and
 * whose onAfter hands the page to showData. The shared state field tells showData whether to build
 * the adapter, replace its items or append to them. Pull-to-refresh resets currPage to 1,
 * load-more increments it, and a failed load-more steps it back. Location updates feed
 * getCityWeather, which fills mVFMessagesList for the marquee unless a usable result was stored in
 * the last ten minutes; initview must inflate the header before updateui or showData touch it.
 */
package com.veldalor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.CreateOrderActivity;
import com.veldalor.activity.GoodsDetailsActivity;
import com.veldalor.activity.GoodsPublishActivity;
import com.veldalor.adapter.CategoryAdapter;
import com.veldalor.adapter.ShopGoodsAdapter;
import com.veldalor.bean.Category;
import com.veldalor.bean.HotGoods;
import com.veldalor.bean.Weather;
import com.veldalor.service.LocationService;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomepageFragment extends BaseFragment {
    private static final int STATE_NORMAL = 0;//普通状态
    private static final int STATE_REFREH = 1;//刷新
    private static final int STATE_MORE = 2;//加载更多

    /**
     * Chooses how showData applies datas: STATE_NORMAL builds a fresh adapter, STATE_REFREH
     * replaces its items, STATE_MORE appends. Only refreshData and loadMoreData assign it, so once
     * a refresh or load-more has happened it does not return to STATE_NORMAL.
     */
    private int state = STATE_NORMAL;//标记状态
    private CategoryAdapter mCategoryAdapter;
    private ShopGoodsAdapter mShopGoodsAdapter;
    @BindView(R.id.recyclerview_category)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_wares)
    RecyclerView mRecyclerviewWares;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLaout;

    @BindView(R.id.ll_empty)
    LinearLayout emptylayout;
    private Gson mGson = new Gson();
    private List<Category> categoryFirst = new ArrayList<Category>();
    /**
     * Holds only the most recently received page, not the whole list; the adapter keeps the
     * accumulated items.
     */
    private List<HotGoods.GoodsBean> datas = new ArrayList<>();
    /**
     * Page number sent as pageNo or curPage, starting at 1; totalPage and pageSize are overwritten
     * from each successful response.
     */
    private int currPage = 1;//当前页默认为1
    private int totalPage = 1;
    private int pageSize = 10; //一页的数目

    private String cityName;
    private String provinceName;

    MarqueeView mVfHotMessage;
    private List<String> mVFMessagesList;
    private String dayWeather;
    private String nightWeather;
    TextView mTvtitle; // 主页文字标题
    TextView mTvshopinfo;
    ImageView micon ;
    ImageView mmainbg ;
    View viewHeader;
    /**
     * Fixed filter values passed to every requestWares call.
     */
    int productType = 1 ;
    int  publishAtType =  2;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_category;
    }

    /**
     * While false, defaultClick requests the first goods page.
     */
    private boolean isclick = false;

    /**
     * Fills the header from the current user. A null icon or background is passed to GlideUtils as
     * an empty string, and a non-null background first gets colorRoundbg as its background colour.
     * Name and description follow one rule: a non-empty value is shown; an empty one stays shown
     * only when checkShopinforeset() is true, otherwise the default text replaces it; null shows
     * the default. The header views must already exist, so initview has to run first.
     */
    public void updateui(){
        ShipmanageApplication shipmanageApplication = ShipmanageApplication.getInstance();
        if(shipmanageApplication.getCurrentUser().getIcon()!= null){
            GlideUtils.portrait(getContext(), shipmanageApplication.getCurrentUser().getIcon(), micon);
        }else {
            GlideUtils.portrait(getContext(), "", micon);
        }
        if(shipmanageApplication.getCurrentUser().getBackground()!= null){
            mmainbg.setBackgroundColor(getResources().getColor(R.color.colorRoundbg));
            GlideUtils.loadBgimg(getContext(), shipmanageApplication.getCurrentUser().getBackground(), mmainbg);
        }else {
            GlideUtils.loadBgimg(getContext(), "", mmainbg);
        }
        if(shipmanageApplication.getCurrentUser().getShopName()!= null){
            if(!shipmanageApplication.getCurrentUser().getShopName().equals("")){
                mTvtitle.setText(shipmanageApplication.getCurrentUser().getShopName());
            }else {
                if(shipmanageApplication.getCurrentUser().checkShopinforeset()){
                    mTvtitle.setText(shipmanageApplication.getCurrentUser().getShopName());
                }else {
                    mTvtitle.setText(shipmanageApplication.getCurrentUser().getDefaultShopname());
                }
            }
        }else {
            mTvtitle.setText(shipmanageApplication.getCurrentUser().getDefaultShopname());
        }
        // The user null check here comes after the earlier getCurrentUser() calls, so a null user has
        // already failed above.
        if(shipmanageApplication.getCurrentUser()!= null&& shipmanageApplication.getCurrentUser().getShopInfo()!= null){
            if(!shipmanageApplication.getCurrentUser().getShopInfo().equals("")){
                mTvshopinfo.setText(shipmanageApplication.getCurrentUser().getShopInfo());
            }else {
                if(shipmanageApplication.getCurrentUser().checkShopinforeset()){
                    mTvshopinfo.setText(shipmanageApplication.getCurrentUser().getShopInfo());
                }else {
                    mTvshopinfo.setText(shipmanageApplication.getCurrentUser().getDefaultShopinfo());
                }

            }
        }else {
            mTvshopinfo.setText(shipmanageApplication.getCurrentUser().getDefaultShopinfo());
        }
    }

    @Override
    protected void initControl() {

    }

    @Override
    protected void init() {
        // Created before getLocation so the location callback always has a list to fill.
        mVFMessagesList = new ArrayList<>();
        initRefreshLayout();
        getLocation();
        // Must run before any showData, which attaches viewHeader to the adapter.
        initview();
        defaultClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopFlipping in onPause.
        mVfHotMessage.startFlipping();
        // Registers this instance with the application; onDestroy clears it again.
        ShipmanageApplication.getInstance().setHomefragment(this);
        reloadui();
    }

    private void reloadui() {
        ShipmanageApplication shipmanageApplication = ShipmanageApplication.getInstance();
        updateui();
        // Requests the first page only when nothing is held yet; requestWares itself returns at
        // once without a logged-in user.
        if(datas == null ||  datas.size() ==0){
            requestWares(0, productType, publishAtType, 0);
        }
        // Without a token the held page is dropped, so the list drawn next is empty.
        if(shipmanageApplication.getCurrentUser() == null || shipmanageApplication.getCurrentUser().getToken() == null || shipmanageApplication.getCurrentUser().getToken().equals("")){
            this.datas = new ArrayList<>();
        }
        // After a load-more, datas holds only the last page, which must not be appended again.
        if (state != STATE_MORE) {
            showData();
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    private LocationService locationService;
    /**
     * Both branches fetch weather, but only a usable fix records city and province first, so a
     * failed fix reuses the earlier names or the default city. A null location still requests
     * weather, yet the response adds no message for it.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                getCityWeather(location);
            } else {
                cityName = location.getCity();
                provinceName = location.getProvince();
                getCityWeather(location);
            }
        }
    };

    /**
     * Registers mListener and starts the shared location service; onDestroy must unregister and
     * stop it.
     */
    private void getLocation() {
        locationService = ShipmanageApplication.getApplication().locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
    }

    @OnClick(R.id.tv_gopublish)
    public void viewClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_gopublish:
                emptylayout.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), GoodsPublishActivity.class), true,true);
                break;
            case R.id.btn_order:
                startActivity(new Intent(getContext(), CreateOrderActivity.class), true,false);
                break;
            case R.id.btn_del:
                break;
        }
    }


    //初始化分类数据
    private void requestCategoryData() {
        OkHttpUtils.get().url("https://203.0.113.10:8081/course_api/category/list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e("分类一级", e + "", true);
                    }

                    @Override
                    public void onResponse(String string, int i) {
                        LogUtil.e("分类一级", string + "", true);
                        Type type = new TypeToken<Collection<Category>>() { }.getType();
                        Collection<Category> collection = mGson.<Collection<Category>>fromJson(string, type);
                        for (Category category : collection) {
                            categoryFirst.add(category);
                        }
                        defaultClick();
                    }
                });
    }

    /**
     * Starts the marquee on the collected lines, or hides it when there are none.
     */
    private void requestMessageData() {
        if (!mVFMessagesList.isEmpty()) {
            mVfHotMessage.setVisibility(View.VISIBLE);
            mVfHotMessage.startWithList(mVFMessagesList);
        } else {
            mVfHotMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            reloadui();
            if (this.datas == null || this.datas.size() == 0|| ShipmanageApplication.getApplication().getNewgoods() == true ) {
                ShipmanageApplication.getApplication().putNewgoods(false);
                refreshData();
            }
        }
    }

    private void defaultClick() {
        //默认点击首页
        if (!isclick ) {
            requestWares(0, productType
                    , publishAtType, 0);
        }
    }

    private void initRefreshLayout() {

        mRefreshLaout.setLoadMore(true);
        //刷新和加载
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // Load-more is offered only while currPage < totalPage; with currPage 3 and
                // totalPage 3 the user gets a toast and the spinner closes without a request.
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
                    Toast.makeText(getContext(), "没有更多数据啦", Toast.LENGTH_LONG).show();
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }
        });
    }

    private void initview() {

        // Inflated against the list's parent but not attached, so showData can add it as the
        // adapter's header.
        viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_goodslist, (ViewGroup) mRecyclerviewWares.getParent(), false);
        mTvtitle = viewHeader.findViewById(R.id.main_tv_title);
        mTvshopinfo = viewHeader.findViewById(R.id.main_text_shopinfo);
        micon = viewHeader.findViewById(R.id.main_icon);
        mmainbg = viewHeader.findViewById(R.id.main_bgimg);
        mVfHotMessage = viewHeader.findViewById(R.id.vf_hotmessage);
        mVfHotMessage.setVisibility(View.VISIBLE);
        updateui();
    }

    //向上加载更多数据
    private void loadMoreData() {
        // Set before the request so the callback and showData append instead of replacing.
        state = STATE_MORE;
        currPage++;
        requestWares(0, productType
                , publishAtType, 0);
    }

    //刷新最新数据
    private void refreshData() {
        // Restarts at page 1 so the next response replaces the adapter's items.
        state = STATE_REFREH;
        currPage = 1;
        requestWares(0, productType
                , publishAtType, 0);
    }

    //请求加载首页推荐数据
    private void getData() {
        // Loads one page of recommended goods, replaces datas with it and draws it in the current
        // state. totalPage here uses whole-number division: total 25 with pageSize 10 gives 2.
        String url = "https://203.0.113.10:8081/course_api/wares/hot?curPage=" + currPage + "&pageSize=" + pageSize;
        OkHttpUtils.get().url(url).addParams("type","1").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Gson gson = new Gson();
                        HotGoods goods = gson.fromJson(s, HotGoods.class);
                        pageSize = goods.getPageSize();
                        totalPage = Integer.valueOf(goods.getTotal()) / goods.getPageSize();
                        datas = goods.getList();
                        showData();
                    }

                    @Override
                    public void onAfter(int i) {

                    }
                });
    }

    /**
     * Fetches one page of the user's goods for currPage and pageSize with the application's
     * request headers. It returns without a request when there is no user or the token is empty.
     * onResponse only parses; all view work happens in onAfter.
     */
    private void requestWares(int priceType, int productType, int publishAtType, int saleQuantityType) {
        ShipmanageApplication shipmanageApplication = ShipmanageApplication.getInstance();
        if(shipmanageApplication.getCurrentUser() == null  || shipmanageApplication.getCurrentUser().getToken().equals("")){
            return;
        }
        String  url = "https://shop.example/search/listByOwner?priceType=" + priceType + "&pageNo=" + currPage + "&pageSize=" + pageSize + "&productType=" + productType
                    + "&publishAtType=" +publishAtType + "&saleQuantityType=" + saleQuantityType ;
        LogUtil.e("主页列表", url + "  url  current " + System.currentTimeMillis() + "getTokenExpiredTime " +shipmanageApplication.getCurrentUser().getTokenExpiredTime(), true);
        OkHttpUtils.get().headers(shipmanageApplication.getrequestHeader())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Per-request results written by onResponse and read by onAfter. Each call
                    // builds a new callback, so both start empty; after onError the code stays
                    // empty and onAfter takes the failure path.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e("主页列表", e + "", true);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.e("主页列表", "仓库列表onResponse:成功 " + s, true);

                        try {
                            JSONObject servicejson = new JSONObject(s);
                            responsecode = JSONUtils.getString(servicejson, "code", "");
                            // Code "1" is success; any other code, or none, reaches the failure
                            // path in onAfter, and "2" also opens the login screen.
                            if (responsecode.equals("1")) {
                                String responseString = JSONUtils.getString(servicejson, "data", "");
                                Gson gson = new Gson();
                                HotGoods goods = gson.fromJson(responseString, HotGoods.class);
                                pageSize = goods.getPageSize();
                                LogUtil.e("主页列表", "getTotal:成功 " + goods.getTotal() + "  " + goods.getPageSize(), true);
                                // Rounds up: total 25 with pageSize 10 gives (25 + 9) / 10 = 3
                                // pages, so a partial last page can still be loaded.
                                totalPage = (Integer.valueOf(goods.getTotal()) + goods.getPageSize() - 1) / goods.getPageSize();
                                // Items are parsed one by one from the records array of the data
                                // string, then stored back into goods.
                                JSONArray array = JSONUtils.getJSONArray(responseString, "records", new JSONArray());
                                List<HotGoods.GoodsBean> mPlist = new ArrayList<>();
                                for (int mi = 0; mi < array.length(); mi++) {
                                    mPlist.add(new Gson().fromJson(array.getString(mi), HotGoods.GoodsBean.class));
                                }
                                datas = mPlist;
                                goods.setList(datas);
                            } else if (servicejson.has("message")) {
                                message = JSONUtils.getString(servicejson, "message", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int i) {
                        // On success an empty page shows the empty layout and only closes the
                        // spinner; a non-empty page goes to showData, which closes it too.
                        if(responsecode.equals("1")) {
                            if (datas.size() > 0) {
                                emptylayout.setVisibility(View.GONE);
                                showData();
                            } else {
                                finishload();
                                emptylayout.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ToastUtils.showSafeToast(getContext(), "获取数据失败："+message);
                            finishload();
                            // A failed load-more keeps the list as it is, and its page is asked for
                            // again by the next one.
                            if (state == STATE_MORE) {
                                currPage--;
                            } else if(datas!= null && datas.size()>0){
                                emptylayout.setVisibility(View.GONE);
                                showData();
                            }else {
                                emptylayout.setVisibility(View.VISIBLE);
                            }
                            if (responsecode.equals("2")) {
                                shipmanageApplication.startLoginActivity(getActivity());
                            }
                        }
                    }
                });
    }

    /**
     * Applies datas to the grid according to state. STATE_NORMAL has to run first, since the other
     * cases use mShopGoodsAdapter.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                //第一次进入页面加载
        mShopGoodsAdapter = new ShopGoodsAdapter(datas);
                mShopGoodsAdapter.setOnItemClickListener(new ShopGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is the header, so data item n sits at adapter position n + 1.
                        if (position >= 1) {
                            HotGoods.GoodsBean clickdata = mShopGoodsAdapter.getDatas().get(position - 1);
                            Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            Bundle b = new Bundle();
                            b.putString("myshop", "true");
                            b.putSerializable("itemClickGoods", clickdata);
                            intent.putExtras(b);
                            startActivityForResult(intent, 10000);

                        }

                    }
                });

                // A view can have only one parent, so a header still attached from an earlier
                // adapter is detached before being added again.
                if (viewHeader.getParent() != null) {
                    LogUtil.d("viewHeader", "viewHeader!=null", true);
                    ((ViewGroup) viewHeader.getParent()).removeView(viewHeader);
                }
                mShopGoodsAdapter.addHeaderView(viewHeader);

                mRecyclerviewWares.setAdapter(mShopGoodsAdapter);
                // Two columns: position 0, the header, spans both, and every goods item takes one.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            return 2;
                        }
                        else {
                            return 1;
                        }
                    }
                });
                mRecyclerviewWares.setLayoutManager(manager) ;
                break;
            case STATE_REFREH:
                //刷新
                    mShopGoodsAdapter.clearData();
                   mShopGoodsAdapter.addData(datas);
                   mRecyclerviewWares.scrollToPosition(0);
                   mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                //加载更多
                mShopGoodsAdapter.addData(mShopGoodsAdapter.getDatas().size(), datas);
                mRecyclerviewWares.scrollToPosition(mShopGoodsAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    /**
     * Closes whichever spinner the current state opened; in STATE_NORMAL there is none, so nothing
     * happens.
     */
    private void finishload() {
        switch (state) {
            case STATE_REFREH:
                //刷新
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                //加载更多
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    // 10min
    private long  lastgetweathertime  = 0;

    private void getCityWeather(final BDLocation location) {
        // 600000 ms is ten minutes. The timestamp only moves on a usable result, so empty or
        // failed results are retried on the next location update.
        if(System.currentTimeMillis() - lastgetweathertime > 600000){
            // Defaults to a fixed city; once both names are known, the city name loses its last
            // character, so a three-character name keeps its first two.
            String cityName = "浦东";
            if (this.cityName != null && provinceName != null) {
                cityName = this.cityName.substring(0, this.cityName.length() - 1);
                this.provinceName.substring(0, this.provinceName.length() - 1);
            }
            String URl_getWeather = "https://wthrcdn.etouch.cn/weather_mini?city=" + cityName;
            LogUtil.e("获取天气数据111", URl_getWeather, true);
            OkHttpUtils.get().url(URl_getWeather).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    try {
                        // Only the first forecast entry is used; any exception, including a
                        // missing data object, ends in a toast with its message.
                        JSONObject json = JSONUtils.getJSONObject(response, "data", null);
                        LogUtil.e("获取天气数据111", json.toString() + " ", true);
                        LogUtil.e("获取天气数据111", "result  " + json.getString("forecast") + " ", true);
                        Weather.ResultBean.FutureBean future = mGson.fromJson(json.getJSONArray("forecast").get(0).toString(), Weather.ResultBean.FutureBean.class);
                        dayWeather = future.getLow();
                        nightWeather = future.getHigh();
                        LogUtil.e("获取天气数据111", dayWeather + " ", true);
                        // With a known address and at least one temperature, four lines are shown:
                        // address, weather, wind and the ganmao text. With only the address, a
                        // single line is shown; otherwise the marquee keeps its old lines.
                        if ((location != null && location.getAddrStr() != null) && (( dayWeather != null && !dayWeather.equals("null") )|| (nightWeather!= null && !nightWeather.equals("null")))) {
                            lastgetweathertime = System.currentTimeMillis();
                            mVFMessagesList.clear();
                            mVFMessagesList.add("您现在位于: " + location.getAddrStr());
                            mVFMessagesList.add("天气：" + future.getType() + "   " + dayWeather + "   " + nightWeather);
                            mVFMessagesList.add("风力: " +future.getFengli().substring(9, 12) + "   风向: " + future.getFengxiang());
                            mVFMessagesList.add(json.getString("ganmao"));
                            showWeather();
                        }else  if((location != null && location.getAddrStr() != null) ) {
                            mVFMessagesList.clear();
                            mVFMessagesList.add("您现在位于: " + location.getAddrStr());
                            showWeather();
                        }
                    } catch (Exception ex) {
                        ToastUtils.showSafeToast(getContext(), ex.getMessage());
                    }
                }

            });
        }
    }


    private void showWeather() {
        requestMessageData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShipmanageApplication.getApplication().setHomefragment(null);
        // Undoes the registration made in getLocation so the service stops calling back into this
        // fragment.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

    @Override
    public void onPause() {
        super.onPause();
        mVfHotMessage.stopFlipping();
    }

    private void showCategoryData() {
    }
}
