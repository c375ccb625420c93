/*
 * Lets the user edit a shop profile (name, introduction, region, detail address, logo image and
 * background image) and submit it to the server. When the fragment starts, the fields are filled
 * from the application's current user, and a worker thread builds three index-aligned province,
 * city and area lists from two asset JSON files; mHandler marks them loaded so the region picker
 * can open. Images taken with the camera or picked from the gallery are kept in pathstring, keyed
 * by imgtype (1 for the logo, 2 for the background). On submit, each image is uploaded first and
 * its key is tracked in imgtypeupload. handlerMessage drains that list, and the profile JSON is
 * posted once it is empty. A successful reply copies the submitted values into the current user
 * and persists it. A static helper sends an Address as a PUT request, and another static helper
 * decodes an image file at reduced size.
 */
package com.veldalor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.QrcodeActivity;
import com.veldalor.activity.UserDutyActivity;
import com.veldalor.bean.PickerCityAddressBean;
import com.veldalor.bean.PickerCountyAddressBean;
import com.veldalor.bean.User;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.GetJsonDataUtil;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.KeyBoardUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several steps share state here. The province and city fields are written both by initdata and by
 * the picker, and read by postShopinfo. The imgtype, pathstring and imgtypeupload fields carry
 * image choices from click, to activity result, to upload, to submit.
 */
public class SetLogoFragment extends BaseFragment {

    @BindView(R.id.setlogofragment_layout)
    RelativeLayout mSubmitshopinfo;
    @BindView(R.id.img_addpic)
    ImageView mAddpic;
    @BindView(R.id.img_addbgimg)
    ImageView mAddbgpic;
    @BindView(R.id.edit_companyname)
    ClearEditText mEditcompanyname;
    @BindView(R.id.setlogo_managertext)
    TextView mTextmanager;
    @BindView(R.id.submit_shopinfo)
    Button mBtnsubmitshopinfo;
    @BindView(R.id.progress_loading)
    RelativeLayout progressBar;
    @BindView(R.id.edit_introduction)
    ClearEditText mEditintroduction;
    @BindView(R.id.edittxt_add)
    ClearEditText mEditAddr;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    /**
     * Holds the asset-parsing worker. It is never reset to null, so at most one parse thread is
     * started for each fragment instance, even if MSG_LOAD_DATA arrives again.
     */
    private Thread thread;
    /**
     * These message codes are handled only by mHandler, not by the base class's handlerMessage.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private static String SetlogoActivityTag = "SetlogoActivityTag";

    /**
     * Both request codes are passed to showphotoselect and compared in onActivityResult, so they
     * must stay distinct to tell a camera result from a gallery result.
     */
    private int REQ_CODE_CAMERA = 1;
    private int REQUEST_CODE_PICK_IMAGE = 2;

