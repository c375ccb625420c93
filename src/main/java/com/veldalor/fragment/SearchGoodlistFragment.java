/*
 * Shows a paged list of goods for one shop, filtered by keyword, price, publish-time and sales
 * settings. The list is fetched by HTTP GET with the current user's access token and bound to a
 * RecyclerView through HotGoodsAdapter. init reads the search settings from the fragment
 * arguments, builds the controller, then sends the first request. Pull-to-refresh, load-more, a
 * new keyword passed to updateDate, and the fragment becoming visible again all resend the same
 * request after adjusting currPage and state. The response callback stores the parsed page in
 * datas and the paging totals; onAfter then calls showData, which builds the adapter, replaces its
 * rows or appends to them, depending on state.
 */
package com.veldalor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.GoodsDetailsActivity;
import com.veldalor.adapter.HotGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.GoodListController;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodlistFragment extends BaseFragment {
    /**
     * Request modes read by showData and onAfter: STATE_NORMAL builds the adapter on the first
     * load, STATE_REFREH replaces its rows, STATE_MORE appends the new page.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Chooses the layout manager in showData: a single column for ACTION_LIST, a two-column grid
     * otherwise; actionType starts as ACTION_LIST and nothing shown here changes it.
     */
    public static final int ACTION_LIST = 3;
    public static final int ACTION_GIRD = 4;
    public static final int TAG_DEFAULT = 0;
    public static final int TAG_SALE = 1;
    public static final int TAG_PRICE = 2;
    private int actionType = ACTION_LIST;
    @BindView(R.id.txt_summary)
    TextView mTxtSummary;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_summary)
    LinearLayout mLlSummary;
    /**
     * Set by refreshData and loadMoreData before each request and never reset afterwards, so it
     * keeps the mode of the last request.
     */
    private int state = STATE_NORMAL;

    private long campaignId = 0;
    private HotGoodsAdapter mAdatper;



    private Gson mGson = new Gson();
    /**
     * One-based page sent as pageNo; totalPage, total and pageSize are overwritten from each
     * successful response.
     */
    private int currPage = 1;
    private int totalPage = 0;
    private int total =0;
    private int pageSize=10;

    /**
     * Query values copied from the arguments in init; keyword is also replaced through updateDate.
     */
    private String shopid="";
    private String keyword="";
    private int priceType = 0;
    private int publishAtType = 0;
    private int saleQuantityType = 0;
    private String Goodlistfragmenttag="Goodlistfragmenttag";

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_goodlist;
    }

    @Override
    protected void init() {
        // Bundle.getString gives null for a missing key and getInt gives 0, so absent settings
        // reach the query as null or 0.
        Bundle arguments = getArguments();
        shopid= arguments.getString("shopid");
        keyword= arguments.getString("keyword");
        priceType= arguments.getInt("priceType");
        publishAtType= arguments.getInt("publishAtType");
        saleQuantityType= arguments.getInt("saleQuantityType");

        LogUtil.e(Goodlistfragmenttag,"init()"+keyword+" "+priceType+" "+publishAtType+" "+saleQuantityType,true);
        // View setup sends the first request, with currPage at 1 and state still STATE_NORMAL.
        initControl();
        initView();
    }
       /**
        * While the views are unbound (mTxtSummary null) the keyword is only stored; once they
        * exist it triggers a page-1 reload.
        */
       public void updateDate(String keyword){
        this.keyword=keyword;
        // A tab not created yet reads its keyword from the arguments in init.
        getArguments().putString("keyword", keyword);
        // A new keyword starts again from page 1, as a refresh does.
        if(mTxtSummary!=null) {
            refreshData();
        }
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initData() {
        ShipmanageApplication app=(ShipmanageApplication)getActivity().getApplication();
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Each toast case casts msg.obj to String, so a non-String payload would throw a
        // ClassCastException.
        switch (msg.what) {
            case IdiyMessage.ALL_ORDER_ACTION_RESULT:
                handleAllOrderListResult(msg.obj);
                break;
            case IdiyMessage.SEND_PRODUCT_RESULT:
                handleSendProduct(msg.obj);
                break;
            case IdiyMessage.CONFIRM_ORDER_ACTION:
                handleRecevierProduct(msg.obj);
                break;
            case IdiyMessage.CANCLE_ORDER_RESULT:
                handleCancleOrder(msg.obj);
                break;
        }
    }

    private void handleCancleOrder(Object obj) {
        Toast.makeText(getContext(), (String) obj, Toast.LENGTH_SHORT).show();
    }

    private void handleRecevierProduct(Object obj) {
        Toast.makeText(getContext(), (String) obj, Toast.LENGTH_SHORT).show();
    }

    private void handleSendProduct(Object obj) {
        Toast.makeText(getContext(), (String) obj, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a null result produces a reaction; any other object is ignored.
     */
    private void handleAllOrderListResult(Object obj) {
        if (obj == null){
            Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }


    }

    private void initView() {
        initRefreshLayout();
        // The first request uses the stored filter values, with 1 passed as the category.
        onTabSelected(priceType, 1, publishAtType, saleQuantityType);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setLoadMore(true);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: total 25 and pageSize 10 give totalPage 3, so load-more fetches while
                // currPage is 1 or 2, then shows the no-more-data toast.
                if (currPage < totalPage)
                    loadMoreData();
                else {
                    Toast.makeText(getContext(), "没有更多数据啦", Toast.LENGTH_LONG).show();
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }

        });
    }

    private void loadMoreData() {
        // The page is advanced before the request; onAfter steps it back if the server reports
        // failure.
        state = STATE_MORE;
        currPage++;
        onTabSelected(priceType, 1, publishAtType, saleQuantityType);
    }

    private void refreshData() {
        // Page 1 is requested again, and showData then clears the adapter before adding the new
        // rows.
        state = STATE_REFREH;
        currPage = 1;
        onTabSelected(priceType, 1, publishAtType, saleQuantityType);
    }

    @Override
    protected void initControl() {
        // Registers this fragment as the controller's listener; its results come back as messages
        // handled in handlerMessage.
        mControl = new GoodListController(getContext());
        mControl.setIModeChangeListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void showData() {
        // Until a first page has made the adapter, a page from a refresh makes it too.
        switch (mAdatper == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                if (datas == null || datas.size() <= 0) {
                    mLlSummary.setVisibility(View.GONE);
                    ToastUtils.showUiToast(getContext(), "暂无商品信息");
                }
                // The adapter is made for an empty first result too, so that a later refresh has one.
                {
                    LogUtil.d("WarehouselistFragmentTag", "共有" + datas.size() + "件商品", true);
                    //初始化顶部提示
                    mTxtSummary.setText("共有" + total + "件商品");
                    mAdatper = new HotGoodsAdapter(datas, getContext());
                    mRecyclerview.setAdapter(mAdatper);
                    if (actionType == ACTION_LIST) {
                        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(),2));
                    }
                    mRecyclerview.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(),
                            DividerItemDecoration.VERTICAL));
                }
                break;

            case STATE_REFREH:
                // The old rows are dropped first, so only the fresh page 1 remains.
                mAdatper.clearData();
                mAdatper.addData(datas);
                mRefreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                // New rows are inserted at the current end, after all pages loaded so far.
                mAdatper.addData(mAdatper.getDatas().size(), datas);
                mRefreshLayout.finishRefreshLoadMore();
                break;
        }
        // The listener is set again on every call and reads rows from the adapter, so positions
        // match what is on screen.
        mAdatper.setOnItemClickListener(new HotGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotGoods.GoodsBean itemClickGoods=mAdatper.getDatas().get(position);
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                bundle.putString("myshop","false");
                bundle.putSerializable("itemClickGoods", itemClickGoods);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10000);
            }

            @Override
            public void onBtnClick(View view, int position) {

                // Adds one unit of the clicked item to the cart, with its id passed as a string.
                ShipmanageApplication.getInstance().addToShopCart(mAdatper.getDatas().get(position).getId()+"","1");
            }
        });

    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, the list reloads from page 1.
        if(!hidden){
            refreshData();
        }
    }


    /**
     * Holds only the most recently fetched page, not the whole list shown.
     */
    private List<HotGoods.GoodsBean> datas;
    public void onTabSelected(int priceType, int categoryId, int publishAtType, int saleQuantityType) {
        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
        // Requires a current user; the token is sent as the access-token header.
        String token = shipmanageApplication.getCurrentUser().getToken();
        // The page size sent is the one from the last response, or 10 before any response.
        String url = "https://www.shop.example/search/listByGuest?" +
                "priceType="+priceType+"&pageNo="+currPage+"&pageSize="+pageSize+
                "&publishAtType="+publishAtType+"&saleQuantityType="+saleQuantityType+"&keyword="
                +keyword+"&shopId="+shopid;
        LogUtil.e(Goodlistfragmenttag,url+"  urlmyshopid"+shipmanageApplication.getCurrentUser().getShopId(),true);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);

        OkHttpUtils.get()
                .headers(headers)
                .url(url)
                .build()

                .execute(new StringCallback() {
                    // Each callback holds its own code and message: onResponse fills them and
                    // onAfter reads them.
                    String responsecode = "";
                    String message = "";
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(Goodlistfragmenttag, "onResponse: 失败", true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(Goodlistfragmenttag, "列表onResponse:成功 " + response, true);
                        try {
                            JSONObject json = new JSONObject(response);
                            responsecode = JSONUtils.getString(json, "code", "");
                            // Only code "1" counts as success; for any other code the server
                            // message is kept for the failure toast.
                            if (responsecode.equals("1")) {
                                String data = JSONUtils.getString(json,"data", "");
                                HotGoods hotGoods= mGson.fromJson(data, HotGoods.class);
                                pageSize=hotGoods.getPageSize();
                                LogUtil.e("主页列表","getTotal:成功 "+hotGoods.getTotal()+"  "+hotGoods.getPageSize(),true);
                                total=Integer.valueOf(hotGoods.getTotal());
                                // Example: a total of 25 with page size 10 gives 25 / 10 = 2, plus
                                // 1, so 3 pages.
                                totalPage =(Integer.valueOf(hotGoods.getTotal()) /hotGoods.getPageSize())+1;

                                // The records array is read again from the data string, and each
                                // element is parsed separately into a GoodsBean.
                                JSONArray jsonArray = JSONUtils.getJSONArray(data, "records", new JSONArray());

                                List<HotGoods.GoodsBean>  goodsBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HotGoods.GoodsBean goodsBean = new Gson().fromJson(jsonArray.getString(i), HotGoods.GoodsBean.class);
                                    goodsBeanList.add(goodsBean);
                                }
                                datas = goodsBeanList;
                                hotGoods.setList(goodsBeanList);
                            } else {
                                message = JSONUtils.getString(json, "message","");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after either onResponse or onError; after an error
                        // responsecode is still "", so the failure toast shows an empty message.
                        if(responsecode.equals("1")){
                            showData();

                        }else {
                           ToastUtils.showUiToast(getContext(),"获取商品失败："+message);
                           // The page that failed is asked for again by the next load-more.
                           if (state == STATE_MORE) {
                               currPage--;
                           }
                        }
                        // Both indicators are closed, whichever one started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                });
    }





}
