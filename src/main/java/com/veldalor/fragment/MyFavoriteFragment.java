/*
 * Shows the current user's followed shops in a paged list with pull-to-refresh and load-more, and
 * a long press can delete a shop or edit its remark on the server. init creates the adapter while
 * state is STATE_NORMAL and then asks for page one. refreshData and loadMoreData set state and
 * currPage before calling requestWares. The request callback replaces datas with the parsed page,
 * and onAfter passes it to showData, whose branch on state decides whether to build the adapter,
 * replace its contents or append, and which spinner to stop. A successful delete or remark update
 * calls refreshData, so the list reloads from page one.
 */
package com.veldalor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.veldalor.activity.ShopGoodsListActivity;
import com.veldalor.adapter.MyFavoriateAdapter;
import com.veldalor.bean.Shop;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;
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

public class MyFavoriteFragment extends BaseFragment {

    @BindView(R.id.recyclerview_wares)
    RecyclerView mRecyclerviewWares;

    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * state records what kind of load is in flight; it is set before each requestWares and read
     * when the reply arrives, by showData and finishload.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    private int currPage = 1;//当前页
    /**
     * totalPage is recomputed from each successful reply, and load-more proceeds only while
     * currPage is below it.
     */
    private int totalPage = 1;//总页数
    /**
     * Sent as the page size in the query, then overwritten by the pageSize the server reports.
     */
    private int pageSize = 10;
    MyFavoriateAdapter favoriateAdapter;

