/*
 * Runs a form screen for adding a new product or editing an existing one. The form covers text
 * fields, pickers for unit, category and storage area, one storage-area picture, and a grid of
 * product pictures. The grid draws from the static Bimp lists. `initurlbmp` fills `allbmp` with
 * remote images through Glide, and a background worker in `GridAdapter.loading` appends
 * timestamp-watermarked copies of the local paths in `drr`. `Bimp.max` counts the images handled
 * so far. On submit, the local copies are handed to `GoodsPublishController` for upload. The
 * controller answers through `handlerMessage`: `POST_GOODS` leads to `uploadproduct`, which posts
 * or puts the product built by `getGoodsBean`, and `UPDATE_GOODSUI` resets the screen and
 * remembers new picker values. With no network, the product can instead be cached in the
 * application. Edit mode, meaning a passed-in bean with id >= 0, also fetches the full record and
 * offers delete and publish/unpublish.
 */
package com.veldalor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.Category;
import com.veldalor.bean.ConfigdataBean;
import com.veldalor.bean.HotGoods.GoodsBean;
import com.veldalor.bean.User;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.GoodsPublishController;
import com.veldalor.mytest.Bimp;
import com.veldalor.mytest.FileUtils;
import com.veldalor.mytest.MyGridView;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.KeyBoardUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.utils.UserLocalData;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the screen is in add or edit mode is read from `goodsBean` wherever it matters: non-null
 * with id >= 0 means an existing product, so requests use put/delete/publish with that id;
 * otherwise the product is new. `reloadui` replaces `goodsBean` with a fresh `GoodsBean` after a
 * save or delete.
 */
