/*
 * Pages through goods from the guest search endpoint and shows them in a RecyclerView inside a
 * pull-to-refresh layout. Refresh, showing the fragment again and the first load all reset to page
 * 1; load-more advances currPage only while it is below totalPage. Each request's callback parses
 * its page into datas and, in onAfter, hands it to showData, which builds the adapter on first use
 * and otherwise appends or replaces according to state. Both spinners are stopped after every
 * request, whatever its outcome.
 */
package com.veldalor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.GoodsDetailsActivity;
import com.veldalor.activity.SearchActivity;
import com.veldalor.adapter.HotGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热卖：所有店铺已上架的商品，最新的在前，下拉刷新、上拉加载更多；点击标题栏搜索所有店铺的商品。
 */
public class HotFragment extends BaseFragment {
    /**
     * state tells showData whether the next page extends the list or replaces it.
     */
    private static final int STATE_REFREH = 1;//刷新
    private static final int STATE_MORE = 2;//加载更多
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    MaterialRefreshLayout mRefreshLaout;
    private HotGoodsAdapter mAdatper;
    private List<HotGoods.GoodsBean> datas = new ArrayList<>();
    private int state = STATE_REFREH;
    /**
     * currPage is 1-based; totalPage starts at 1, so load-more before the first answer only shows
     * the toast.
     */
    private int currPage = 1;
    private int totalPage = 1;
    /**
     * Overwritten by the pageSize each response reports, and then used for the next request and
     * for totalPage.
     */
    private int pageSize = 10;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void init() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // State and page are set before the request, because onAfter reads state to decide
                // between appending and replacing.
                if (currPage < totalPage) {
                    state = STATE_MORE;
                    currPage++;
                    requestWares();
                } else {
                    Toast.makeText(getContext(), "没有更多数据啦", Toast.LENGTH_LONG).show();
                    // No request is made here, so the load-more spinner has to be stopped
                    // directly.
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }
        });
        requestWares();
    }

    @Override
    protected void initControl() {
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    public void searchView(View view) {
        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("shopid", "-1"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only on becoming visible: page 1 is reloaded whenever the fragment is shown again
        // after being hidden.
        if (!hidden) {
            refreshData();
        }
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        requestWares();
    }

    private void requestWares() {
        String url = "https://www.shop.example/search/listByGuest?priceType=0&pageNo=" + currPage + "&pageSize=" + pageSize
                + "&publishAtType=2&saleQuantityType=0";
        OkHttpUtils.get().headers(ShipmanageApplication.getInstance().getrequestHeader())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Each request gets a new callback, so these start at "" every time; after
                    // onError or a body that is not JSON, the code stays "" and onAfter takes the
                    // failure branch.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only logged; the toast comes from onAfter.
                        LogUtil.e("热卖列表", e + "", true);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject json = new JSONObject(s);
                            responsecode = JSONUtils.getString(json, "code", "");
                            if (responsecode.equals("1")) {
                                String data = JSONUtils.getString(json, "data", "");
                                HotGoods goods = new Gson().fromJson(data, HotGoods.class);
                                pageSize = goods.getPageSize();
                                // Ceiling division: a total of 25 with pageSize 10 gives (25 + 9)
                                // / 10 = 3 pages, and a total of 0 gives 0.
                                totalPage = (Integer.valueOf(goods.getTotal()) + pageSize - 1) / pageSize;
                                // A missing records array yields an empty page rather than an
                                // error.
                                JSONArray array = JSONUtils.getJSONArray(data, "records", new JSONArray());
                                // datas is replaced with just this page; showData decides how it
                                // joins what is already shown.
                                datas = new ArrayList<>();
                                for (int j = 0; j < array.length(); j++) {
                                    datas.add(new Gson().fromJson(array.getString(j), HotGoods.GoodsBean.class));
                                }
                            } else {
                                message = JSONUtils.getString(json, "message", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int i) {
                        // onAfter runs after either onResponse or onError, so display, the error
                        // toast and stopping both spinners happen in one place.
                        if (responsecode.equals("1")) {
                            showData();
                        } else {
                            ToastUtils.showSafeToast(getContext(), "获取数据失败：" + message);
                        }
                        mRefreshLaout.finishRefresh();
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                });
    }

    private void showData() {
        // The first successful response builds the adapter whatever the state, using datas as its
        // initial list.
        if (mAdatper == null) {
            mAdatper = new HotGoodsAdapter(datas, getContext());
            mAdatper.setOnItemClickListener(new HotGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putString("myshop", "false");
                    // Items are read from the adapter's list, not from datas, because datas holds
                    // only the latest page.
                    b.putSerializable("itemClickGoods", mAdatper.getDatas().get(position));
                    intent.putExtras(b);
                    startActivity(intent);
                }

                @Override
                public void onBtnClick(View view, int position) {
                    ShipmanageApplication.getInstance().addToShopCart(mAdatper.getDatas().get(position).getId() + "", "1");
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdatper);
        } else if (state == STATE_MORE) {
            // Appends at the current end, so earlier pages stay in place.
            mAdatper.addData(mAdatper.getDatas().size(), datas);
        } else {
            // Refresh replaces all items and scrolls back to the top.
            mAdatper.clearData();
            mAdatper.addData(datas);
            mRecyclerView.scrollToPosition(0);
        }
    }
}