    /**
     * The three lists are index-aligned: options2Items.get(p) holds the city names of province p,
     * and options3Items.get(p).get(c) holds the area names of city c in that province. They are
     * filled on the worker thread and read by the picker.
     */
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set to true only by MSG_LOAD_SUCCESS, and checked before the region picker is opened.
     */
    private boolean isLoaded = false;
    private boolean isOnlyAddress = true;
    /**
     * Sent as provinceName and cityName by postShopinfo. They are restored from the user in
     * initdata and overwritten by a picker selection.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private int addressDoType = 0;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_set_logo;
    }

    @Override
    protected void initControl() {

    }

    @Override
    protected void handlerMessage(Message msg) {
        // Receives the image-upload completion messages for this fragment, with msg.obj holding
        // the image type key.
        switch (msg.what) {
            // an image upload has finished; msg.obj is the image type
            case IdiyMessage.UPDATE_SETLOGOUI:
                // Because msg.obj is typed Object, imgtypeupload.remove(msg.obj) calls
                // List.remove(Object) and removes the matching key value, not an index.
                ShipmanageApplication application = ShipmanageApplication.getInstance();
                // The logo key is cleared only once the current user's icon is non-empty. If the
                // icon is still empty, key 1 stays pending and this message does not lead to
                // postShopinfo.
                if (application.getCurrentUser().getIcon() != null && !application.getCurrentUser().getIcon().equals("")) {
                    if ((int) msg.obj == 1) {
                        imgtypeupload.remove(msg.obj);
                    }
                }
                if (application.getCurrentUser().getBackground() != null && !application.getCurrentUser().getBackground().equals("")) {
                    if ((int) msg.obj == 2) {
                        imgtypeupload.remove(msg.obj);
                    }
                }
                // Dropping the path means a later submit will not upload the same file again
                // through postimg.
                if(pathstring.containsKey(msg.obj)){
                    pathstring.remove(msg.obj);
                }
                // Example: with both images picked, imgtypeupload starts as [1, 2]. A message with
                // obj 1 leaves [2], and a message with obj 2 then leaves [], which triggers
                // postShopinfo.
                if (imgtypeupload.size() == 0) {
                    postShopinfo();
                }
                break;
        }
    }

    @Override
    protected void init() {
        // The views are filled before MSG_LOAD_DATA starts the asset parsing, so the form shows
        // the stored values while the picker lists are still loading.
        initdata();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @OnClick({R.id.img_head, R.id.img_addbgimg, R.id.img_addpic, R.id.setlogo_managertext, R.id.submit_shopinfo, R.id.txt_address})
    public void viewClick(View v) {
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        switch (v.getId()) {
            case R.id.img_head:
                Intent intent = new Intent(getActivity(), QrcodeActivity.class);
                intent.putExtra("mine", "true");
                startActivity(intent, true, true);
                break;
            case R.id.img_addbgimg:
                // imgtype tells onActivityResult which image the next camera or gallery result
                // belongs to; here 2 selects the background.
                imgtype = 2;
                application.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.img_addpic:
                imgtype = 1;
                application.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.setlogo_managertext:
                startmanager();
                break;
            case R.id.submit_shopinfo:
                // A length over 40 characters only shows a toast and leaves the button enabled, so
                // nothing is uploaded or posted.
                if (mEditintroduction.getText().length() > 40) {
                    ToastUtils.showSafeToast(getActivity(), "公司/店铺说明需要小于40字当前" + mEditintroduction.getText().length());
                    break;
                }
                // Hides the button and shows the progress view before the uploads start. They are
                // restored only in the onAfter of postShopinfo.
                setsubmitlayout(false);
                postimg();
                break;
            case R.id.txt_address:
                // The picker needs all three option lists, so until MSG_LOAD_SUCCESS has set
                // isLoaded, the click only shows a wait message.
                if (!isLoaded) {
                    ToastUtils.showSafeToast(getActivity(), "请稍等,数据获取中");
                } else {
                    KeyBoardUtils.closeKeyboard(mEditAddr, getActivity());
                    ShowPickerView();
                }
                break;
        }
    }

    /*
     **提交图片
     */
    List<Integer> imgtypeupload = new ArrayList<>();

    private void postimg() {
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        // With no images picked, the profile is posted at once. Otherwise one upload is started
        // per entry, and posting waits for handlerMessage to empty imgtypeupload.
        if (pathstring.size()>0) {
            for (Map.Entry<Integer, String> entry : pathstring.entrySet()) {
                Integer key = entry.getKey();
                String path_value = entry.getValue();
                application.uploadFile(SetLogoFragment.this, new File(path_value), key);
                imgtypeupload.add(key);
            }
        } else {
            postShopinfo();
        }
    }