public class GoodsPublishActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.noScrollgridview)
    MyGridView noScrollgridview;
    private GridAdapter adapter;
    @BindView(R.id.edit_productname)
    ClearEditText mEditproductname;
    @BindView(R.id.edit_productcode)
    ClearEditText mEditproductcode;
    @BindView(R.id.edit_productnumber)
    ClearEditText mEditnumber;
    @BindView(R.id.edit_productnumadd)
    ClearEditText mEditnumberadd;
    @BindView(R.id.edit_productunit)
    ClearEditText mEditproductunit;
    @BindView(R.id.edit_storearea)
    ClearEditText mEditstorearea;
    @BindView(R.id.edittxt_costprice)
    ClearEditText mEditcostprice;
    @BindView(R.id.edittxt_price)
    ClearEditText mEditprice;
    @BindView(R.id.edit_productinfo)
    ClearEditText mEditproductinfo;
    @BindView(R.id.edit_specifications)
    ClearEditText mEditspecifications;
    @BindView(R.id.submit_productinfo)
    LinearLayout submitlayout;
    @BindView(R.id.txt_delete)
    TextView mtext_delete;
    @BindView(R.id.delete_product)
    LinearLayout deletelayout;
    @BindView(R.id.text_publish_product)
    TextView mtext_publish;
    @BindView(R.id.ll_publish_product)
    LinearLayout publishlayout;
    @BindView(R.id.ll_category_picker)
    LinearLayout layout_category_picker;
    @BindView(R.id.txt_add_category)
    ClearEditText mEditaddcategory;
    @BindView(R.id.img_storearea)
    ImageView mAddstoreareaimg;
    @BindView(R.id.text_productordernumber)
    TextView mtext_ordernum;
    @BindView(R.id.text_submit_productinfo)
    TextView mtext_submit;

    String unit;
    /**
     * Raw comma-separated strings as last read from `UserLocalData`. The `UPDATE_GOODSUI` case
     * tests the newly used unit, category and area against them with `String.contains` before
     * storing a value. With a stored unit of "kg,box", a unit of "g" is already contained and so
     * is not stored again.
     */
    String localunit;
    String localcategory;
    String localstorearea;
    /**
     * The grid's camera request; `onActivityResult` adds the application's temp file for this code
     * to `Bimp.drr`.
     */
    private final static int TAKE_PICTURE = 0;
    /**
     * The camera request for the storage-area picture; its result goes to the controller's store
     * image paths, not to the grid.
     */
    private int REQ_CODE_CAMERA = 1;
    /**
     * Shared by both picture choosers. `onActivityResult` handles every result with this code as
     * the storage-area picture.
     */
    private int REQUEST_CODE_PICK_IMAGE = 2;
    /**
     * `PhotoActivity` returns the edited URL list under "bmpurl" for this code, and that list
     * replaces the controller's uploaded URLs.
     */
    public static int EDIT_PHOTO = 3;
    /**
     * Category objects for the category picker: config categories first, then stored names that
     * are not config names. `stringcategory` holds only the config names, and `getGoodsBean`
     * derives the sent id from that list.
     */
    private ArrayList<Category> options1Items = new ArrayList<>();
    private ArrayList<String> stringcategory = new ArrayList<>();
    private ArrayList<String> stringunit = new ArrayList<>();
    private ArrayList<String> stringarea = new ArrayList<>();
    GoodsPublishController mController;
    /**
     * Id sent for any category name that is not a config category; `reloadui` resets it to this
     * value.
     */
    String Categoryid="8";
    int imgtype = 5;
    // Counts the calls of initurlbmp; a remote bitmap from an earlier call is dropped.
    private int urlbatch;
    // Runs the passes of loading() one after another, so no two of them load the same path.
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            LogUtil.d("onResourceReady", "Bimp.max::" + Bimp.max + "::Bimp.allbmp.size()::" + Bimp.allbmp.size(), true);
            Bimp.allbmp.add(resource);
            if (adapter != null) {
                adapter.update();
            }
        }
    };

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_selectimg;
    }

    @Override
    protected void init() {
        Init();
    }

    GoodsBean goodsBean;

    /**
     * Reads the optional "itemClickGoods" bean from the intent extras. With extras present but no
     * bean, the screen closes at once. With no extras at all, it opens empty in add mode. A passed
     * bean fills the fields and its image URLs, then the picker lists are loaded and the grid is
     * wired up.
     */
    public void Init() {
        mController = new GoodsPublishController();
        Bundle bundle = getIntent().getExtras();
        if(bundle!= null) {
            goodsBean = (GoodsBean) bundle.getSerializable("itemClickGoods");
            if (goodsBean == null){
                finish();
                return;
            }
            mEditproductcode.setText(goodsBean.getProductCode());
            mEditproductname.setText(goodsBean.getProductName());
            mEditproductinfo.setText(goodsBean.getRemark());
            mEditnumber.setText(goodsBean.getProductQuantity());
            mEditproductunit.setText(goodsBean.getProductUnit());
            mEditstorearea.setText(goodsBean.getStoreArea());
            Categoryid = goodsBean.getCategoryId()+"";
            mEditaddcategory.setText(goodsBean.getCategoryName());
            mEditcostprice.setText(goodsBean.geteditshowCostPrice());
            mEditprice.setText(goodsBean.geteditshowPrice());
            mEditspecifications.setText(goodsBean.getSpecifications());
            // The URLs must be on the controller before `initurlbmp`, which iterates them and
            // resets the grid's bitmap list.
            mController.setUploadedurls(goodsBean.getImageUrls());
            initurlbmp();
        }
        loadLocaldata();
        // Edit mode: the full record is fetched in the background, and `getproductdata`'s
        // `onAfter` refills the form and restarts the remote image load. The delete and publish
        // rows are shown, and the title and submit text change.
        if(goodsBean!= null && goodsBean.getId()>=0) {
            getproductdata();
            mToolBar.setTitle("修改商品信息");
            deletelayout.setVisibility(View.VISIBLE);
            publishlayout.setVisibility(View.VISIBLE);
            mtext_submit.setText("确认修改");
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the toolbar arrow runs `FileUtils.deleteDir` before closing; the back key
                // in `onKeyDown` goes straight to `finishactivity`.
                FileUtils.deleteDir();
              finishactivity();
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // `update` only queues a loading pass on the worker; the grid is redrawn when the worker's
        // message reaches the handler.
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // `getCount` is `allbmp.size()` plus one, so the last position is the add cell and
                // opens the photo chooser. Any other cell opens `PhotoActivity` for that index
                // together with the current URL list.
                if (position == Bimp.allbmp.size()) {
                    ShipmanageApplication app = ShipmanageApplication.getInstance();
                    app.showphotoselect(GoodsPublishActivity.this, TAKE_PICTURE, REQUEST_CODE_PICK_IMAGE,"goods");
                } else {
                    Intent intent = new Intent(GoodsPublishActivity.this,
                            PhotoActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("from", "publish");
                    // The cast requires `getUploadedurls` to hold an `ArrayList` at this point;
                    // any other `List` would throw `ClassCastException`.
                    intent.putStringArrayListExtra("bmpurl",(ArrayList<String>) mController.getUploadedurls());
                    startActivityForResult(intent,EDIT_PHOTO);
                }
            }
        });
    }
    /**
     * Always reports `RESULT_OK` and hands back the current `goodsBean` under "respondGoods". That
     * bean may have been refreshed by `getproductdata`, or replaced by a new empty bean after a
     * delete or save.
     */
    private void finishactivity(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("respondGoods",goodsBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishactivity();
        return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each stored value is a comma-separated string. Every category built from it gets id 8, level
     * "1" and parent "0", so picking one of these sets Categoryid to 8.
     */
    private void loadLocaldata(){
        String[] split;
        localunit = UserLocalData.getUnit(this);
            if(localunit!=null) {
                // `String.split` on commas, so "kg,box" becomes two entries, and an empty stored
                // string yields one empty entry.
                split = localunit.split(",");
                stringunit.clear();
                if (split.length > 0)
                    stringunit.addAll(Arrays.asList(split));
        }
            localstorearea = UserLocalData.getStorearea(this);
            if(localstorearea!=null){
            split = localstorearea.split(",");
                stringarea.clear();
                if (split.length > 0)
                    Collections.addAll(stringarea, split);

        }
            localcategory = UserLocalData.getCategory(this);
            // The stored config's categories come first (none before the config has arrived);
            // getGoodsBean maps their names to ids.
            options1Items.clear();
            stringcategory.clear();
            ConfigdataBean config = ShipmanageApplication.getInstance().getConfigdata();
            for (Category c : config == null ? new ArrayList<Category>() : config.getProductCategoryList()) {
                options1Items.add(c);
                stringcategory.add(c.getName());
            }
            if(localcategory!=null){
            split = localcategory.split(",");
                if (split.length>0){
                    for(int i=0;i<split.length;i++){
                        // A stored name already in the config list is skipped, so it shows once in
                        // the picker and keeps its config entry.
                        if (stringcategory.contains(split[i])) continue;
                        Category category = new Category();
                        category.setLevel("1");
                        category.setName(split[i]);
                        category.setParentId("0");
                        category.setId(8);
                        options1Items.add(category);
                    }
                }
        }
    }


    /**
     * One handler for all bound clicks. The current user is read once up front, and the publish
     * and submit cases stop early when `checkUserType` is true.
     */
    @OnClick({R.id.delete_product,R.id.text_publish_product,R.id.text_submit_productinfo,R.id.img_storearea,R.id.ll_unit_picker,R.id.ll_category_picker,R.id.ll_storearea_picker})
    public void viewClick(View view){
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        User user = app.getCurrentUser();
        switch (view.getId()){
            case R.id.delete_product:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("删除后无法恢复，是否删除？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The submit row is disabled first; `deleteProduct`'s `onAfter` re-enables
                        // it whatever the outcome.
                        submitlayout.setClickable(false);
                        submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg));
                        new Thread(){
                            @Override
                            public void run() {
                                deleteProduct(goodsBean);
                            }
                        }.start();
                    }
                });
                builder.setNegativeButton(R.string.pickerview_cancel,null);
                builder.create().show();
                break;
            case R.id.text_publish_product:
                if(user!=null){
                    if(user.checkUserType()){
                        checkusertype();
                        return;
                    }
                    submitlayout.setClickable(false);
                    submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg));
                    // A status of "0" or "2" goes to the publish endpoint and anything else to the
                    // unpublish one. `getproductdata` and `publishProduct` only ever set "1" or
                    // "2", so after a fetch the toggle flips between the two.
                    if(goodsBean.getPublishStatus().equals("0")||goodsBean.getPublishStatus().equals("2"))
                    publishProduct(goodsBean,"https://www.shopbackend.example/product/publish/");
                    else {
                        publishProduct(goodsBean,"https://www.shopbackend.example/product/unPublish/");
                    }
                }
                break;
            case R.id.ll_unit_picker:
                KeyBoardUtils.hideKeyboard(GoodsPublishActivity.this);
                ShowUnitPickerView();
                break;
            case R.id.ll_category_picker:
                KeyBoardUtils.hideKeyboard(GoodsPublishActivity.this);
                ShowPickerView();
                break;
            case R.id.img_storearea:
                // The storage-area picture uses `REQ_CODE_CAMERA` for the camera, so that result
                // lands in the store image paths.
                app.showphotoselect(GoodsPublishActivity.this,REQ_CODE_CAMERA,REQUEST_CODE_PICK_IMAGE,"logo");
                break;
            case R.id.ll_storearea_picker:
                KeyBoardUtils.hideKeyboard(GoodsPublishActivity.this);
                ShowStorePickerView();
                break;
            case R.id.text_submit_productinfo:
                if(user!=null) {
                    if (user.checkUserType()) {
                        checkusertype();
                        return;
                    }
                }
                // The detail text is capped at 60 characters; with 61 the toast reports 61 and
                // nothing is sent.
                if(mEditproductinfo.getText().length()>60){
                    ToastUtils.showSafeToast(GoodsPublishActivity.this,"商品详情不能超过60字，当前"+mEditproductinfo.getText().length());
                    return;
                }
                // Maps each local path to the name of its watermarked copy: "/dir/IMG_1.jpg"
                // becomes `FileUtils.SDPATH` + "IMG_1.JPEG". A path needs a dot after its last
                // slash, otherwise the substring bounds are invalid.
                final List<String> list = new ArrayList<String>();
                for (int i = 0; i < Bimp.drr.size(); i++) {
                            String baseName = Bimp.drr.get(i).substring(
                            Bimp.drr.get(i).lastIndexOf("/") + 1,
                            Bimp.drr.get(i).lastIndexOf("."));
                    list.add(FileUtils.SDPATH + baseName + ".JPEG");
                }
                // Submission needs at least one picture, either newly picked local ones or already
                // uploaded URLs.
                if(list.size()==0&&mController.getUploadedurls().size()==0){
                    ToastUtils.showSafeToast(GoodsPublishActivity.this,"您未选择商品图片！");
                }
                else {
                    // With a network, the images are uploaded first and the product data follows
                    // through `handlerMessage`. Without one, the user may cache the product
                    // locally through `saveproduct`.
                    if(app.checkNetwork()){
                        submitlayout.setClickable(false);
                        submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg));
                        submitinfo(list);
                    }else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setTitle("暂时没有网络，是否缓存？");
                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               saveproduct(list);
                            }
                        });
                        builder1.setNegativeButton(R.string.pickerview_cancel,null);
                        builder1.create().show();
                    }
                }
                break;
        }
    }
    /**
     * Picks the upload path. In edit mode with no new local pictures, a new storage-area picture
     * is uploaded as type 5 first; otherwise the product data is sent at once. In add mode with no
     * local pictures, the request is refused and the row re-enabled. Otherwise every local copy is
     * handed to the controller as type 2, and completion is reported later through
     * `handlerMessage`.
     */
    private void submitinfo(List<String> list){
        if(goodsBean!= null && goodsBean.getId()>=0&&list.size()==0){
            if(mController.getStoreimgpath()!=null
                    &&mController.getStoreimgpath().size()>0) {
                mController.uploadProductimg(this, new File(mController.getStoreimgpath().get(0)),5);
            }else {
                uploadproduct();
            }
        }
        else if(list.size()==0) {
            ToastUtils.showSafeToast(GoodsPublishActivity.this,"必须选取图片");
            submitlayout.setClickable(true);
            submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg_green));
        }
        else {
            for (int i=0;i<list.size();i++) {
                File file = new File(list.get(i));
                mController.uploadProductimg(this, file,2);
            }
        }
    }
    private void initurlbmp(){
        // Resets the grid's state, so remote images are reloaded from scratch; `Bimp.drr` is kept
        // and its entries are loaded again after the URLs.
        Bimp.allbmp.clear();
        Bimp.max = 0;
        // Example: `Init` calls this (batch 1), then `getproductdata`'s `onAfter` calls it again
        // (batch 2). Glide callbacks from the first call then see 1 != 2 and add nothing, so each
        // URL is counted once in `max`.
        final int batch = ++urlbatch;
        for(String s:mController.getUploadedurls()){
            LogUtil.d("onResourceReady","url::"+s+Bimp.allbmp.size(),true);
            Glide.with(this).asBitmap().load("https://"+s).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (batch != urlbatch) {
                        return;
                    }
                    LogUtil.d("onResourceReady", "Bimp.max::" + Bimp.max + "::Bimp.allbmp.size()::" + Bimp.allbmp.size(), true);
                    // `max` grows on success and on failure alike, so it counts URLs answered.
                    // `loading` compares it with the URL count to know when to move on to local
                    // paths.
                    Bimp.max += 1;
                    Bimp.allbmp.add(resource);
                    if (adapter != null) {
                        adapter.update();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (batch != urlbatch) {
                        return;
                    }
                    // A picture that cannot be loaded keeps its place as an empty cell, so max
                    // still reaches the URL count and loading() goes on to the local paths.
                    Bimp.max += 1;
                    Bimp.allbmp.add(null);
                    if (adapter != null) {
                        adapter.update();
                    }
                }
            });
        }
    }
    /**
     * Draws `src` and puts `watermark` at its bottom-right corner: with an 800x600 source and a
     * 185x35 watermark, the watermark starts at (615, 565). Both inputs are recycled, so callers
     * must only use the returned bitmap. A null `src` returns null and leaves `watermark`
     * unrecycled.
     */
    private Bitmap createBitmap(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        //create the new blank bitmap  创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        //draw src into 在 0,0坐标开始画入src
        cv.drawBitmap(src, 0, 0, null);
        //draw watermark into  在src的右下角画入水印
        cv.drawBitmap(watermark, w - ww, h - wh , null);
        //save all clip
        cv.save();
        //store
        cv.restore();
        src.recycle();
        watermark.recycle();
        return newb;
    }
    /**
     * Builds the caption as its own bitmap. The size is the text bounds' width plus 25 by a fixed
     * 35 pixels, with a translucent black fill, 18-pixel white text, and a right-aligned layout 18
     * pixels narrower, shifted by (6, 10). Text 160 pixels wide gives a 185x35 bitmap. The bitmap
     * argument is not read, so a null one is accepted.
     */
    private Bitmap getWaterBitmap(Bitmap bitmap, String text) {
        TextPaint textpaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setAntiAlias(true);
        textpaint.setTextSize(18);
        textpaint.setColor(Color.WHITE);
        textpaint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        textpaint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap strbitmap= Bitmap.createBitmap(bounds.width()+25,35, Bitmap.Config.ARGB_4444);
        Canvas cvs = new Canvas(strbitmap);
        cvs.drawARGB(90, 0, 0, 0);  // 绘制一个灰色透明的背景
        // 绘制文字
         StaticLayout strlayout = new StaticLayout(text, textpaint, strbitmap.getWidth()-18,
            Layout.Alignment .ALIGN_RIGHT, 1.0F, 0.0F, false);
         cvs.translate(6,10);
         strlayout.draw(cvs);
        //save all clip
         cvs.save();
        //store
         cvs.restore();

        return strbitmap;
    }

    public String
    getString(String str) {
        if (str == null) {
            return "";
        }
        for (int i = str.length() - 1; i > 0; i++) {
            str.charAt(i);
        }
        return null;
    }
    /**
     * A new formatter on each call, so the loader thread shares no `SimpleDateFormat` instance;
     * the timestamp uses the device's default time zone.
     */
    public static String getStringDate(Long ms) {
        SimpleDateFormat
                formatter = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        return formatter.format(ms);
    }
    /**
     * Grid cells are the bitmaps in `Bimp.allbmp`, followed by one add cell.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;
        public boolean isShape() {
            return shape;
        }
        public void setShape(boolean shape) {
            this.shape = shape;
        }
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Only starts a background pass; the data-set change is posted later through the handler.
         */
        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            return (Bimp.allbmp.size()+1);
        }
        @Override
        public Object getItem(int arg0) {
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
        public int getSelectedPosition() {
            return selectedPosition;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The add cell shows the add icon and is hidden once the picture count reaches
            // `Bimp.MAXSIZE`.
            if (position == Bimp.allbmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.icon_addpic_unfocused));
                if (position == Bimp.MAXSIZE) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // A null entry, left by a remote image that failed to load, shows an empty cell.
                holder.image.setImageBitmap(Bimp.allbmp.get(position));
            }

            return convertView;
        }
        public class ViewHolder {
            public ImageView image;
        }
        /**
         * Built with the no-argument constructor while `Init` creates the adapter on the UI
         * thread, so the handler runs there. The loader posts to it instead of touching the
         * adapter directly.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Adds watermarked bitmaps for the newly picked local images until all are loaded
        public void loading() {
            // `LOADER` is static and single-threaded, so passes from repeated `update` calls, even
            // across screens, run one at a time in queue order.
            LOADER.execute(new Runnable() {
                public void run() {
                    GoodsPublishController controller;
                    while (true) {
                        // onDestroy drops the controller: the pass ends with the screen.
                        controller = mController;
                        if (controller == null) {
                            return;
                        }
                        // The worker loops until every remote URL and every local path has a
                        // bitmap, that is, until max equals drr.size() plus the uploaded URL
                        // count.
                        if (Bimp.max == Bimp.drr.size()+controller.getUploadedurls().size()) {
                            break;
                        } else {
                            try {
                                // While remote images are still arriving through Glide, max is
                                // below the uploaded count and the derived index would be
                                // negative. The pass ends here; each remote image that comes in,
                                // or fails to, starts the next one.
                                if(Bimp.max- controller.getUploadedurls().size()<0||Bimp.drr.size()<=0){
                                    break;
                                }
                                // Local paths follow the URLs in the count. With 3 URLs, 2 local
                                // paths and `max` at 4, the index is 4 - 3 = 1, the second local
                                // path.
                                String path = Bimp.drr.get(Bimp.max - controller.getUploadedurls().size());
                                System.out.println(path);
                                Bitmap bitmap = Bimp.revitionImageSize(path);
                                // Each local picture is stamped with the time it is loaded, not
                                // the time it was taken.
                                bitmap = createBitmap(bitmap,getWaterBitmap(bitmap,getStringDate(System.currentTimeMillis())));
                                Bimp.allbmp.add(bitmap);
                                String baseName = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                // Saved under the base name that `viewClick` later turns into the
                                // upload path. `max` is raised only after the add, so `allbmp`'s
                                // size and `max` move together.
                                FileUtils.saveBitmap(bitmap, baseName);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                // A picture that cannot be read is tried again by the next pass,
                                // not over and over by this one.
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    LogUtil.d(GoodspublishActivityTAG,"Bimp.max == Bimp.drr.size() + mController.getUploadedurls().size()::"+ Bimp.drr.size()
                            +"::uploadedurls.size()::"+controller.getUploadedurls().size(),true);
                    // Sent even when the pass stopped early or failed, so the grid always shows
                    // what has been added so far.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
        }
    }
    @Override
    protected void onRestart() {
        // Coming back from `AlbumActivity` or the camera may have added paths to `Bimp.drr`; this
        // pass loads them.
        adapter.update();
        super.onRestart();
    }
    @Override
    protected void onDestroy() {
        // The `Bimp` lists are static and outlive the screen, so they are emptied here, or the
        // next screen would start with these pictures.
        super.onDestroy();
        Bimp.drr.clear();
        Bimp.max = 0;
        Bimp.allbmp.clear();
        mController.getUploadedurls().clear();
        mController = null;
    }
    /**
     * A bottom sheet with camera, album and cancel buttons. It shows itself at the bottom of
     * `parent` in its constructor, and each button dismisses it after acting.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button cameraButton = view
                    .findViewById(R.id.item_popupwindows_camera);
            Button albumButton = view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button cancelButton = view
                    .findViewById(R.id.item_popupwindows_cancel);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            albumButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // No result is awaited from the album; `onRestart` reloads the grid when this
                    // screen returns.
                    Intent intent = new Intent(GoodsPublishActivity.this,
                            AlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }
    /**
     * The picked index gives both the shown name and `Categoryid`, but `getGoodsBean` recomputes
     * the id from the name when the product is built.
     */
    private void ShowPickerView() {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String category = options1Items.get(options1).getName();
                //返回的分别是三个级别的选中位置
                Categoryid = options1Items.get(options1).getId();
                mEditaddcategory.setText(category);
            }
        })
                .setTitleText("种类选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }
    /**
     * Lists the stored units; with none stored the picker has no options.
     */
    private void ShowUnitPickerView() {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String category = stringunit.get(options1);
                //返回的分别是三个级别的选中位置
                mEditproductunit.setText(category);
            }
        })
                .setTitleText("单位选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(stringunit);
        pvOptions.show();
    }
    /**
     * Lists the stored storage areas; the choice only fills the text field.
     */
    private void ShowStorePickerView() {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String category = stringarea.get(options1);
                //返回的分别是三个级别的选中位置
                mEditstorearea.setText(category);
            }
        })
                .setTitleText("库位选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(stringarea);
        pvOptions.show();
    }


    /**
     * Writes the camera output to a timestamped file under the external storage's "myimage"
     * folder. The `TAKE_PICTURE` branch of `onActivityResult` takes its file from the
     * application's temp path, not from `path`.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        path=file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    private String path = "";

    String temp_file_path = "";
    /**
     * Asks for storage read permission if it is missing, then handles the result by request code:
     * a grid photo, a storage-area picture from the album or camera, or a URL list edited in
     * `PhotoActivity`.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        int REQUEST_CODE_CONTACT = 0;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        //验证是否许可权限
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this.getBaseContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ToastUtils.showSafeToast(this, "需要打开存储权限，方便您上传图片");
            } else {
                this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
            }
        }
        // Handled whether or not the permission was just asked for, so the picked photo is kept.
        {
            if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE) {
                File files=new File(app.getTemp_file_path());
                path = files.getAbsolutePath();
                // Once `drr` holds `Bimp.MAXSIZE` paths, further camera pictures are left out
                // without notice.
                if (Bimp.drr.size() < Bimp.MAXSIZE) {
                    Bimp.drr.add(path);
                }
                // onRestart's loading() may have ended before this photo was added.
                adapter.update();
            }
            temp_file_path = app.getTemp_file_path();
            if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
                Uri selectedImageUri = data.getData();
                String selectPath = null;
                {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column; only an existing file is used.
                    Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    selectPath = cursor.getString(column_index);

                    try {
                        File file = new File(selectPath);
                        if(file.exists()) {
                            mController.getStoreimgpath().add(file.getAbsolutePath());
                            GlideUtils.portraituri(GoodsPublishActivity.this,Uri.fromFile(file),mAddstoreareaimg);
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println(selectPath);
            }
            if (resultCode == RESULT_OK && (requestCode == REQ_CODE_CAMERA)) {
                if(temp_file_path != null){
                    try {
                        File file = new File(temp_file_path);
                        if(file.exists()) {
                            // Each storage-area picture is appended, but `submitinfo` uploads only
                            // the first entry.
                            mController.getStoreimgpath().add(file.getAbsolutePath());
                            GlideUtils.portraituri(GoodsPublishActivity.this,Uri.fromFile(file),mAddstoreareaimg);
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("path1111==="+ temp_file_path);
            }
            if(resultCode == RESULT_OK && requestCode == EDIT_PHOTO && data!=null){
                // The returned list replaces the controller's URLs; `update` then starts a pass
                // against the new count.
                mController.getUploadedurls().clear();
                mController.setUploadedurls(data.getStringArrayListExtra("bmpurl"));
                LogUtil.d(GoodspublishActivityTAG,"onactivity result size::"+Bimp.drr.size()+"::uploadedurls.size()::"+mController.getUploadedurls().size(),true);
                adapter.update();
            }
        }
    }


    private String GoodspublishActivityTAG = "GoodspublishActivityTAG";
    /**
     * Fetches the product by id with the user's token. `onResponse` parses a code of "1" into a
     * new `goodsBean`, and `onAfter` then refills the form, sets the controller's URL lists and
     * reloads the remote images. On any other code or an error, the form keeps its current
     * contents.
     */
    public void getproductdata(){

        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        String url ="https://www.shopbackend.example/product/owner/" + goodsBean.getId();

        LogUtil.e("商品详情",url + "  url", true);
        Map<String, String> headers = new HashMap<>();

        headers.put("Content-Type", "application/json");
        headers.put("accept","application/json");
        headers.put("access-token",token);

        OkHttpUtils
                .get()
                .headers(headers)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("商品详情", "onResponse: " + "失败", true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishActivityTAG, "商品详情" + "onResponse:" + "成功" + " " + response, true);
                        try {
                            JSONObject response_obj = new JSONObject(response);
                            responsecode = JSONUtils.getString(response_obj,"code","");
                            if(responsecode.equals("1")){
                                String datas = JSONUtils.getString(response_obj,"data","");
                                GoodsBean bean = new Gson().fromJson(datas, GoodsBean.class);
                                // `imageUrls` is rebuilt from the raw JSON array and replaces what
                                // Gson set. `storeImageUrls` is only replaced when the key appears
                                // in the data text.
                                JSONArray urllist = JSONUtils.getJSONArray(datas,"imageUrls",new JSONArray());
                                List<String> Urls = new ArrayList<>();
                                for (int j=0;j<urllist.length();j++){
                                    Urls.add(urllist.getString(j));
                                }
                                bean.setImageUrls(Urls);
                                if(datas.contains("storeImageUrls")) {
                                    JSONArray storeurllist = JSONUtils.getJSONArray(datas, "storeImageUrls", new JSONArray());
                                    List<String> storeUrls = new ArrayList<>();
                                    for (int j = 0; j < storeurllist.length(); j++) {
                                        LogUtil.e(GoodspublishActivityTAG, "storeurls j" + j + storeurllist.getString(j), true);
                                        storeUrls.add(storeurllist.getString(j));
                                    }
                                    bean.setStoreImageUrls(storeUrls);
                                }
                                goodsBean = bean;
                            }else {
                                message = JSONUtils.getString(response_obj,"message","");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        if(responsecode.equals("1")){
                            mEditproductcode.setText(goodsBean.getProductCode());
                            mEditproductname.setText(goodsBean.getProductName());
                            mEditproductinfo.setText(goodsBean.getRemark());
                            mEditnumber.setText(goodsBean.getProductQuantity());
                            mEditproductunit.setText(goodsBean.getProductUnit());
                            mEditstorearea.setText(goodsBean.getStoreArea());
                            Categoryid = goodsBean.getCategoryId()+"";
                            mEditaddcategory.setText(goodsBean.getCategoryName());
                            mEditcostprice.setText(goodsBean.geteditshowCostPrice());
                            mEditprice.setText(goodsBean.geteditshowPrice());
                            mEditspecifications.setText(goodsBean.getSpecifications());
                            // Shows the quantity minus the waiting quantity when the latter is not
                            // "0". 10 and 3 give "7.0", since the difference is a double.
                            String orderquantity = goodsBean.getProductQuantity();
                            if(!goodsBean.getWaitingQuantity().equals("0")){
                                orderquantity = ""+(goodsBean.getdoubleProductQuantity() - goodsBean.getdoubleWaitingQuantity());
                            }
                            mtext_ordernum.setText(orderquantity);
                            if(goodsBean.getStoreImageUrls()!=null&&goodsBean.getStoreImageUrls().size()>0){
                                GlideUtils.portrait(GoodsPublishActivity.this,"https://"+goodsBean.getStoreImageUrls().get(0),mAddstoreareaimg);
                            }
                            mController.setUploadedurls(goodsBean.getImageUrls());
                            mController.setStoreimgurls(goodsBean.getStoreImageUrls());
                            // Any status other than "1" is stored as "2", so the next publish
                            // click in `viewClick` picks the publish endpoint.
                            if(goodsBean.getPublishStatus().equals("1")) {
                                mtext_publish.setText("下架");
                                goodsBean.setPublishStatus("1");
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_unpublish);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                mtext_publish.setCompoundDrawables(drawable,null,null,null);
                            }
                            else {
                                goodsBean.setPublishStatus("2");
                                mtext_publish.setText("上架");
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_publish);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                mtext_publish.setCompoundDrawables(drawable,null,null,null);
                            }
                            initurlbmp();
                        }
                    }
                });

    }
    /**
     * Sends a DELETE for the product's id with "{}" as the body, since Gson renders the empty map
     * that way. `parseNetworkResponse` clears the controller's URL lists on any parsed reply. On
     * code "1" it sets the id to -1 on the passed bean, which is the screen's `goodsBean`, so the
     * screen leaves edit mode. `onAfter` then resets the form and flags the application's goods as
     * changed.
     */
    private void deleteProduct(GoodsBean goodsBean) {
        LogUtil.d(GoodspublishActivityTAG, "postproducthttps://www.shopbackend.example/product/add", true);
        final ShipmanageApplication app = ShipmanageApplication.getInstance();
        String token = app.getCurrentUser().getToken();
        String url ="";
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);
        String json;
        LogUtil.e(GoodspublishActivityTAG, "AAAAAAAAAAAtoken   " + paramsMap.toString(), true);


            url = "https://www.shopbackend.example/product/" + goodsBean.getId();

            json = new Gson().toJson(paramsMap);

        OkHttpUtils
                .delete()
                .url(url)
                .content(json)
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message ="";
                    @Override
                    public String parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        String strReturn = response.body().string();
                        JSONObject jsonObject = new JSONObject(strReturn);
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        LogUtil.d(GoodspublishActivityTAG,"productAdd"+strReturn+responsecode+" "+message,true);
                        mController.getUploadedurls().clear();
                        mController.getTempuploadedurls().clear();
                        if (responsecode.equals("1")) {
                            goodsBean.setId(-1);
                        }else {
                            message = JSONUtils.getString(jsonObject,"message","");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(GoodspublishActivityTAG,"productAdd err:"+e.toString(),true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishActivityTAG,"productAdd onResponse"+response,true);

                    }

                    @Override
                    public void onAfter(int id) {

                        if (responsecode.equals("1")) {
                            // `reloadui` deletes the watermarked copies and gives the screen a
                            // fresh bean and controller.
                            reloadui(true);
                            app.putNewgoods(true);

                            ToastUtils.showSafeToast(GoodsPublishActivity.this, "商品删除成功");

                        } else {
                            ToastUtils.showSafeToast(GoodsPublishActivity.this, "商品删除失败"+message);
                        }
                        submitlayout.setClickable(true);
                        submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg_green));
                    }
                });
    }
    /**
     * Sends a PUT to the given endpoint with the product id appended and "{}" as the body.
     * `onAfter` tells publish from unpublish by comparing `url` with the publish endpoint, then
     * sets the status to "1" or "2" and swaps the label and icon to offer the reverse action. Any
     * other reply code shows the publish failure toast for both directions.
     */
    private void publishProduct(GoodsBean goodsBean, final String url) {
        LogUtil.d(GoodspublishActivityTAG, "publishProduct"+url, true);
        final ShipmanageApplication app = ShipmanageApplication.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> headers = app.getrequestHeader();
        String json;
        LogUtil.e(GoodspublishActivityTAG, "AAAAAAAAAAAtoken   " + paramsMap.toString(), true);
        json = new Gson().toJson(paramsMap);
        OkHttpUtils
                .put()
                .url(url+goodsBean.getId())
                .content(json)
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message ="";
                    @Override
                    public String parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        String strReturn = response.body().string();
                        JSONObject jsonObject = new JSONObject(strReturn);
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        LogUtil.d(GoodspublishActivityTAG,"publishProduct"+strReturn+responsecode+" "+message,true);
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jsonObject,"message","");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(GoodspublishActivityTAG,"productAdd err:"+e.toString(),true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishActivityTAG,"productAdd onResponse"+response,true);

                    }

                    @Override
                    public void onAfter(int id) {

                        if (responsecode.equals("1")) {
                            app.putNewgoods(true);
                            if(url.equals("https://www.shopbackend.example/product/publish/")) {
                                mtext_publish.setText("下架");
                                goodsBean.setPublishStatus("1");
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_unpublish);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                mtext_publish.setCompoundDrawables(drawable,null,null,null);
                                ToastUtils.showSafeToast(GoodsPublishActivity.this, "商品上架成功");
                            }
                            else {
                                mtext_publish.setText("上架");
                                goodsBean.setPublishStatus("2");
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_publish);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                mtext_publish.setCompoundDrawables(drawable,null,null,null);
                                ToastUtils.showSafeToast(GoodsPublishActivity.this, "商品下架成功");
                            }

                        } else {
                            ToastUtils.showSafeToast(GoodsPublishActivity.this, "商品上架失败"+message);
                        }
                        // Re-enabled in every case, matching the disable in `viewClick`.
                        submitlayout.setClickable(true);
                        submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg_green));
                    }
                });
    }
    @Override
    protected void handlerMessage(Message msg) {
        // These codes come from the controller's requests. POST_GOODS means the images are
        // uploaded and the product data can be sent. UPDATE_GOODSBUTTONUI means an upload failed,
        // so the earlier URLs are restored. UPDATE_GOODSUI means the save succeeded.
        switch (msg.what){
            case IdiyMessage.UPDATE_SETLOGOUI:
                break;
            case IdiyMessage.UPDATE_GOODSBUTTONUI:
                if (goodsBean != null && goodsBean.getId()>=0) {
                    mController.setUploadedurls(goodsBean.getImageUrls());
                }
                submitlayout.setClickable(true);
                submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg_green));
                break;
            case IdiyMessage.POST_GOODS:
                uploadproduct();
                break;
            case IdiyMessage.UPDATE_GOODSUI:
                ShipmanageApplication app = ShipmanageApplication.getInstance();
                // Read before reloadui clears the form and goodsBean.
                String category = mEditaddcategory.getText().toString();
                String storearea = mEditstorearea.getText().toString();
                // After saving an existing product, the images are reset with a new controller and
                // the record is fetched again, so the grid shows the server's URLs. A new product
                // instead gets an empty form.
                if(goodsBean!= null && goodsBean.getId()>=0) {
                    reloadImgdata(true);
                    getproductdata();
                }
                else {
                    reloadui(true);
                }

                // Each value is stored only when it is new to the stored string, then
                // `loadLocaldata` rebuilds the picker lists so it shows up at once.
                if(localunit == null ||(localunit != null && !localunit.contains(unit))){
                    UserLocalData.putUnit(this,unit);
                }
                if(localcategory == null||(localcategory !=null && !localcategory.contains(category))){
                    UserLocalData.putCategory(this,category);
                }
                if(localstorearea == null||(localstorearea !=null && !localstorearea.contains(storearea))){
                    UserLocalData.putStoreArea(this,storearea);
                }
                loadLocaldata();
                // The quantity to add has been applied by `getGoodsBean`, so it is cleared to
                // avoid adding it twice.
                mEditnumberadd.setText("");
                app.putNewgoods(true);
                submitlayout.setClickable(true);
                submitlayout.setBackgroundColor(getResources().getColor(R.color.login_unable_bg_green));
                break;
        }
    }
    /**
     * Clears the form fields and starts a new add-mode bean; `delectfile` is passed through to
     * `reloadImgdata`.
     */
    private void reloadui(boolean delectfile) {
        mEditproductcode.setText("");
        mEditproductname.setText("");
        mEditproductinfo.setText("");
        mEditnumber.setText("");
        mEditproductunit.setText("");
        mEditstorearea.setText("");
        Categoryid = "8";
        mEditcostprice.setText("");
        mEditprice.setText("");
        mEditspecifications.setText("");
        goodsBean = new GoodsBean();
        reloadImgdata(delectfile);
    }
    /**
     * Empties the grid state and replaces the controller, dropping its uploaded URLs and
     * storage-area paths. `saveproduct` passes false, so `FileUtils.deleteDir` is not run after
     * caching a bean whose image paths were built under `FileUtils.SDPATH`.
     */
    private void reloadImgdata(boolean delectfile){
        Bimp.drr.clear();
        Bimp.max = 0;
        Bimp.allbmp.clear();
        if (adapter != null) {
            adapter.update();
        }
        if(delectfile) {
            FileUtils.deleteDir();
        }
        mController = new GoodsPublishController();
    }
    /**
     * Called once the images are handled. An existing product keeps its id and type and is sent by
     * `putProduct`; a new one gets type "0" and is sent by `postProduct`. The controller reports
     * the outcome as `UPDATE_GOODSUI` or `UPDATE_GOODSBUTTONUI`.
     */
    private void uploadproduct() {
        GoodsBean cgoodsBean = getGoodsBean();
        if (goodsBean != null && goodsBean.getId()>=0) {
            cgoodsBean.setId(goodsBean.getId());
            cgoodsBean.setType(goodsBean.getType());
            mController.putProduct(GoodsPublishActivity.this, cgoodsBean);
        } else {
            cgoodsBean.setType("0");
            mController.postProduct(GoodsPublishActivity.this, cgoodsBean);
        }
    }
    /**
     * Offline path: the bean holds the local copy paths and storage-area paths instead of uploaded
     * URLs and is stored with `putgoodsBean`. The form is then cleared while the files stay on
     * disk.
     */
    private void saveproduct(List<String> list){
        mController.setImagepaths(list);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        GoodsBean cgoodsBean = getGoodsBean();
        cgoodsBean.setImagepaths(mController.getImagepaths());
        cgoodsBean.setStoreimgpath(mController.getStoreimgpath());
        cgoodsBean.setType("0");
        if(goodsBean!= null && goodsBean.getId()>=0){
            cgoodsBean.setId(goodsBean.getId());
            cgoodsBean.setType(goodsBean.getType());
        }
        app.putgoodsBean(cgoodsBean);
        reloadui(false);

    }
    /**
     * Builds the bean to send from the form and the controller's URL lists. It sets the unit field
     * that `handlerMessage` reads after a save.
     */
    private GoodsBean getGoodsBean(){
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        GoodsBean cgoodsBean = new GoodsBean();
        cgoodsBean.setProductCode(mEditproductcode.getText().toString());
        cgoodsBean.setProductName(mEditproductname.getText().toString());
        cgoodsBean.setRemark(mEditproductinfo.getText().toString());
        // With the add field empty, the quantity field is sent as typed. Otherwise the added
        // amount is put on the stored quantity (0 in add mode): stored 10 plus "5" sends "15.0". A
        // non-numeric added value makes `Double.valueOf` throw.
        if(mEditnumberadd.getText().toString().equals("")){
            cgoodsBean.setProductQuantity(mEditnumber.getText().toString());
        }else {
        double addedQuantity = Double.valueOf(mEditnumberadd.getText().toString());
        double baseQuantity = 0;
            if(goodsBean !=null&&goodsBean.getId()>=0){
                baseQuantity = goodsBean.getdoubleProductQuantity();
            }

        cgoodsBean.setProductQuantity(""+(baseQuantity+addedQuantity));
        }
        // unit is kept in a field because handlerMessage's UPDATE_GOODSUI case reads it after the
        // save, to remember new units.
        unit = mEditproductunit.getText().toString();
        cgoodsBean.setProductUnit(unit);
        cgoodsBean.setStoreArea(mEditstorearea.getText().toString());
        String cat = mEditaddcategory.getText().toString();
        cgoodsBean.setCategoryName(cat);
        // The id comes from the name's position in the config names plus one, not from
        // `Category.getId`. The third config category is sent as "3", and any other name as "8".
        if(!stringcategory.contains(cat)){
            Categoryid = "8";
        }else {
            Categoryid =(stringcategory.indexOf(cat)+1)+"";
        }
        cgoodsBean.setCategoryId(Categoryid);
        cgoodsBean.setCostPrice(mEditcostprice.getText().toString());
        cgoodsBean.setPrice(mEditprice.getText().toString());
        cgoodsBean.setSpecifications(mEditspecifications.getText().toString());
        cgoodsBean.setImageUrls(mController.getUploadedurls());
        cgoodsBean.setStoreImageUrls(mController.getStoreimgurls());
        cgoodsBean.setShopId(app.getCurrentUser().getShopId());
        return cgoodsBean;
    }
}
