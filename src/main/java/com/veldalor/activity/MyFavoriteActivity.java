/*
 * Shows the current user's followed shops as a paged, pull-to-refresh list, and lets each shop be
 * opened, given a new remark or removed. Every list load goes through requestWares, which fetches
 * one page with the user's token. Its onAfter hands the parsed page to showData, and the state
 * field tells showData whether to build the adapter, replace its items or append to them.
 * refreshData and loadMoreData set state and currPage before each request, and totalPage from the
 * last response decides whether load-more asks for another page. The remark and delete requests
 * both call refreshData on success, so the list reloads from page 1.
 */
package com.veldalor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.MyFavoriateAdapter;
import com.veldalor.bean.Shop;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.bottomtoolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview_wares)
    RecyclerView mRecyclerviewWares;
    /**
     * Created only in the STATE_NORMAL branch of showData; the refresh and load-more branches call
     * methods on it, so that branch must run first, as init does.
     */
    MyFavoriateAdapter favoriateAdapter;

    /**
     * Load modes read by showData and finishload: NORMAL builds the adapter, REFREH replaces its
     * items, MORE appends to them.
     */
    private static final int STATE_NORMAL = 0;

    private static final int STATE_REFREH = 1;

    private static final int STATE_MORE = 2;


    /**
     * Set by refreshData or loadMoreData before each request and never reset afterwards, so any
     * later showData call repeats the last mode.
     */
    private int state = STATE_NORMAL;

    /**
     * 1-based page sent as pageNo; refreshData resets it to 1 and loadMoreData raises it by one.
     */
    private int currPage = 1;

    /**
     * Recomputed from each successful response; load-more sends a request only while currPage is
     * below it.
     */
    private int totalPage = 1;

    /**
     * Sent as the requested page size, then overwritten by the pageSize value the server returns.
     */
    private int pageSize = 10;

    /**
     * Holds only the latest page: a successful response replaces it with a new list, and any other
     * outcome clears it.
     */
    private List<Shop> datas = new ArrayList<>();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_myfavorite;
    }

    @Override
    protected void handlerMessage(Message msg) {

    }

    @Override
    protected void init() {
        initToolBar();
        initRefreshLayout();
        // Runs while state is still NORMAL, so the adapter and layout manager exist before any
        // response or refresh touches favoriateAdapter.
        showData();
        requestWares();
    }


    private void initToolBar() {
        mToolBar.SetSearchViewText("搜索商品");
        mToolBar.setOnClickListener(this);
    }


    /**
     * A click anywhere on the toolbar opens SearchActivity; -1+"" passes the shop id as the string
     * "-1".
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyFavoriteActivity.this, SearchActivity.class);
        intent.putExtra("shopid",-1+"");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity resumes, in REFREH mode.
        refreshData();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setLoadMore(true);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // For example, with currPage 3 and totalPage 3 no request is sent; a toast appears
                // and the load-more spinner is stopped by hand.
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
                    Toast.makeText(MyFavoriteActivity.this, "没有更多数据啦", Toast.LENGTH_LONG).show();
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }
        });


    }


    private void loadMoreData() {
        state = STATE_MORE;
        // The page is raised before the request, and nothing lowers it again if the request fails.
        currPage++;
        requestWares();
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        requestWares();

    }

    /**
     * Pushes datas into the list according to state and stops the matching spinner; it is called
     * once from init and after every list request.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                favoriateAdapter = new MyFavoriateAdapter(datas, MyFavoriteActivity.this);
                favoriateAdapter.setOnItemClickListener(new MyFavoriateAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Indexes the adapter's own items, not datas, since datas holds only the
                        // newest page.
                        Shop shop = favoriateAdapter.getDatas().get(position);
                        LogUtil.e("onitemclick", shop.getShopName(), true);
                        Intent intent = new Intent(MyFavoriteActivity.this, ShopGoodsListActivity.class);
                        intent.putExtra("shopid", shop.getId());
                        intent.putExtra("shopnum", shop.getShopNumber());
                        intent.putExtra("concern","true");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, final int pos) {
                        PopupMenu popupMenu = new PopupMenu(MyFavoriteActivity.this, view);
                        MenuInflater inflater = popupMenu.getMenuInflater();
                        //加载menu文件到布局文件
                        inflater.inflate(R.menu.menu_item, popupMenu.getMenu());
                        //菜单的点击事件
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The shop is looked up when the menu item is chosen, using the
                                // position captured at long-click time.
                                final Shop shop = favoriateAdapter.getDatas().get(pos);
                                LogUtil.e("Myfavoriate", item.getItemId() + "id", true);
                                switch (item.getItemId()) {
                                    case R.id.update_remark:
                                        ShowRemarkDialog(MyFavoriteActivity.this, "修改备注",shop.getId());
                                        break;
                                    case R.id.removeItem:
                                        DeleteShop(shop.getId());
                                        break;
                                }
                                return false;
                            }
                        });
                        //显示
                        popupMenu.show();
                    }
                });
                mRecyclerviewWares.setAdapter(favoriateAdapter);
                // A span count of 1 lays the shops out one per row.
                mRecyclerviewWares.setLayoutManager(new GridLayoutManager(this, 1));
                mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
                break;
            case STATE_REFREH:
                LogUtil.e("Myfavoriate", "刷新列表qian" + favoriateAdapter.getDatas().size(), true);
                // A refresh replaces everything shown with page 1 alone.
                favoriateAdapter.clearData();
                favoriateAdapter.addData(datas);
                mRefreshLayout.finishRefresh();
                break;

            case STATE_MORE:
                // Appends at the current end, e.g. with 10 items shown the next page is inserted
                // starting at index 10.
                favoriateAdapter.addData(favoriateAdapter.getDatas().size(), datas);
                mRefreshLayout.finishRefreshLoadMore();

                break;
        }

    }

    /**
     * Stops whichever spinner the current mode started, without changing the items; NORMAL started
     * none.
     */
    private void finishload() {
        switch (state) {
            case STATE_NORMAL:
                break;
            case STATE_REFREH:
                mRefreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                mRefreshLayout.finishRefreshLoadMore();
                break;
        }
    }

    /**
     * Asks for page currPage of pageSize shops, with the token header.
     */
    private void requestWares() {
        // Needs a logged-in user, since getCurrentUser is dereferenced directly.
        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();

        String url = "https://www.favshop.example/concerns/list?pageNo=" + currPage + "&pageSize=" + pageSize;
        LogUtil.e("关注列表", url + "  urlstate" + state, true);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .headers(headers)
                .url(url);

        getBuilder.build()
                .execute(new StringCallback() {
                    // Shared by onResponse and onAfter; it stays "" when the request errors or the
                    // body is not JSON, and onAfter then takes the failure path.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("主页列表", e + "", true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("关注列表", "仓库列表onResponse:成功 " + response, true);
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(response);
                            responsecode = JSONUtils.getString(jsonObj, "code", "");
                            // A code of "1" marks success; any other code keeps only the server
                            // message.
                            if (responsecode.equals("1")) {
                                String data = JSONUtils.getString(jsonObj, "data", "");
                                String pageNo = JSONUtils.getString(data, "pageNo", "");
                                String getPageSize = JSONUtils.getString(data, "pageSize", "");
                                String getCurTotal = JSONUtils.getString(data, "total", "");
                                // An empty or non-numeric pageSize throws here and is caught
                                // below; responsecode is already "1", so onAfter shows the old
                                // datas again.
                                pageSize = Integer.valueOf(getPageSize);
                                LogUtil.e("关注列表", "getTotal:成功 " + getCurTotal + "  " + getPageSize, true);
                                // For example, total 25 with pageSize 10 gives 25 / 10 + 1 = 3
                                // pages; a pageSize of 0 throws and is caught below.
                                totalPage = Integer.valueOf(getCurTotal) / pageSize + 1;

                                JSONArray jsonArray = JSONUtils.getJSONArray(data, "records", new JSONArray());
                                List<Shop> list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each record is parsed separately from its JSON string into a
                                    // Shop.
                                    list.add(new Gson().fromJson(jsonArray.getString(i), Shop.class));
                                }
                                // datas is replaced only after every record has parsed, so a
                                // failure inside the loop leaves the previous list in place.
                                datas = list;
                            }else{
                                message = JSONUtils.getString(jsonObj, "message", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // An empty page also stops the spinner; a refresh then empties the list.
                        if (responsecode.equals("1")) {
                            showData();
                        } else {
                            // Reached for any code other than "1", including network errors: the
                            // spinner stops, then showData runs with an empty datas, so a refresh
                            // empties the list.
                            finishload();
                            datas.clear();
                            showData();
                        }
                    }
                });

    }

    /**
     * The confirm button runs postRemark on a new thread with the text typed into the dialog;
     * cancel passes no listener and only closes the dialog.
     */
    private void ShowRemarkDialog(Context context, String title, final String shopid) {
       AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.alert_remark_name, null);
        mAlertDialog.setView(view);
        mAlertDialog.setTitle(title);
        mAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new Thread() {
                    @Override
                    public void run() {

                        // The edit text is found in the inflated dialog view and read when the
                        // thread runs, not when the button is pressed.
                        final ClearEditText edittextAlert = view.findViewById(R.id.edittext_alert_remark);
                        postRemark(edittextAlert.getText().toString(), shopid);
                    }
                }.start();
            }
        });
        mAlertDialog.setNegativeButton(R.string.pickerview_cancel, null);
       mAlertDialog.create().show();
    }
    /**
     * Sends the remark twice, as encoded query parameters and as a JSON body. On success it
     * loads the list again from page 1.
     */
    public void postRemark(final String remark, final String shopid) {

        LogUtil.e("Myfavoriteadapter", "postremark" + remark + "  shopid::" + shopid, true);
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        application.getCurrentUser();
        application.getCurrentUser().getId();

        String token = application.getCurrentUser().getToken();

        Map<String, String> params = new HashMap<>();
        params.put("remark", remark);
        params.put("shopId", shopid);


        Gson gson = new Gson();

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);
        // The remark and shop id go both into the URL, encoded with Uri.encode, and into the JSON
        // body built from params; the connection timeout is 10000 ms.
        OkHttpUtils
                .put()
                .url("https://www.favshop.example/concerns/update?remark=" + Uri.encode(remark) + "&shopId=" + Uri.encode(shopid))
                .content(gson.toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Set in parseNetworkResponse before onAfter reads it; it stays "" if the
                    // request fails or the body cannot be parsed.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject jsonObj = new JSONObject(string);
                        responsecode = JSONUtils.getString(jsonObj, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jsonObj, "message", "");
                        }
                        LogUtil.e("Myfavoriteadapter", "parseNetworkResponse " + string, true);
                        // Returns the Response's own toString, not the body text, so onResponse
                        // logs only the response summary.
                        return response.toString();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e("Myfavoriteadapter", "Myfavoriteadapter" + e, true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("Myfavoriteadapter", "onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        // A success reloads page 1 so the new remark shows, then toasts; any other
                        // outcome toasts the server message, which is empty when no body was
                        // parsed.
                        if (responsecode.equals("1")) {
                            refreshData();
                            ToastUtils.showSafeToast(application.getBaseContext(), "修改备注成功");

                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "修改备注失败：" + message);
                        }


                    }
                });
    }

    /**
     * A toast reports the result, and on success the list is loaded again without the shop.
     */
    public void DeleteShop(String shopid) {
        LogUtil.e("Myfavoriteadapter", "  shopid::" + shopid, true);
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        application.getCurrentUser();
        application.getCurrentUser().getId();

        String token = application.getCurrentUser().getToken();

        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopid);


        Gson gson = new Gson();

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);
        // The shop id goes into the URL path, encoded, and also into the JSON body; the timeout is
        // 10000 ms.
        OkHttpUtils
                .delete()
                .url("https://www.favshop.example/concerns/del/" + Uri.encode(shopid))
                .content(gson.toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Filled in parseNetworkResponse; onAfter treats anything but "1", including
                    // "" after a failed request, as a failed delete.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject jsonObj = new JSONObject(string);
                        responsecode = JSONUtils.getString(jsonObj, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jsonObj, "message", "");
                        }
                        LogUtil.e("Myfavoriteadapter", "parseNetworkResponse " + string, true);
                        return response.toString();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("Myfavoriteadapter", "Myfavoriteadapter" + e, true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("Myfavoriteadapter", "onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        // Only a confirmed delete reloads page 1, so the removed shop disappears
                        // from the list.
                        if (responsecode.equals("1")) {

                            ToastUtils.showSafeToast(application.getBaseContext(), "删除成功");
                            refreshData();

                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "删除失败：" + message);
                        }


                    }
                });
    }

}