    /*
     **提交店铺信息
     */
    private void postShopinfo() {
        // These values are read once here and captured by the callback, so onAfter stores exactly
        // what was sent, not the views' later text.
        String companyname = mEditcompanyname.getText().toString();
        String companyintroduction = mEditintroduction.getText().toString();
        String address = mTxtAddress.getText().toString();
        String addressdetail = mEditAddr.getText().toString();
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        String token = application.getCurrentUser().getToken();
        LogUtil.d(SetlogoActivityTag, "postinfo" + "https://www.shopservice.example/user/modifyBaseInfo", true);
        // icon, aliQrcode, tenQrcode and background are taken from the current user as stored, so
        // the request carries whatever image values the user object holds at this moment. The
        // introduction text fills both shopProfile and shopInfo.
        Map<String, Object> arraymap = new HashMap<>();
        arraymap.put("shopName", companyname);
        arraymap.put("icon", application.getCurrentUser().getIcon());
        arraymap.put("aliQrcode", application.getCurrentUser().getAliQrcode());
        arraymap.put("tenQrcode", application.getCurrentUser().getTenQrcode());
        arraymap.put("background", application.getCurrentUser().getBackground());
        arraymap.put("shopProfile", companyintroduction);
        arraymap.put("shopInfo", companyintroduction);
        arraymap.put("address", addressdetail);
        arraymap.put("provinceName", province);
        arraymap.put("cityName", city);
        arraymap.put("userid", application.getCurrentUser().getId());
        // The current user's token is sent in the access-token header with JSON content and accept
        // types.
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("accept", "application/json");
        header.put("access-token", token);
        LogUtil.e(SetlogoActivityTag, "AAAAAAAAAAAtoken   " + arraymap.toString() + "  " + "https://www.shopservice.example/user/modifyBaseInfo", true);
        // The body is the map serialized by Gson, and the connection timeout is 10 seconds.
        OkHttpUtils.postString().url("https://www.shopservice.example/user/modifyBaseInfo").content(new Gson().toJson(arraymap)).headers(header).mediaType(MediaType.parse("application/json")).build().connTimeOut(10000).execute(new StringCallback() {
            // These fields are written in parseNetworkResponse and read in onAfter. They start
            // empty, so a request that never parses a reply ends in the failure branch.
            String responsecode = "";
            String message = "";

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // A reply code of "1" counts as success. For any other code the server message is
                // kept, and an empty string is returned, so onResponse always receives "".
                String str = response.body().string();
                JSONObject json = new JSONObject(str);
                responsecode = JSONUtils.getString(json, "code", "");
                LogUtil.d(SetlogoActivityTag, SetlogoActivityTag + str + responsecode + " " + message, true);
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(json, "message", "");
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(SetlogoActivityTag, SetlogoActivityTag + " err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(SetlogoActivityTag, SetlogoActivityTag + " onResponse" + response, true);
            }

            // onAfter runs after both success and error, so the submit button is always restored.
            // On success, the submitted name, introduction, detail address, province and city are
            // copied into the current user and saved through putUser.
            @Override
            public void onAfter(int id) {
                ShipmanageApplication application = ShipmanageApplication.getInstance();
                setsubmitlayout(true);
                if (responsecode.equals("1")) {
                    application.getCurrentUser().setShopName(companyname);
                    application.getCurrentUser().setShopProfile(companyintroduction);
                    application.getCurrentUser().setShopInfo(companyintroduction);
                    application.getCurrentUser().setAddress(addressdetail);
                    application.getCurrentUser().setProvinceName(province);
                    application.getCurrentUser().setCityName(city);
                    application.putUser(application.getCurrentUser(), "", "", "");
                    ToastUtils.showSafeToast(getActivity(), "信息添加成功");
                } else {
                    ToastUtils.showSafeToast(getActivity(), "信息添加失败");
                }
            }
        });
    }


