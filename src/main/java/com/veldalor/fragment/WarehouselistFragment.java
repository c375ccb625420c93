/*
 * Loads the owner's goods one page at a time from the listByOwner search and shows them in a
 * RecyclerView. init reads the filter arguments and sends the first request. Pull-to-refresh,
 * load-more, a new keyword and a successful edit result all go through requestWares, with currPage
 * and state saying which page to fetch and whether showData replaces or appends. The response
 * callback fills datas, total and totalPage. onAfter then shows the data or a failure toast and
 * stops both refresh animations.
 */
package com.veldalor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.GoodsPublishActivity;
import com.veldalor.adapter.MineGoodsAdapter;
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
 * 仓库的一页：自己的商品（search/listByOwner），按参数给的排序方式和关键字，下拉刷新、上拉加载更多；
 * 点击商品进入编辑，编辑返回（经宿主 Activity 转来的结果）后刷新。
 */
public class WarehouselistFragment extends BaseFragment {
    /**
     * Request code used both to start the editor and to match its result in onActivityResult.
     */
    public static final int EDIT_GOODS = 10001;
    private static final int STATE_REFREH = 1;//刷新
    private static final int STATE_MORE = 2;//加载更多
    @BindView(R.id.txt_summary)
    TextView mTxtSummary;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;
    private MineGoodsAdapter mAdatper;
    private List<HotGoods.GoodsBean> datas = new ArrayList<>();
    /**
     * Read by showData: STATE_MORE appends the new page, any other value replaces the list.
     */
    private int state = STATE_REFREH;
    private int currPage = 1;
    /**
     * Recomputed from every successful response; load-more compares currPage against it.
     */
    private int totalPage = 1;
    /**
     * Sent with the request, then overwritten by the page size the server reports.
     */
    private int pageSize = 10;
    private String total = "0";
    private String keyword;
    private String shopid;
    /**
     * Sort and filter codes; getInt gives 0 for any that the arguments lack.
     */
    private int priceType, publishAtType, saleQuantityType, storeAreaType, categoryType;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_goodlist;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // getArguments is dereferenced without a check, so the fragment must be created with
        // arguments. The "" default keeps the literal "null" out of the url.
        keyword = arguments.getString("keyword", "");
        shopid = arguments.getString("shopid", "");
        priceType = arguments.getInt("priceType");
        publishAtType = arguments.getInt("publishAtType");
        saleQuantityType = arguments.getInt("saleQuantityType");
        storeAreaType = arguments.getInt("storeAreaType");
        categoryType = arguments.getInt("categoryType");
        mRefreshLayout.setLoadMore(true);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Example: 23 goods with a page size of 10 give a totalPage of 3, so the third
                // page is the last one fetched.
                if (currPage < totalPage) {
                    state = STATE_MORE;
                    currPage++;
                    requestWares();
                } else {
                    Toast.makeText(getContext(), "没有更多数据啦", Toast.LENGTH_LONG).show();
                    // Without this call the load-more indicator would keep spinning, because no
                    // request runs to stop it.
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
        // First load, using the initial values: page 1 in refresh state.
        requestWares();
    }

    @Override
    protected void initControl() {
    }

    @Override
    protected void handlerMessage(Message msg) {
    }

    /**
     * 新的搜索关键字；还没显示过的页在创建时从参数读到它。
     */
    public void updateDate(String keyword) {
        this.keyword = keyword;
        // Stored in the arguments so that a later init reads the new keyword. Before the views are
        // bound, mRecyclerview is null and only this stored value matters.
        getArguments().putString("keyword", keyword);
        if (mRecyclerview != null) {
            refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit that returns RESULT_OK reloads the list.
        if (requestCode == EDIT_GOODS && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    private void refreshData() {
        // Resets to the first page in refresh state, so showData replaces the list instead of
        // appending.
        state = STATE_REFREH;
        currPage = 1;
        requestWares();
    }

    private void requestWares() {
        // Values are concatenated into the query exactly as they are; productType is always 1.
        String url = "https://www.shop.example/search/listByOwner?priceType=" + priceType + "&pageNo=" + currPage + "&pageSize=" + pageSize
                + "&productType=1&publishAtType=" + publishAtType + "&saleQuantityType=" + saleQuantityType + "&storeAreaType="
                + storeAreaType + "&categoryType=" + categoryType + "&keyword=" + keyword + "&shopId=" + shopid;
        OkHttpUtils.get().headers(ShipmanageApplication.getInstance().getrequestHeader())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Carries the outcome from onResponse to onAfter. Each request gets a new
                    // callback, so nothing is left over from an earlier one.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("仓库列表", e + "", true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            responsecode = JSONUtils.getString(json, "code", "");
                            // Code "1" marks success; any other code keeps the server's message
                            // for the toast.
                            if (responsecode.equals("1")) {
                                String data = JSONUtils.getString(json, "data", "");
                                HotGoods goods = new Gson().fromJson(data, HotGoods.class);
                                pageSize = goods.getPageSize();
                                total = goods.getTotal();
                                // Ceiling division: a total of "23" with a pageSize of 10 gives
                                // (23+9)/10 = 3, "20" gives 2, and "0" gives 0.
                                totalPage = (Integer.valueOf(total) + pageSize - 1) / pageSize;
                                // The records are read from the same data string; if the key is
                                // absent, the empty array yields an empty page.
                                JSONArray array = JSONUtils.getJSONArray(data, "records", new JSONArray());
                                // datas holds only this response's page, not the accumulated list.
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
                    public void onAfter(int id) {
                        // Runs after both success and error. A network error or a JSON failure
                        // leaves responsecode unequal to "1", so the toast appears, possibly with
                        // an empty message.
                        if (responsecode.equals("1")) {
                            showData();
                        } else {
                            ToastUtils.showSafeToast(getContext(), "获取商品失败：" + message);
                        }
                        // Both indicators are finished, because the callback cannot tell which
                        // gesture started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                });
    }

    private void showData() {
        mTxtSummary.setText("共有" + total + "件商品");
        // The first successful response builds the adapter and the layout manager; later responses
        // use the branches below.
        if (mAdatper == null) {
            mAdatper = new MineGoodsAdapter(datas, getContext());
            mAdatper.setOnItemClickListener(new MineGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), GoodsPublishActivity.class);
                    Bundle b = new Bundle();
                    // Reads the goods from the adapter's own list, so the item matches the row
                    // that was tapped.
                    b.putSerializable("itemClickGoods", mAdatper.getDatas().get(position));
                    intent.putExtras(b);
                    getActivity().startActivityForResult(intent, EDIT_GOODS);
                }
            });
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerview.setAdapter(mAdatper);
        } else if (state == STATE_MORE) {
            // Inserts at the current end, after the rows already shown.
            mAdatper.addData(mAdatper.getDatas().size(), datas);
        } else {
            mAdatper.clearData();
            mAdatper.addData(datas);
            // After a refresh the view returns to the first row of the new list.
            mRecyclerview.scrollToPosition(0);
        }
    }
}