    /**
     * Holds only the most recent page, not the whole list; each successful reply replaces it.
     */
    private List<Shop> datas=new ArrayList<>();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_myfavorite;
    }

    @Override
    protected void init() {
        // The refresh layout and adapter must exist before requestWares, because its callback ends
        // in showData, which uses both.
        initToolBar();
        initRefreshLayout();
        showData();
        requestWares();
    }

    @Override
    protected void initControl() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again after it was hidden reloads page one.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While attached to an activity, each resume reloads page one in refresh mode.
        if (getActivity() != null) {
            refreshData();
        }
    }



    @Override
    protected void handlerMessage(Message msg) {

    }




    private void initRefreshLayout() {
        // Enabling load-more makes a pull from the bottom call onRefreshLoadMore.
        mRefreshLayout.setLoadMore(true);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // With totalPage 3 and currPage 1 this loads page 2. At currPage 3 it shows the
                // no-more toast and stops the spinner here, since no request will stop it.
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
                    Toast.makeText(getContext(), "没有更多数据啦", Toast.LENGTH_LONG).show();
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    private void loadMoreData() {
        // currPage is raised before the request, so the URL built in requestWares asks for the
        // next page.
        state = STATE_MORE;
        currPage++;
        requestWares();
    }

    private void refreshData() {
        // Resetting to page 1 with STATE_REFREH makes the reply replace the adapter's contents
        // instead of being appended.
        state = STATE_REFREH;
        currPage = 1;
        requestWares();
    }



    /**
     * 适配数据
     */

    private void showData() {
        // Only STATE_NORMAL creates favoriateAdapter and sets up the recycler view; the other two
        // branches use the adapter it created.
        switch (state) {
            case STATE_NORMAL:

                favoriateAdapter = new MyFavoriateAdapter(datas, getActivity());
                favoriateAdapter.setOnItemClickListener(new MyFavoriateAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The shop is read from the adapter's own list at the clicked position,
                        // because datas holds only the last fetched page.
                        Shop item = favoriateAdapter.getDatas().get(position);
                        LogUtil.e("onitemclick",item.getShopName(), true);
                        Intent intent = new Intent(getActivity(), ShopGoodsListActivity.class);
                        intent.putExtra("shopid", item.getId());
                        intent.putExtra("shopnum", item.getShopNumber());
                        // concern is passed as the string "true", not as a boolean extra.
                        intent.putExtra("concern", "true");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int pos) {
                        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_item, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The shop is looked up when a menu entry is chosen, using the
                                // position captured at the long press.
                                Shop itemdata=favoriateAdapter.getDatas().get(pos);

                                LogUtil.e("Myfavoriate",item.getItemId()+"id", true);
                                switch (item.getItemId()) {
                                    //点击弹出popmenu的item事件
                                    case R.id.removeItem:
                                        DeleteShop(itemdata.getId());
                                        break;

                                    case R.id.update_remark:
                                        ShowRemarkDialog(getActivity(), "修改备注",itemdata.getId());
                                        break;
                                    default:
                                        break;
                                }
                                // Returning false reports the menu click as not consumed.
                                return false;
                            }
                        });
                        popupMenu.show();
                    }
                });
                mRecyclerviewWares.setAdapter(favoriateAdapter);
                // A one-column grid lays the shops out as a single vertical list.
                mRecyclerviewWares.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
                break;
            case STATE_REFREH:
                LogUtil.e("Myfavoriate","刷新列表qian" + favoriateAdapter.getDatas().size(), true);
                // A refresh empties the adapter and then adds the freshly fetched first page.
                favoriateAdapter.clearData();
                favoriateAdapter.addData( datas);
                mRefreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                // Load-more inserts the new page after the current last item: a second page of 10
                // after 10 items lands at positions 10 to 19.
                favoriateAdapter.addData(favoriateAdapter.getDatas().size(), datas);
                mRefreshLayout.finishRefreshLoadMore();
                break;
        }
    }

    private void finishload(){
        // Stops whichever spinner the current state started; STATE_NORMAL started none, so that
        // case does nothing.
        switch (state){
            case STATE_REFREH:
                mRefreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                mRefreshLayout.finishRefreshLoadMore();
                break;
            case STATE_NORMAL:

                break;
        }
    }



    private void requestWares() {
        // Needs a logged-in user, since the token is read from the application's current user.
        String token= ShipmanageApplication.getInstance().getCurrentUser().getToken();
        String url = "https://www.shopapi.example/concerns/list?pageNo=" + currPage + "&pageSize=" + pageSize;
        LogUtil.e("关注列表", url + "  urlstate" + state, true);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("accept", "application/json");
        // The session token is sent as a header; the page goes in the query.
        map.put("access-token", token);
        OkHttpUtils
                .get()
                .headers(map)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // These fields belong to this one callback object and carry the parse result
                    // from onResponse to onAfter; responsecode stays empty unless a reply was
                    // parsed.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("主页列表", e + "", true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("关注列表", "仓库列表onResponse:成功 " + response, true);
                        try {
                            //处理接口状态码
                            JSONObject jb = new JSONObject(response);
                            responsecode = JSONUtils.getString(jb, "code", "");
                            // Only code "1" counts as success; any other code keeps the server
                            // message and leaves datas as it was.
                            if (responsecode.equals("1")) {
                                String jcobjData = JSONUtils.getString(jb, "data", "");
                                String jstrpageNo = JSONUtils.getString(jcobjData, "pageNo", "");
                                String jstrpageSize = JSONUtils.getString(jcobjData, "pageSize", "");
                                String jstrTolal = JSONUtils.getString(jcobjData, "total", "");
                             // pageSize is taken from the reply before totalPage is computed. A
                             // non-numeric value, or a pageSize of 0 in the division, throws into
                             // the generic catch with responsecode already "1", so onAfter shows
                             // the previous datas.
                             pageSize=   Integer.valueOf(jstrpageSize);
                                LogUtil.e("关注列表", "getTotal:成功 " + jstrTolal+"  "+jstrpageSize, true);
                                // Integer division plus one: total 25 with pageSize 10 gives 25 /
                                // 10 = 2, then 3 pages.
                                totalPage = (Integer.valueOf(jstrTolal) / pageSize)+1;
                                JSONArray jArrray = JSONUtils.getJSONArray(jcobjData, "records", new JSONArray());
                                List<Shop> newData = new ArrayList<>();
                                for (int i = 0; i < jArrray.length(); i++) {
                                    // Each record is read as JSON text and turned into a Shop by
                                    // Gson.
                                    newData.add(new Gson().fromJson(jArrray.getString(i), Shop.class));
                                }
                                // datas is replaced only after every record has been parsed, so a
                                // record that fails to parse leaves the previous page in place.
                                datas = newData;
                            } else {
                                message = JSONUtils.getString(jb, "message", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {

                        // responsecode was set in onResponse, so it is "1" only when a reply
                        // arrived and its code field said so.
                        if (responsecode.equals("1")) {
                            // An empty page also stops the spinner; a refresh then empties the list.
                            showData();
                        } else {
                            // For an error or a non-success code, finishload stops the spinner and
                            // then an empty datas goes through showData. A refresh therefore
                            // empties the list, load-more appends nothing, and STATE_NORMAL builds
                            // a new adapter with no items.
                            finishload();
                            datas = new ArrayList<>();
                            showData();
                        }

                    }
                });

    }

    private void initToolBar() {
    }

    //修改备注对话框
    private void ShowRemarkDialog(Context context, String title,String shopid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog supplies the container through setView.
        View view = inflater.inflate(R.layout.alert_remark_name, null);
        builder.setView(view);
        builder.setTitle(title);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered text is read on a new thread; empty text sends nothing,
                        // otherwise postRemark runs from that thread.
                        new Thread() {
                            @Override
                            public void run() {
                                ClearEditText editText = view.findViewById(R.id.edittext_alert_remark);
                                if (!editText.getText().toString().equals("")) {
                                    //更新备注
                                    postRemark(editText.getText().toString(),shopid);

                                }
                            }
                        }.start();

                    }
                });

        // The cancel button has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.pickerview_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    //更新关注店铺备注
    public void postRemark(String remark,String shopId) {
        LogUtil.e("Myfavoriteadapter","postremark"+remark+"  shopid::"+shopId, true);
        final ShipmanageApplication application= ShipmanageApplication.getInstance();
        String id=application.getCurrentUser().getId();
        String token=application.getCurrentUser().getToken();
        // remark and shopId are sent twice, in the URL query encoded with Uri.encode and in the
        // JSON body built below. The call allows 10 seconds to connect.
        String url= "https://www.shopapi.example/concerns/update"+"?remark="+Uri.encode(remark)+"&shopId="+Uri.encode(shopId);
        Map<String,String> params=new HashMap<>();
        params.put("remark",remark);
        params.put("shopId",shopId);
        Map<String,String> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token",token);
        OkHttpUtils.put()
                .url(url)
                .content(new Gson().toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()//
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // An OkHttp body can be read only once and is consumed here, so onResponse
                        // receives the Response's toString, not the body text.
                        String body = response.body().string();
                        JSONObject jb = new JSONObject(body);
                        responsecode = JSONUtils.getString(jb, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jb, "message", "");
                        }
                        LogUtil.e("Myfavoriteadapter","parseNetworkResponse "+body, true);
                        return response.toString();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("Myfavoriteadapter","Myfavoriteadapter"+e, true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("Myfavoriteadapter","onResponse"+response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        // Success shows a toast and reloads page one so the new remark appears;
                        // failure shows the server message, which is empty when no body was
                        // parsed.
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(application.getBaseContext(), "修改备注成功");
                            refreshData();
                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "修改备注失败：" + message);
                        }
                    }
                });


    }

    //删除关注店铺
    public void DeleteShop(String shopId) {
        LogUtil.e("Myfavoriteadapter", "  shopid::" + shopId, true);
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        String id = application.getCurrentUser().getId();
        String token = application.getCurrentUser().getToken();
        // shopId goes in the path and again in the JSON body; the call allows 10 seconds to
        // connect.
        String url = "https://www.shopapi.example/concerns/del/" + shopId;
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);
        OkHttpUtils.delete()
                .url(url)
                .content(new Gson().toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()//
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Filled in by parseNetworkResponse and read in onAfter, the same way as in
                    // postRemark.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is consumed here, so onResponse receives the Response's
                        // toString rather than the body text.
                        String body = response.body().string();
                        JSONObject jb = new JSONObject(body);
                        responsecode = JSONUtils.getString(jb, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jb, "message", "");
                        }
                        LogUtil.e("Myfavoriteadapter", "parseNetworkResponse " + body, true);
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
                        // The toast reports the result, and the list is loaded again without the shop.
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(application.getBaseContext(), "删除成功");
                            refreshData();
                        } else {
                            // message is empty when no body was parsed, for example after a
                            // network error.
                            ToastUtils.showSafeToast(application.getBaseContext(), "删除失败：" + message);
                        }
                    }
                });


    }


}