    /**
     * Swaps the submit button and the progress view, and also turns off button clicks while a
     * submit is running.
     */
    private void setsubmitlayout(boolean enabled) {
        mBtnsubmitshopinfo.setClickable(enabled);
        if (!enabled) {
            mBtnsubmitshopinfo.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            mBtnsubmitshopinfo.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /*
     ** 初始化基本信息
     */
    private void initdata() {
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        mTextmanager.setText("后台权限管理：https://www.shopservice.example/mweb");
        User user = application.getCurrentUser();
        // A null or empty icon or background still goes to GlideUtils, with null as the source.
        if (user.getIcon() != null && !user.getIcon().equals("")) {
            GlideUtils.portrait(getActivity(), user.getIcon(), mAddpic);
        } else {
            GlideUtils.portrait(getActivity(), null, mAddpic);
        }
        if (user.getBackground() != null && !user.getBackground().equals("")) {
            GlideUtils.loadBgimg(getActivity(), user.getBackground(), mAddbgpic);
        } else {
            GlideUtils.portrait(getActivity(), null, mAddbgpic);
        }
        // Each text field falls back to an empty string when the stored value is null or empty.
        if (user != null && user.getShopName() != null && !user.getShopName().equals("")) {
            mEditcompanyname.setText(user.getShopName());
        } else {

            mEditcompanyname.setText("");
        }
        if (user != null && user.getShopInfo() != null && !user.getShopInfo().equals("")) {
            mEditintroduction.setText(user.getShopInfo());
        } else {
            mEditintroduction.setText("");
        }
        if (user != null && user.getAddress() != null && !user.getAddress().equals("")) {
            mEditAddr.setText(user.getAddress());
        } else {
            mEditAddr.setText("");
        }
        // Province and city are restored only when the city name is non-empty. The label joins
        // them with no separator, just as the picker does.
        if (user != null && user.getCityName() != null && !user.getCityName().equals("")) {
            city = user.getCityName();
            province = user.getProvinceName();
            mTxtAddress.setText(user.getProvinceName() + user.getCityName());
        } else {
            mTxtAddress.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the form whenever the fragment is shown again after being hidden.
        if (!hidden) {
            initdata();
        }
    }

    /*
     ** 跳转到后台权限管理
     */
    private void startmanager() {
        Intent intent = new Intent(getActivity(), UserDutyActivity.class);
        intent.putExtra("dutytype", "manager");
        startActivity(intent);
    }

    /**
     * imgtype is 0 until an image button is clicked. pathstring maps 1 to the logo path and 2 to
     * the background path, and picking again for the same type replaces the earlier path.
     */
    int imgtype = 0;
    String temp_file_path = "";
    Map<Integer, String> pathstring = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        // The path comes from the application, and the camera result below reads that file.
        temp_file_path = application.getTemp_file_path();
        //版本支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showSafeToast(getActivity(), "需要打开存储权限，方便您上传图片");
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        } else {
            // The gallery result is handled whenever data is non-null, without checking
            // resultCode. The content URI is resolved to a file path through the MediaStore DATA
            // column.
            if (requestCode == REQUEST_CODE_PICK_IMAGE && (data != null)) {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getActivity().managedQuery(selectedImage, filePathColumns, null, null, null);
                int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                c.moveToFirst();
                String imagePath = c.getString(columnIndex);
                try {
                    File file = new File(imagePath);
                    // Only a file that exists is recorded, and its preview is shown in the
                    // ImageView that matches imgtype.
                    if (file.exists()) {
                        pathstring.put(imgtype, imagePath);
                        if (imgtype == 1) {
                            LogUtil.e(SetlogoActivityTag, "imgtype::" + imgtype, true);
                            GlideUtils.portraituri(getContext(), Uri.fromFile(file), mAddpic);
                        }
                        if (imgtype == 2) {
                            GlideUtils.portraituri(getContext(), Uri.fromFile(file), mAddbgpic);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("setlogofragment::" + imagePath + "  type::::" + imgtype);
            }
            // The camera result needs RESULT_OK and an existing file at the temporary path before
            // it is recorded and previewed.
            if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CAMERA) {
                if (temp_file_path != null) {
                    try {
                        File file = new File(temp_file_path);
                        if (file.exists()) {
                            pathstring.put(imgtype, temp_file_path);
                            if (imgtype == 1) {
                                GlideUtils.portraituri(getContext(), Uri.fromFile(new File(temp_file_path)), mAddpic);
                            }
                            if (imgtype == 2) {
                                GlideUtils.portraituri(getContext(), Uri.fromFile(new File(temp_file_path)), mAddbgpic);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("path1111===" + temp_file_path);
            }
        }
    }

    /*
     *设置图片尺寸
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            if ((options.outWidth >> i <= 180)
                    && (options.outHeight >> i <= 180)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                break;
            }
            i += 1;
        }
        return bitmap;
    }

    /**
     * Sends the Address fields as JSON in a PUT request to the receiveAddress path, with the
     * address id appended. Concatenating with "" turns a null field into the text "null". The
     * result is shown as a toast on the given context.
     */
    public static void putAddress(final Address address, final Context context) {
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        String token = application.getCurrentUser().getToken();
        Map<String, Object> arraymap = new HashMap<>();
        arraymap.put("isDefaulted", address.getIsDefaulted() + "");
        arraymap.put("province", address.getProvince() + "");
        arraymap.put("city", address.getCity() + "");
        arraymap.put("detailAddress", address.getDetailAddress());
        arraymap.put("receiverName", address.getReceiverName() + "");
        arraymap.put("phone", address.getPhone() + "");
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("accept", "application/json");
        header.put("access-token", token);
        LogUtil.e(SetlogoActivityTag, "AAAAAAAAAAA" + arraymap.toString(), true);
        OkHttpUtils.put().url("https://www.shopservice.example/user/receiveAddress/" + address.getId()).content(new Gson().toJson(arraymap)).headers(header).mediaType(MediaType.parse("application/json")).build().connTimeOut(10000).execute(new StringCallback() {
            String responsecode = "";
            String message = "";

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                LogUtil.d(SetlogoActivityTag, "Addresschange" + str, true);
                JSONObject json = new JSONObject(str);
                responsecode = JSONUtils.getString(json, "code", "");
                if (!responsecode.equals("1")) {
                    message = JSONUtils.getString(json, "message", "");
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(SetlogoActivityTag, "getAddressList err:" + e.toString(), true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(SetlogoActivityTag, "getAddressList onResponse" + response, true);
            }

            @Override
            public void onAfter(int id) {
                // As in postShopinfo, only a reply code of "1" counts as success.
                if (responsecode.equals("1")) {
                    ToastUtils.showSafeToast(context, "地址修改成功");
                } else {
                    ToastUtils.showSafeToast(context, "地址修改失败");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            initdata();
        }
    }

    /**
     * 通过OptionsPickerView 三级联动效果
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2);
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);
                mTxtAddress.setText(tx);
                mEditAddr.setText(options3Items.get(options1).get(options2).get(options3));
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 从assets目录中读取json
     */
    private void initJsonData() {//解析数据
        // The first asset provides the province and city lists; the second provides the fallback
        // area lists.
        String JsonData = GetJsonDataUtil.getJson(getActivity(), "province_data.json");
        String countyData = GetJsonDataUtil.getJson(getActivity(), "province.json");//获取assets目录下的json文件数据

        ArrayList<PickerCityAddressBean> jsonProvinceBean = parseData(JsonData);//用Gson 转成实体
        ArrayList<PickerCountyAddressBean> jsonCountyBean = parsecountyData(countyData);//用Gson 转成实体
        Map<String, PickerCityAddressBean.CityBean> countyMap = new HashMap<String, PickerCityAddressBean.CityBean>();
        for (int i = 0; i < jsonCountyBean.size(); i++) {
            for (int j = 0; j < jsonCountyBean.get(i).getCityList().size(); j++) {
                countyMap.put(jsonCountyBean.get(i).getName() + jsonCountyBean.get(i).getCityList().get(j).getName(), jsonCountyBean.get(i).getCityList().get(j));
            }
        }

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonProvinceBean;

        // Each province adds exactly one city list and one area list, and each city adds one area
        // list. This keeps all three lists index-aligned, as the picker needs.
        for (int i = 0; i < jsonProvinceBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            String provinceName = jsonProvinceBean.get(i).getName();

            for (int c = 0; c < jsonProvinceBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonProvinceBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市


                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // without area data, fall back to the county file, or an empty string so the three option lists stay aligned
                if (jsonProvinceBean.get(i).getCityList().get(c).getArea() == null
                        || jsonProvinceBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    PickerCityAddressBean.CityBean countyCity = countyMap.get(provinceName + CityName);
                    if (countyCity != null) {
                        City_AreaList.addAll(countyCity.getArea());
                    } else {
                        City_AreaList.add("");
                    }
                } else {
                    City_AreaList.addAll(jsonProvinceBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posting to mHandler makes the flag change on the handler's thread, not on this worker
        // thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Expects an object whose "root" holds a "province" array, and converts each element with
     * Gson. On any exception it posts MSG_LOAD_FAILED and returns the provinces parsed so far.
     */
    public ArrayList<PickerCityAddressBean> parseData(String result) {//Gson 解析
        ArrayList<PickerCityAddressBean> detail = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(result);
            JSONObject root = data.getJSONObject("root");
            JSONArray province = root.getJSONArray("province");
            Gson gson = new Gson();
            for (int i = 0; i < province.length(); i++) {
                PickerCityAddressBean entity = gson.fromJson(province.optJSONObject(i).toString(), PickerCityAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Expects a top-level JSON array of provinces. Failure is handled as in parseData, returning
     * the entries parsed before the error.
     */
    public ArrayList<PickerCountyAddressBean> parsecountyData(String result) {//Gson 解析
        ArrayList<PickerCountyAddressBean> detail = new ArrayList<>();
        try {
            JSONArray province = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < province.length(); i++) {
                PickerCountyAddressBean entity = gson.fromJson(province.optJSONObject(i).toString(), PickerCountyAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Messages sent from the worker thread are therefore handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A non-null thread means parsing has already been started, so a repeated
                    // MSG_LOAD_DATA starts nothing new.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                // A failure only shows a toast; nothing here starts a new parse.
                case MSG_LOAD_FAILED:
                    ToastUtils.showSafeToast(getActivity(), "数据获取失败,请重试");
                    break;
            }
        }
    };
}
