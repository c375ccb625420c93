/*
 * Shows one shop's header and a paged two-column grid of its goods. init reads shopid, shopnum and
 * concern from the intent extras, starts the shop-info request, posts a follow request when
 * concern is not "true", inflates the header and wires pull-to-refresh; onResume asks for the
 * first page while no goods are held. requestWares, refreshData and loadMoreData share currPage,
 * totalPage, pageSize and state, and state tells showData whether to build the adapter, replace
 * its items or append to them. Replies are parsed in onResponse or parseNetworkResponse, and the
 * views are changed in the onAfter callbacks.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.CategoryAdapter;
import com.veldalor.adapter.ShopGoodsAdapter;
import com.veldalor.bean.Category;
import com.veldalor.bean.HomeCampaignBean;
import com.veldalor.bean.HotGoods;
import com.veldalor.bean.Shop;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.widget.EnjoyshopToolBar;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the init and getContentResourseId hooks of BaseActivity; as the View.OnClickListener
 * it is set on the toolbar, so a toolbar tap opens search for this shop.
 */
public class ShopGoodsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolbar;
    View viewHeader;
    TextView mTvshopinfo;
    TextView mTvtitle;
    ImageView micon;
    ImageView mmainbg;
    @BindView(R.id.recyclerview_wares)
    RecyclerView mRecyclerviewWares;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLaout;




    /**
     * state records why the latest requestWares was sent: NORMAL for the first load, REFREH for
     * pull-to-refresh, MORE for load-more; showData and the load-more rollback in onAfter read it.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;


    private Gson mGson = new Gson();
    private List<Category> categoryFirst = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;

    //viewpager
    private Banner mBanner;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<HotGoods.GoodsBean> datas;
    private ShopGoodsAdapter shopGoodsAdapter;

    /**
     * Sent as pageNo; reset to 1 by refreshData, raised by loadMoreData and lowered again when a
     * load-more reply lacks code "1".
     */
    private int currPage = 1;//当前页面，从1开始
    /**
     * Recomputed from the server total on each successful reply; while it is still 1, the check
     * currPage < totalPage refuses load-more until the first page has arrived.
     */
    private int totalPage = 1;//总也页，从1开始
    /**
     * Sent as pageSize and overwritten by the page size the server returns.
     */
    private int pageSize = 10;//每页显示的数据

    /**
     * Passed unchanged as query parameters on every requestWares call.
     */
    int productType = 1;
    int publishAtType = 2;
    private boolean isclick = false;


    private String provinceName;
    private String cityName;
    private String dayWeather;
    private String nightWeather;
    private List<String> mVFMessagesList;
    /**
     * Both come from the extras in init; shopid filters the goods list and goes to search and the
     * follow request, shopnum selects the shop-info request and goes to the more-goods screen.
     */
    String shopid;
    String shopnum;
    CardView cardView;


    private String GoodsListActivityTag="shopGoodsListActivityTag";
    private String Goodlistactivitytag="Goodlistactivitytag";
    @Override
    protected void init() {
        // The extras must hold shopid, shopnum and concern; concern is compared with "true", so it
        // has to be present.
        Bundle bundle=getIntent().getExtras();
        shopid=bundle.getString("shopid");
        shopnum=bundle.getString("shopnum");
      String concern=bundle.getString("concern");
        // initToolBar only attaches this activity as the toolbar's click listener.
        initToolBar(shopnum+"的公司/店铺");
        getData(shopnum);
        // Any concern other than "true" makes opening the page follow the shop, posting
        // addFavoriate with an empty remark.
        if(concern.equals("true")){

        }else{
            addFavoriate(shopid,"");
        }
        // initview fills viewHeader and the header fields that getData's onAfter and showData
        // later use.
        initview();

        initRefreshLayout();
    }






    private void initToolBar(String title) {
        mToolbar.setOnClickListener(this);
    }


    private void initview() {
        // Inflated with the RecyclerView's parent for layout params but not attached (false);
        // showData adds it as the adapter's header, which is why item positions start at 1.
        viewHeader = LayoutInflater.from(getBaseContext()).inflate(R.layout.header_goodslist, (ViewGroup) mRecyclerviewWares.getParent(), false);
        mTvtitle=viewHeader.findViewById(R.id.main_tv_title);
        mTvshopinfo=viewHeader.findViewById(R.id.main_text_shopinfo);
        micon=viewHeader.findViewById(R.id.main_icon);
        mmainbg=viewHeader.findViewById(R.id.main_bgimg);




    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is held, so returning from a details screen keeps the current
        // list and page.
        if (datas == null || datas.size() == 0) {
            requestWares(0, productType, publishAtType, 0);
        }
    }






    /**
     * The view binding routes only the back and more buttons here; more opens a new instance of
     * this screen for the same shop with concern "false", so that instance also posts a follow
     * request.
     */
    @OnClick({R.id.tv_shopgoods_back, R.id.tv_shopgoods_more})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                startActivity(new Intent(this, CreateOrderActivity.class), true, false);
                break;
            case R.id.tv_shopgoods_more:
                Intent intent = new Intent(this, ShopGoodsListActivity.class);
                intent.putExtra("shopid",shopid);
                intent.putExtra("shopnum",shopnum);
                intent.putExtra("concern","false");
                startActivity(intent, true, false);

                break;

            case R.id.tv_shopgoods_back:
                finish();

                break;
        }
    }



    @Override
    public void onClick(View v) {
        Intent i_search = new Intent(this, SearchActivity.class);
        i_search.putExtra("shopid",shopid);
        startActivity(i_search);
    }


    private void defaultClick() {
        if (!isclick) {
            categoryFirst.get(0).getId();
            requestWares(0, productType, publishAtType, 0);
        }
    }


    /**
     * Pull-down calls refreshData; pull-up asks for the next page only while currPage < totalPage,
     * otherwise it toasts and stops the load-more spinner at once, since no request will stop it.
     */
    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                LogUtil.d("shopgoodslist","currPage" + currPage + "totalPage" + totalPage, true);
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
                    Toast.makeText(ShopGoodsListActivity.this,"没有更多数据啦",Toast.LENGTH_LONG).show();
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }

        });
    }


    private void loadMoreData() {
        // state is set before the request so onAfter and showData treat the reply as an append;
        // for example at currPage 2 of totalPage 3 it asks for pageNo 3.
        state = STATE_MORE;
        currPage = ++currPage;
        requestWares(0, productType, publishAtType, 0);
    }

    private void refreshData() {
        // Back to page 1 with state REFREH so showData replaces the adapter's items instead of
        // appending them.
        state = STATE_REFREH;
        currPage = 1;
        requestWares(0, productType, publishAtType, 0);
    }






    //获取公司店铺信息
    private void getData(String shopnum) {
        LogUtil.d(GoodsListActivityTag,"getshopinfo" + "https://www.shop-server.example/shop/getInfoByShopNumber?shopNumber="  ,true);
        // Fetches the shop by its number with the app's common request headers; the body is parsed
        // on the network side into the callback's shop field and applied to the header in onAfter.
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        // Reads the current user's icon for the log, so a current user must be set here.
        LogUtil.d(GoodsListActivityTag,"getshopinfo" + " "+ app.getCurrentUser().getIcon()  ,true);

        Map map=app.getrequestHeader();
        String url="https://www.shop-server.example/shop/getInfoByShopNumber?shopNumber="+shopnum;
        OkHttpUtils.get().url(url)
                .headers(map)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback(){
                    // These are fields of the callback object, so what parsing stores in them is
                    // still there when onAfter runs.
                    String responsecode = "";
                    String message = "";
                    Shop shop=new Shop();
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception{
                        String responseString = response.body().string();
                        JSONObject json=new JSONObject(responseString);
                        LogUtil.d(GoodsListActivityTag,"getshopdata" + responseString,true);
                        responsecode= JSONUtils.getString(json,"code","");
                        if(responsecode.equals("1")){
                            String result = JSONUtils.getString(json,"data","");
                            shop=new Gson().fromJson(result,Shop.class);
                        }else {
                            message= JSONUtils.getString(json,"message","");
                        }
                        return "";
                    }
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(GoodsListActivityTag, "getconfig err:" + e.toString(), true);
                    }


                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.e(GoodsListActivityTag, "getconfig onResponse" + s, true);
                    }
                    @Override
                 public void onAfter(int id){
                        // The header is filled only for code "1", and each text or image only when
                        // its value is non-empty, so blank fields keep the layout's defaults.
                        if(responsecode.equals("1")){
                            if(!shop.getIcon().equals("")){
                                GlideUtils.portrait(ShopGoodsListActivity.this, "" + shop.getIcon(), micon);}
                            // Tapping the avatar opens QrcodeActivity for this shop with mine set
                            // to "false".
                            micon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shop != null) {
                                        Intent intent = new Intent(ShopGoodsListActivity.this, QrcodeActivity.class);
                                        intent.putExtra("mine", "false");
                                        intent.putExtra("shopid", shop.getId());
                                        intent.putExtra("shopnum", shop.getShopNumber());
                                        intent.putExtra("shopname", shop.getShopName());
                                        startActivity(intent);
                                    }

                                }
                            });
                            if (!shop.getBackground().equals("")) {
                        mmainbg.setBackgroundColor(getResources().getColor(R.color.colorRoundbg));
                                GlideUtils.loadBgimg(ShopGoodsListActivity.this, ""+shop.getBackground(), mmainbg);}
                            if(!shop.getShopName().equals("")){mTvtitle.setText(shop.getShopName());}
                            if(!shop.getShopProfile().equals("")){mTvshopinfo.setText(shop.getShopProfile());}
                        }
                    }
                });

    }

    /**
     * Sends nothing unless a current user with a token exists. Page number and size come from the
     * fields, the sort and filter types from the arguments; onResponse turns the reply into datas
     * and totalPage, and onAfter passes it to showData.
     */
    private void requestWares(int priceType, int productType, int publishAtType, int saleQuantityType) {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        String token ;
        if(app.getCurrentUser()==null||app.getCurrentUser().getToken()==null){
        } else {//有token
            token = app.getCurrentUser().getToken();
            // For example page 2 with the defaults used here gives
            // priceType=0&pageNo=2&pageSize=10&productType=1&publishAtType=2&saleQuantityType=0
            // followed by this shop's id.
            String url = "https://www.shop-server.example/search/listByGuest?priceType="+priceType+"&pageNo="+currPage+"&pageSize="+pageSize+"&productType="+productType+"&publishAtType="+publishAtType+"&saleQuantityType="+saleQuantityType+"&shopId="+shopid;
            LogUtil.e("扫描公司/店铺页列表", url + "  url", true);
            Map<String, String> headers = app.getrequestHeader();
            OkHttpUtils
                    .get()
                    .headers(headers)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        // responsecode starts empty, so a network error, which skips onResponse,
                        // takes the non-"1" path in onAfter.
                        String responsecode = "";
                        String message = "";
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogUtil.e("主页列表", "" + e, true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e("主页列表", "仓库列表onResponse:成功 " + response, true);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                responsecode = JSONUtils.getString(jsonObject, "code", "");
                                if (responsecode.equals("1")) {
                                    String data = JSONUtils.getString(jsonObject, "data", "");

                                    HotGoods mList = mGson.fromJson(data, HotGoods.class);
                                    // Later requests ask for the page size the server reported.
                                    pageSize=mList.getPageSize();
            LogUtil.e("主页列表", "getTotal:成功 " + mList.getTotal()+  "  "+mList.getPageSize(), true);
                                    // For example, total 25 with page size 10 gives 3 pages and
                                    // total 20 gives 2. A page size of 0 would throw
                                    // ArithmeticException.
                                    totalPage=(Integer.valueOf(mList.getTotal()) + mList.getPageSize() - 1)/mList.getPageSize();
                                    // Goods are read from data.records one by one with Gson, and
                                    // datas holds only this page; showData decides whether it
                                    // replaces or extends the adapter's list.
                                    JSONArray jsonArray= JSONUtils.getJSONArray(data,"records",new JSONArray());
                                    List<HotGoods.GoodsBean> list =new  ArrayList<HotGoods.GoodsBean>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        list.add(new Gson().fromJson(jsonArray.getString(i),HotGoods.GoodsBean.class));
                                    }
                                    datas = list;

                                    mList.setList(list);
                                } else {
                                     message = JSONUtils.getString(jsonObject, "message", "");

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        @Override
                        public void onAfter(int id) {
                            // showData runs only for code "1". Errors and non-"1" codes leave the
                            // adapter untouched, and a failed page is asked for again by the next
                            // load-more. Either way the spinner of this request stops.
                            if (responsecode.equals("1")) {
                                showData();
                            } else if (state == STATE_MORE) {
                                currPage--;
                            }
                            mRefreshLaout.finishRefresh();
                            mRefreshLaout.finishRefreshLoadMore();
                        }
                    });
        }
    }

    /**
     * Fetches the recommended campaign list with type=1 and parses the reply with Gson into
     * HomeCampaignBean items.
     */
    private void requestCampaignData() {
        OkHttpUtils.get().url("https://203.0.113.10:8081/course_api/campaign/recommend").addParams("type", "1").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

                Type listType = new TypeToken<Collection<HomeCampaignBean>>() {}.getType();
                Collection<HomeCampaignBean> campaignList = new Gson().fromJson(response, listType);
                for (HomeCampaignBean bean : campaignList) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * A null adapter forces the NORMAL branch, so a refresh or load-more reply that arrives before
     * any adapter exists builds it instead of calling into it.
     */
    private void showData() {
        switch (shopGoodsAdapter == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                // The first successful load, a refresh too, builds the adapter, a two-column grid
                // and the header. Later loads reuse this adapter.
                shopGoodsAdapter = new ShopGoodsAdapter(datas);
                shopGoodsAdapter.setOnItemClickListener(new ShopGoodsAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick( View view, int position) {
                        LogUtil.d("onItemClick","onItemClick" + position, true);
                     // Position 0 is the header, so goods sit at position-1; tapping position 3
                     // opens the goods entry at index 2.
                     if(position>=1){
                         HotGoods.GoodsBean datatoshopping = shopGoodsAdapter.getDatas().get(position-1);
                         Intent intent = new Intent(ShopGoodsListActivity.this, GoodsDetailsActivity.class);
                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 不使用切换动画
                         intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                         Bundle bundle = new Bundle();
                         bundle.putString("myshop","false");
                // Serializable序列化
                         bundle.putSerializable("itemClickGoods", datatoshopping);
                         intent.putExtras(bundle);

                         startActivityForResult(intent,10000);
                        }
                    }
            });
                mRecyclerviewWares.setAdapter(shopGoodsAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // The header at position 0 spans both columns and every goods item takes
                        // one, giving two items per row.
                        return (i == 0) ? 2 : 1;
                    }
                });
                mRecyclerviewWares.setLayoutManager(layoutManager);
                mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());

                // 头部视图已有父布局时先移除
                if (viewHeader.getParent() != null) {
                    LogUtil.d("viewHeader","viewHeader!=null", true);
                    ((ViewGroup)viewHeader.getParent()).removeView(viewHeader);
                }
                // Adding the header shifts every item down by one, which the position-1 lookup in
                // the click listener relies on.
                shopGoodsAdapter.addHeaderView(viewHeader);

                break;
            case STATE_REFREH:
                // 数据先清除掉
                shopGoodsAdapter.clearData();
                shopGoodsAdapter.addData(datas);
                // Scrolls back to the top so the new page 1 is in view after the refresh.
                mRecyclerviewWares.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                // Appends after the items already held; with 10 items present, the next page is
                // inserted starting at index 10.
                shopGoodsAdapter.addData(shopGoodsAdapter.getDatas().size(), datas);
                mRefreshLaout.finishRefreshLoadMore();
                break;

        }

    }
    /**
     * Posts a JSON body {"remark", "shopId"} to follow the shop. getCurrentUser() is called without a
     * null check, so a user must be set.
     */
    public void addFavoriate(String shopId,String remark){

        ShipmanageApplication app = ShipmanageApplication.getInstance();
        String token = app.getCurrentUser().getToken();


        String url = "https://www.shop-server.example/concerns/add";
        Map<String, String> headers = app.getrequestHeader();
        // Gson turns this map into the JSON body, an object with the remark and the shop id; from
        // init the remark is "".
        Map<String, String> param = new HashMap<>();
        param.put("remark",remark);
        param.put("shopId",shopId);

        LogUtil.e(Goodlistactivitytag, url + "  url", true);

        OkHttpUtils.postString()
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json"))
                .headers(headers)
                .url(url)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(Goodlistactivitytag, "onResponse: 失败" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(Goodlistactivitytag, "add favoriate onResponse:成功 " + response, true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            responsecode = JSONUtils.getString(jsonObject, "code", "");
                            if (responsecode.equals("1")) {
                            } else {
                                 message = JSONUtils.getString(jsonObject, "message", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        if (responsecode.equals("1")) {

                        }
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentResourseId() {
        // This layout must contain toolbar, recyclerview_wares, refresh_layout and the
        // tv_shopgoods_back and tv_shopgoods_more buttons, since the view binding requires each of
        // them.
        return R.layout.activity_shopgoods;
    }

    @Override
    protected void handlerMessage(Message msg) {

    }
}
