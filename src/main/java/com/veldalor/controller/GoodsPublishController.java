/*
 * Uploads goods images, then adds or updates a goods record on the remote service, keeping the
 * image URLs returned by each upload in shared lists. Each upload callback appends its URL and
 * compares the count of fresh URLs with the number of selected images. Once they match, it uploads
 * the optional store image (imgtype 5), then either hands off to the activity with POST_GOODS or,
 * in the Context variant, calls uploadproduct. uploadproduct updates when the bean id is zero or
 * more and adds otherwise, building the JSON body with setPostparam. The add and update callbacks
 * empty or trim the URL lists after a response, so the next publish counts from zero.
 */
package com.veldalor.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.BaseActivity;
import com.veldalor.bean.HotGoods;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.mytest.Bimp;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class GoodsPublishController {
    private String GoodspublishControllerTAG = "GoodspublishControllerTAG";
    /**
     * URLs returned by image uploads since the last add or update response. Its size is what the
     * upload callbacks compare with the image count to know when every image is done.
     */
    private List<String> tempuploadedurls = new ArrayList<>();
    /**
     * Store-image URLs. The BaseActivity upload path clears before adding, so it keeps at most one
     * entry; the Context path appends.
     */
    private List<String> storeimgurls=new ArrayList<>();
    /**
     * Local paths of the store image. Only index 0 is uploaded, and an empty list skips the
     * store-image step.
     */
    private List<String> storeimgpath=new ArrayList<>();
    /**
     * Local paths of the goods images for the Context upload path; its size is the target count
     * there.
     */
    private List<String> imagepaths=new ArrayList<>();

    /**
     * Bean that the Context upload path publishes through uploadproduct once all uploads finish,
     * so it must be set before that path completes.
     */
    private HotGoods.GoodsBean goodsBean;
    public void setTempuploadedurls(List<String> tempuploadedurls) {
        this.tempuploadedurls = tempuploadedurls;
    }

    public void setStoreimgurls(List<String> storeimgurls) {
        this.storeimgurls = storeimgurls;
    }

    public void setStoreimgpath(List<String> storeimgpath) {
        this.storeimgpath = storeimgpath;
    }

    public List<String> getImagepaths() {
        return imagepaths;
    }

    public void setImagepaths(List<String> imagepaths) {
        this.imagepaths = imagepaths;
    }

    /**
     * Copies the entries into the existing list rather than keeping the caller's list, unlike the
     * other setters, so later adds and removals here leave the caller's list alone.
     */
    public void setUploadedurls(List<String> list) {
        this.uploadedurls.clear();
        this.uploadedurls.addAll(list);
    }

    /**
     * All goods-image URLs sent as imageUrls: any loaded through setUploadedurls plus those added
     * by uploads.
     */
    private List<String> uploadedurls = new ArrayList<>();

    public List<String> getUploadedurls() {
        return uploadedurls;
    }

    public List<String> getTempuploadedurls() {
        return tempuploadedurls;
    }

    public List<String> getStoreimgurls() {
        return storeimgurls;
    }

    public List<String> getStoreimgpath() {
        return storeimgpath;
    }

    public HotGoods.GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(HotGoods.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    /**
     * 上传图片文件
     *
     * @param file
     * @param imgtype 2：商品主题售卖图片，5：产品库房店招图片
     */
    public void uploadProductimg(final BaseActivity activity, final File file, final int imgtype) {
        // Posts the file as multipart with the user's token. The call is asynchronous, so this
        // returns at once and all follow-up happens in the callback. imgtype is read only in
        // onAfter, where 2 records a goods image and any other value records a store image.
        final ShipmanageApplication app = ShipmanageApplication.getInstance();
        final String token = app.getCurrentUser().getToken();
        System.out.println("token file");
        OkHttpUtils
                .post()
                .url("https://www.goods-api.example//images/file/oss/images?type=" + 2)
                .addHeader("access-token", token)
                .addHeader("Content-Type", "multipart/form-data")
                .addFile("file", file.getName(), file)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Filled in by parseNetworkResponse and read in onAfter. If parsing never
                    // runs, responsecode stays empty and onAfter treats the upload as failed.
                    String responsecode = "";
                    String url = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once here, and the empty string returned below is what
                        // onResponse receives.
                        String string = response.body().string();
                        LogUtil.d(GoodspublishControllerTAG, "getuploadinfo" + string + responsecode + " " + message, true);
                        JSONObject jObject = new JSONObject(string);
                        // A code of 1 means success, with the file URL in data. Any other code
                        // leaves url empty and takes the server's message for the failure toast.
                        responsecode = JSONUtils.getString(jObject, "code", "");
                        if (responsecode.equals("1")) {
                            url = JSONUtils.getString(jObject, "data", "");
                        } else {
                            message = JSONUtils.getString(jObject, "message", "");
                        }
                        return "";
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "goodspublish err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "goodspublish onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication app = ShipmanageApplication.getInstance();
                        if (responsecode.equals("1")) {
                            // Added here on the main thread, one response at a time, so that only the
                            // last upload sees the full count.
                            if (imgtype == 2) {
                                uploadedurls.add(url);
                                tempuploadedurls.add(url);
                                LogUtil.d(GoodspublishControllerTAG, "uploadedurls.size" + uploadedurls.size(), true);
                            } else {
                                // Clearing first makes a repeated store-image upload replace the
                                // earlier URL instead of adding a second one.
                                storeimgurls.clear();
                                storeimgurls.add(url);
                                LogUtil.d(GoodspublishControllerTAG, "storeimgurls.size" + storeimgurls.size(), true);
                            }
                            LogUtil.d(GoodspublishControllerTAG, "putproduct" + uploadedurls.size() + "  " + Bimp.drr.size(), true);
                            // Completion test, for example with 3 selected images: the first two
                            // successes give sizes 1 and 2 and stop here, and the third gives 3 ==
                            // 3 and moves on. A failed upload adds nothing, so the sizes stay
                            // unequal and this chain does not reach POST_GOODS.
                            if (tempuploadedurls.size() == Bimp.drr.size()) {
                                LogUtil.d(GoodspublishControllerTAG, "mController.getStoreimgpath().size" + getStoreimgpath().size(), true);
                                // With a store path, the goods-image branch starts the store
                                // upload with imgtype 5. When that upload succeeds,
                                // tempuploadedurls is unchanged, so the test above passes again
                                // and the imgtype 5 branch hands off to the activity. Without a
                                // store path, the activity is told straight away.
                                if (getStoreimgpath() != null && getStoreimgpath().size() > 0) {//store头图
                                    if (imgtype == 2) {
                                        uploadProductimg(activity, new File(getStoreimgpath().get(0)), 5);
                                    } else if (imgtype == 5) {
                                        activity.onModeChanged(IdiyMessage.POST_GOODS, "");
                                    }
                                } else {
                                    activity.onModeChanged(IdiyMessage.POST_GOODS, "");
                                }
                            }
                        } else {
                            // On failure only a toast is shown; the lists and the activity are
                            // left as they were.
                            ToastUtils.showSafeToast(app.getBaseContext(), "上传失败:" + message);
                        }

                    }
                });
    }
    /**
     * Same upload flow as the BaseActivity overload, with three differences: its completion target
     * is getImagepaths() rather than Bimp.drr, store URLs are appended without clearing, and on
     * completion it publishes goodsBean itself through uploadproduct instead of notifying an
     * activity.
     */
    public void uploadProductimg(final Context activity, final File file, final int imgtype) {
        final ShipmanageApplication app = ShipmanageApplication.getInstance();
        final String token = app.getCurrentUser().getToken();
        System.out.println("token file");
        OkHttpUtils
                .post()
                .url("https://www.goods-api.example//images/file/oss/images?type=" + 2)
                .addHeader("access-token", token)
                .addHeader("Content-Type", "multipart/form-data")
                .addFile("file", file.getName(), file)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    String responsecode = "";
                    String url = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtil.d(GoodspublishControllerTAG, "getuploadinfo" + string + responsecode + " " + message, true);
                        JSONObject jObject = new JSONObject(string);
                        responsecode = JSONUtils.getString(jObject, "code", "");
                        if (responsecode.equals("1")) {
                            url = JSONUtils.getString(jObject, "data", "");
                        } else {
                            message = JSONUtils.getString(jObject, "message", "");
                        }
                        return "";
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "goodspublish err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "goodspublish onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication app = ShipmanageApplication.getInstance();
                        if (responsecode.equals("1")) {
                            // Added here on the main thread, one response at a time, so that only the
                            // last upload sees the full count.
                            if (imgtype == 2) {
                                uploadedurls.add(url);
                                tempuploadedurls.add(url);
                                LogUtil.d(GoodspublishControllerTAG, "uploadedurls.size" + uploadedurls.size(), true);
                            } else {
                                // Appends, so every store URL returned on this path is kept, and
                                // uploadproduct sends them all as storeImageUrls.
                                storeimgurls.add(url);
                                LogUtil.d(GoodspublishControllerTAG, "storeimgurls.size" + storeimgurls.size(), true);
                            }
                            LogUtil.d(GoodspublishControllerTAG, "putproduct" + uploadedurls.size() + "  " + Bimp.drr.size(), true);
                            // Example: imagepaths holds 2 paths and storeimgpath holds 1. The
                            // second goods upload makes 2 == 2 and starts the store upload, whose
                            // success again sees 2 == 2 and calls uploadproduct.
                            if (tempuploadedurls.size() == getImagepaths().size()) {
                                LogUtil.d(GoodspublishControllerTAG, "mController.getStoreimgpath().size" + getStoreimgpath().size(), true);
                                if (getStoreimgpath() != null && getStoreimgpath().size() > 0) {//store头图
                                    if (imgtype == 2) {
                                        // Passes the same Context along, so the store upload's
                                        // callback runs this same flow with imgtype 5.
                                        uploadProductimg(activity, new File(getStoreimgpath().get(0)), 5);
                                    } else if (imgtype == 5) {
                                        uploadproduct(goodsBean);
                                    }
                                } else {
                                    uploadproduct(goodsBean);
                                }
                            }
                        } else {
                            ToastUtils.showSafeToast(app.getBaseContext(), "上传失败:" + message);
                        }

                    }
                });
    }

    /**
     * Adds a new goods record with a JSON body from setPostparam and the application's request
     * headers. It then tells the activity UPDATE_GOODSUI on success or UPDATE_GOODSBUTTONUI
     * otherwise, passing the response code.
     */
    public void postProduct(final BaseActivity activity, HotGoods.GoodsBean goodsbean) {
        LogUtil.d(GoodspublishControllerTAG, "postproducthttps://www.goods-api.example/product/add", true);
        final ShipmanageApplication app = ShipmanageApplication.getInstance();
        app.getCurrentUser().getToken();
        Map<String, Object> productPost = setPostparam(goodsbean);
        // Overrides the type that setPostparam copied from the bean, so every add from this method
        // is sent with type 0.
        productPost.put("type",   "0");

        Map<String, String> headersParams = app.getrequestHeader();
        LogUtil.e(GoodspublishControllerTAG, "AAAAAAAAAAAtoken   " + productPost.toString(), true);
        OkHttpUtils
                .postString()
                .url("https://www.goods-api.example/product/add")
                .content(new Gson().toJson(productPost))
                .headers(headersParams)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000).execute(new StringCallback() {

                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject jObject = new JSONObject(string);
                        responsecode = JSONUtils.getString(jObject, "code", "");
                        LogUtil.d(GoodspublishControllerTAG, "productAdd" + string + responsecode + " " + message, true);
                        // Both lists are cleared as soon as a body is parsed, whatever the code,
                        // so the next publish starts counting uploads from zero.
                        uploadedurls.clear();
                        tempuploadedurls.clear();
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jObject, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "productAdd err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "productAdd onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        // responsecode set during parsing decides the branch. A transport error
                        // leaves it empty, so it is reported as a failure with an empty message.
                        if (responsecode.equals("1")) {
                            activity.onModeChanged(IdiyMessage.UPDATE_GOODSUI, responsecode);
                            ToastUtils.showSafeToast(activity, "商品添加成功");
                        } else {
                            activity.onModeChanged(IdiyMessage.UPDATE_GOODSBUTTONUI, responsecode);
                            ToastUtils.showSafeToast(activity, "商品添加失败:" + message);
                        }
                    }
                });
    }

    /**
     * Updates the record addressed by the bean's id. Unlike postProduct, it builds its own JSON
     * and token headers and keeps the bean's own type.
     */
    public void putProduct(final BaseActivity activity, HotGoods.GoodsBean goodsbean) {
        LogUtil.d(GoodspublishControllerTAG, "putproducthttps://www.goods-api.example/product/add " + goodsbean.getPrice() + " " + goodsbean.getCostPrice(), true);
        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        Map<String, Object> data = setPostparam(goodsbean);

        Map<String, String> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("accept", "application/json");
        headersParams.put("access-token", token);
        LogUtil.e(GoodspublishControllerTAG, "params   " + data.toString(), true);
        LogUtil.e(GoodspublishControllerTAG, "url   https://www.goods-api.example/product/update/" + goodsbean.getId(), true);
        OkHttpUtils
                .put()
                .url("https://www.goods-api.example/product/update/" + goodsbean.getId())
                .content(new Gson().toJson(data))
                .headers(headersParams)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000).execute(new StringCallback() {

            String responsecode = "";
            String message = "";

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                JSONObject jObject = new JSONObject(string);
                responsecode = JSONUtils.getString(jObject, "code", "");
                LogUtil.d(GoodspublishControllerTAG, "productAdd" + string + responsecode + " " + message, true);
                uploadedurls.clear();
                tempuploadedurls.clear();
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(jObject, "message", "");
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(GoodspublishControllerTAG, "productAdd err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(GoodspublishControllerTAG, "productAdd onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {
                if (responsecode.equals("1")) {
                    activity.onModeChanged(IdiyMessage.UPDATE_GOODSUI, responsecode);
                    ToastUtils.showSafeToast(activity, "商品信息更新成功");
                } else {
                    activity.onModeChanged(IdiyMessage.UPDATE_GOODSBUTTONUI, responsecode);
                    ToastUtils.showSafeToast(activity, "商品信息更新失败:" + message);
                }
            }
        });


    }

    /**
     * Bean-only add used by uploadproduct. It sends the same request as the activity overload, but
     * with no activity to notify it shows a toast only when the code is not 1.
     */
    public void postProduct(HotGoods.GoodsBean goodsbean) {
        LogUtil.d(GoodspublishControllerTAG, "postproducthttps://www.goods-api.example/product/add", true);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        Map<String, Object> productPost = setPostparam(goodsbean);
        productPost.put("type",   "0");

        Map<String, String> headersParams = app.getrequestHeader();
        LogUtil.e(GoodspublishControllerTAG, "AAAAAAAAAAAtoken   " + productPost.toString(), true);
        OkHttpUtils
                .postString()
                .url("https://www.goods-api.example/product/add")
                .content(new Gson().toJson(productPost))
                .headers(headersParams)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000).execute(new StringCallback() {

                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject jObject = new JSONObject(string);
                        responsecode = JSONUtils.getString(jObject, "code", "");
                        LogUtil.d(GoodspublishControllerTAG, "productAdd" + string + responsecode + " " + message, true);
                        uploadedurls.clear();
                        tempuploadedurls.clear();
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jObject, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "productAdd err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(GoodspublishControllerTAG, "productAdd onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (!responsecode.equals("1")) {
                            ToastUtils.showSafeToast(app.getBaseContext(), "商品添加失败:" + message);
                        }
                    }
                });
    }

    /**
     * Bean-only update used by uploadproduct. Headers come from the application, and only failure
     * is reported, by toast.
     */
    public void putProduct(HotGoods.GoodsBean goodsbean) {
        LogUtil.d(GoodspublishControllerTAG, "putproducthttps://www.goods-api.example/product/add " + goodsbean.getPrice() + " " + goodsbean.getCostPrice(), true);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        Map<String, Object> data = setPostparam(goodsbean);

        Map<String, String> headersParams = app.getrequestHeader();
        LogUtil.e(GoodspublishControllerTAG, "params   " + data.toString(), true);
        LogUtil.e(GoodspublishControllerTAG, "url   https://www.goods-api.example/product/update/" + goodsbean.getId(), true);
        OkHttpUtils
                .put()
                .url("https://www.goods-api.example/product/update/" + goodsbean.getId())
                .content(new Gson().toJson(data))
                .headers(headersParams)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000).execute(new StringCallback() {

            String responsecode = "";
            String message = "";

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                JSONObject jObject = new JSONObject(string);
                responsecode = JSONUtils.getString(jObject, "code", "");
                LogUtil.d(GoodspublishControllerTAG, "productAdd" + string + responsecode + " " + message, true);
                // Only the URLs from this round's uploads are taken out of uploadedurls, so URLs
                // loaded through setUploadedurls remain. Example: uploadedurls [a, b, c] with
                // tempuploadedurls [c] leaves [a, b].
                for (String tempstr : tempuploadedurls) {
                    if (uploadedurls.contains(tempstr)) {
                        uploadedurls.remove(tempstr);
                    }
                }
                tempuploadedurls.clear();
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(jObject, "message", "");
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(GoodspublishControllerTAG, "productAdd err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(GoodspublishControllerTAG, "productAdd onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {
                if (!responsecode.equals("1")) {
                    ToastUtils.showSafeToast(app.getBaseContext(), "商品信息更新失败:" + message);
                }
            }
        });


    }

    /**
     * Maps the bean to the field names of the add and update bodies. The result is a new mutable
     * map, which postProduct relies on when it overwrites type.
     */
    private Map<String, Object> setPostparam(HotGoods.GoodsBean goodsbean) {
        HashMap<String, Object> productPost = new HashMap<>();
        // String concatenation turns a null code, category id or category name into the text null
        // rather than leaving the field out.
        productPost.put("productCode", "" + goodsbean.getProductCode());
        productPost.put("categoryId", "" + goodsbean.getCategoryId());
        productPost.put("selfCategory", "" + goodsbean.getCategoryName());
        productPost.put("costPrice", goodsbean.getcheckedStringCostPrice());
        productPost.put("imageUrls", goodsbean.getImageUrls());
        productPost.put("price", goodsbean.getcheckedStringPrice());
        productPost.put("productName", goodsbean.getProductName());
        productPost.put("productQuantity", goodsbean.getProductQuantity());
        productPost.put("productUnit", goodsbean.getProductUnit());
        productPost.put("remark", goodsbean.getRemark());
        productPost.put("specifications", goodsbean.getSpecifications());
        productPost.put("storeImageUrls", goodsbean.getStoreImageUrls());
        productPost.put("storeArea", goodsbean.getStoreArea());
        productPost.put("type", goodsbean.getType());
        return productPost;
    }


    /**
     * Attaches the controller's goods URLs, its store URLs and the current user's shop id to the
     * bean, then updates or adds it. The Context upload path calls this once every image has been
     * uploaded.
     */
    public void uploadproduct(HotGoods.GoodsBean goodsbean) {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        goodsbean.setImageUrls(getUploadedurls());
        goodsbean.setStoreImageUrls(getStoreimgurls());
        goodsbean.setShopId(app.getCurrentUser().getShopId());
        // An id of 0 or more is treated as an existing record and updated; a negative id, such as
        // -1, leads to an add.
        if (goodsbean.getId() >= 0) {
            putProduct(goodsbean);
        } else {
            postProduct(goodsbean);
        }

    }

}
