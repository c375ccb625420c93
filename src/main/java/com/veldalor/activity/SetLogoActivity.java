/*
 * Lets the current user edit a shop profile: a logo image, a background image, a shop name, a
 * short description, a province/city and a detail address. Values are filled in from the cached
 * user held by ShipmanageApplication, and saved by a JSON POST whose success also updates and
 * stores that cached user. Images come from the application's photo selector, and onActivityResult
 * uploads the chosen file tagged with imgtype. A worker thread builds a three-level
 * province/city/area list from two asset files, and the address picker opens only after the
 * main-thread handler marks that data as loaded. A static helper sends a PUT to update one saved
 * receive address.
 */
package com.veldalor.activity;

import android.Manifest;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout comes from getContentResourseId, and init runs initdata and starts the asset load;
 * views are bound by the BindView fields.
 */
public class SetLogoActivity extends BaseActivity {
    //图片选择
    private static String SetlogoActivityTag = "SetlogoActivityTag";
    /**
     * Request codes passed to showphotoselect and matched again in onActivityResult to tell a
     * camera result from a gallery pick.
     */
    private int REQ_CODE_CAMERA = 0x01;
    private int REQUEST_CODE_PICK_IMAGE = 0x02;
    //logo图标
    @BindView(R.id.setlogofragment_layout)
    RelativeLayout mSubmitshopinfo;
    @BindView(R.id.img_addpic)
    ImageView mAddpic;
    @BindView(R.id.img_addbgimg)
    ImageView mAddbgpic;
    //公司信息
    @BindView(R.id.edit_companyname)
    ClearEditText mEditcompanyname;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.edittxt_add)
    ClearEditText mEditAddr;
    @BindView(R.id.edit_introduction)
    ClearEditText mEditintroduction;
    // 地址
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    /**
     * Parallel picker columns: options2Items holds city names for the province at the same index
     * in options1Items, and options3Items holds area names for the city at the same pair of
     * indices, so all three must be filled in the same loop order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Holds the single loader thread; a non-null value stops MSG_LOAD_DATA from starting a second
     * load that would append duplicate entries to the city and area lists.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set only on the main thread by MSG_LOAD_SUCCESS; while it is false, tapping the address
     * field shows a wait message and does not open the picker.
     */
    private boolean isLoaded = false;
    private boolean isOnlyAddress=true;;
        /**
         * Current province and city sent by postShopinfo; they come either from the cached user in
         * initdata or from the picker selection, whichever happened last.
         */
        private String province="";
        private String city="";
        private String  county="";
    private int addressDoType=0;
    /**
     * Created on the thread that builds the activity, so every message, including those sent by
     * the loader thread, is handled on that thread, where touching isLoaded and showing toasts is
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // MSG_LOAD_DATA is sent from init, so this guard matters when init runs again
                    // on the same instance.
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
                // Parse failures send this message, and initJsonData still sends MSG_LOAD_SUCCESS
                // afterwards, so the picker can open with whatever lists were built.
                case MSG_LOAD_FAILED:
                    ToastUtils.showSafeToast(SetLogoActivity.this, "数据获取失败,请重试");
                    break;
            }
        }
    };
    @Override
    protected void handlerMessage(Message msg) {
        // The check against a destroyed activity keeps the image loader from being handed a dead
        // context; imgtype limits the refresh to the image the user last chose, 1 for the logo and
        // 2 for the background.
        if(msg.what==IdiyMessage.UPDATE_SETLOGOUI && !isDestroyed()) {
            ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
            if(shipmanageApplication.getCurrentUser().getIcon()!=null &&
                    !shipmanageApplication.getCurrentUser().getIcon().equals("")&&imgtype==1)
                GlideUtils.portrait(this,shipmanageApplication.getCurrentUser().getIcon(),
                        mAddpic);
            if(shipmanageApplication.getCurrentUser().getBackground()!=null &&
                    !shipmanageApplication.getCurrentUser().getBackground().equals("")&&
                    imgtype==2)
                GlideUtils.loadBgimg(this,shipmanageApplication.getCurrentUser().getBackground(),
                        mAddbgpic);
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_set_logo;
    }

    @Override
    protected void init() {
        initdata();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }
    /**
     * Copies the cached user into the form; a null or empty text field shows as an empty string,
     * and a missing image falls back to GlideUtils.portrait with a null source.
     */
    private  void  initdata()
    {
        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
        User user=shipmanageApplication.getCurrentUser();
        // When checkUserType returns true, the whole shop-info layout is hidden and none of the
        // fields below are filled.
        if(user.checkUserType())
        {mSubmitshopinfo.setVisibility(View.GONE);
        } else {
            if( user!=null&&
                    user.getIcon()!=null &&!user.getIcon().equals("")) {
                GlideUtils.portrait(this, user.getIcon(), mAddpic);
            } else {
                GlideUtils.portrait(this, null, mAddpic);
            }
            if(user!=null&&
                    user.getBackground()!=null &&!user.getBackground().equals("")) {
                GlideUtils.loadBgimg(this, user.getBackground(), mAddbgpic);
            } else {
                GlideUtils.portrait(this, null, mAddbgpic);
            }
            if(user!=null&&
                    user.getShopName()!=null &&
                    !user.getShopName().equals(""))
                mEditcompanyname.setText(user.getShopName());
            else  mEditcompanyname.setText("");
            if(user!=null&&
                    user.getShopInfo()!=null &&
                    !user.getShopInfo().equals(""))
                mEditintroduction.setText(user.getShopInfo());
            else  mEditintroduction.setText("");
            if(user!=null&&user.getAddress()!=null &&
                    !user.getAddress().equals(""))
                mEditAddr.setText(user.getAddress());
            else mEditAddr.setText("");
            // Province and city are shown joined without a separator, so province "A" and city "B"
            // display as "AB". Copying them into the fields lets a submit without reopening the
            // picker still send the stored values.
            if(user!=null&&user.getCityName()!=null &&
                    !user.getCityName().equals("")) {
                city=user.getCityName();;
                province=user.getProvinceName();
                mTxtAddress.setText(user.getProvinceName() + user.getCityName());
            }else mTxtAddress.setText("");
        }
    }
    /**
     * The form is reloaded from the cached user on every resume, so it reflects any update saved
     * by postShopinfo or made by an upload while the activity was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkusertype();
        initdata();
    }
    @OnClick({R.id.img_addpic,R.id.img_addbgimg,R.id.txt_address,R.id.submit_shopinfo})
    public void viewClick(View v) {
        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
        switch (v.getId()) {
            case R.id.img_addpic:
                // imgtype is set before the selector opens so that onActivityResult and
                // handlerMessage know which image the result belongs to.
                imgtype=1;
                shipmanageApplication.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE,"logo");
                break;
            case R.id.img_addbgimg:
                imgtype=2;
                shipmanageApplication.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE,"logo");
                break;
            case R.id.submit_shopinfo:
                // The limit is strict: a 40-character description is sent, and a 41-character one
                // is rejected with its current length shown in the toast.
                if(mEditintroduction.getText().length()>40)
                {
                    ToastUtils.showSafeToast(this,"公司/店铺说明需要小于40字当前"+mEditintroduction.getText().length());
                } else postShopinfo();
                break;
            case R.id.txt_address:
                if (isLoaded) {
                    KeyBoardUtils.closeKeyboard(mEditAddr, this);
                    ShowPickerView();
                } else {
                    ToastUtils.showSafeToast(this, "请稍等,数据获取中");
                }
                break;
            case R.id.img_head:
                Intent intent = new Intent(this, QrcodeActivity.class);
                intent.putExtra("mine", "true");
                startActivity(intent, true, true);
                break;

        }
    }
    /**
     * The name, description and detail address are read into local variables so the callback below
     * can write exactly the submitted values into the cached user.
     */
    private  void  postShopinfo()
    {
        String companyname=mEditcompanyname.getText().toString();
        String companyintroduction=mEditintroduction.getText().toString();
        mTxtAddress.getText().toString();
        String  addressdetail= mEditAddr.getText().toString();
        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
        String token =shipmanageApplication.getCurrentUser().getToken();
        LogUtil.d(SetlogoActivityTag, "postinfo" + "https://api.shopinfo.example/user/modifyBaseInfo", true);
        Map<String, String> params = new HashMap<>();//基础信息
        params.put("shopName", companyname);
        // The image and QR-code fields are resent unchanged from the cached user so the request
        // carries them alongside the edited text.
        params.put("icon", shipmanageApplication.getCurrentUser().getIcon());
        params.put("aliQrcode", shipmanageApplication.getCurrentUser().getAliQrcode());
        params.put("tenQrcode", shipmanageApplication.getCurrentUser().getTenQrcode());
        params.put("background", shipmanageApplication.getCurrentUser().getBackground());
        // The description is sent twice, under shopProfile and under shopInfo, and both fields are
        // stored locally on success.
        params.put("shopProfile", companyintroduction);
        params.put("shopInfo", companyintroduction);
        params.put("address", addressdetail);
        params.put("provinceName", province);
        params.put("cityName", city);
        params.put("userid", shipmanageApplication.getCurrentUser().getId());
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("accept","application/json");
        header.put("access-token", token);
        LogUtil.e(SetlogoActivityTag, "AAAAAAAAAAA"+"token   "+params.toString()+"  "+"https://api.shopinfo.example/user/modifyBaseInfo", true);
        // The map is serialized by Gson into a JSON body sent with a JSON media type, the user's
        // token goes in the access-token header, and the connect timeout is 10000 ms.
        OkHttpUtils
                .postString()
                .url("https://api.shopinfo.example/user/modifyBaseInfo")
                .content(new Gson().toJson(params))
                .headers(header)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000L)//连接阻塞时长
                .execute(new StringCallback() {
                    // Per-request state written by parseNetworkResponse and read in onAfter; it
                    // starts empty, so a request that fails before a response is parsed counts as
                    // a failure.
                    String responsecode = "";
                    String message = "";
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        LogUtil.d(SetlogoActivityTag, "SetlogoActivityTag" + str+responsecode+" "+message, true);
                        // A code other than "1" is treated as an error, and only then is the
                        // server's message kept.
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jsonObject, "message", "");
                        }
                    // The parsed string is not used; the outcome travels through responsecode.
                    return "";
                }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(SetlogoActivityTag, "SetlogoActivityTag err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(SetlogoActivityTag, "SetlogoActivityTag onResponse" + response, true);
                    }

                    // The result is decided here rather than in onResponse, so one of the two
                    // toasts shows after every request, whether the call succeeded or raised an
                    // error.
                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
                        if(responsecode.equals("1")) {
                            shipmanageApplication.getCurrentUser().setShopName(companyname);
                            shipmanageApplication.getCurrentUser().setShopProfile(companyintroduction);
                            shipmanageApplication.getCurrentUser().setShopInfo(companyintroduction);
                            shipmanageApplication.getCurrentUser().setAddress(addressdetail);
                            shipmanageApplication.getCurrentUser().setProvinceName(province);
                            shipmanageApplication.getCurrentUser().setCityName(city);
                            // Only a "1" code updates the in-memory user and then stores it with
                            // putUser, which is what later initdata calls read back.
                            shipmanageApplication.putUser(shipmanageApplication.getCurrentUser(), "", "", "");
                            ToastUtils.showSafeToast(SetLogoActivity.this, "信息添加成功");
                        }
                        else {
                            ToastUtils.showSafeToast(SetLogoActivity.this, "信息添加失败");
                        }
                    }
                });

    }
    /**
     * Static so any screen can update a saved receive address: the address id goes into the URL
     * path and the other fields go into a JSON body with the current user's token, and the given
     * context is used only for the result toast.
     */
    public  static   void  putAddress(Address address,  final Context context)
    {
        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
        String token =shipmanageApplication.getCurrentUser().getToken();
        Map<String, String> params = new HashMap<>();
        // Prefixing with an empty string turns numbers or null into text, so a null receiver name
        // is sent as the text "null"; detailAddress is added without that conversion.
        params.put("isDefaulted", ""+address.getIsDefaulted());
        params.put("province", ""+address.getProvince());
        params.put("city", ""+address.getCity());
        params.put("detailAddress", address.getDetailAddress());
        params.put("receiverName", ""+address.getReceiverName());
        params.put("phone", ""+address.getPhone());
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("accept","application/json");
        header.put("access-token", token);
        LogUtil.e(SetlogoActivityTag, "AAAAAAAAAAA"+params.toString(), true);
        OkHttpUtils
                .put()
                .url("https://api.shopinfo.example/user/receiveAddress/"+address.getId())
                .content(new Gson().toJson(params))
                .headers(header)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000L)//连接阻塞时长
                .execute(new StringCallback() {
                    String responsecode = "";
                    String message = "";
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        LogUtil.d(SetlogoActivityTag, "Addresschange" + str, true);
                        JSONObject jsonObject = new JSONObject(str);
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(jsonObject, "message", "");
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
                        // As in postShopinfo, only a "1" code counts as success, and a network
                        // error leaves the code empty, so the failure toast is shown.
                        if(responsecode.equals("1")) {
                            ToastUtils.showSafeToast(context, "地址修改成功");

                        } else {
                            ToastUtils.showSafeToast(context, "地址修改失败" );
                        }
                    }
                }) ;
    }

    //显示选择器
    private void ShowPickerView() {// 弹出选择器
        // The listener gets one index per column; the same pair of indices selects the row in each
        // parallel list, so options1 = 0 and option2 = 1 give the province at index 0 and the
        // second city of that province.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2);
                province=options1Items.get(options1).getPickerViewText();
                city=options2Items.get(options1).get(option2);
                county=options3Items.get(options1).get(option2).get(options3);
                mTxtAddress.setText(tx);
                // The picked area name replaces the detail-address field; the user can then type
                // the rest of the address after it.
                mEditAddr.setText(options3Items.get(options1).get(option2).get(options3));
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must match in shape, which initJsonData guarantees by giving each city
        // at least one area entry.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the loader thread; it reads both assets, merges them, and finally posts
     * MSG_LOAD_SUCCESS for the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = GetJsonDataUtil.getJson(this, "province_data.json");//获取assets目录下的json文件数据
        String countyJsonData = GetJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<PickerCityAddressBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        ArrayList<PickerCountyAddressBean> countyBeen = parsecountyData(countyJsonData);
        // 映射对象：省名+市名 -> 县区数据
        HashMap<String, PickerCityAddressBean.CityBean> countyMap= new HashMap<>();

        // The lookup key is the province name joined directly to the city name, so a province "P"
        // with a city "C" is stored under "PC" and matched the same way below.
        for (int i=0;i<countyBeen.size();i++){
            for(int j=0;j<countyBeen.get(i).getCityList().size();j++){
                countyMap.put(countyBeen.get(i).getName()+ countyBeen.get(i).getCityList().get(j).getName(),countyBeen.get(i).getCityList().get(j));
            }
        }
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        // options1Items is replaced with the parsed list, while options2Items and options3Items
        // are appended to, so the lists line up only when the load runs once.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            String pName=jsonBean.get(i).getName();
            String cName="";
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                cName=jsonBean.get(i).getCityList().get(c).getName();
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    PickerCityAddressBean.CityBean countyCity=countyMap.get(pName+cName);
                if(countyCity!=null) {
                    City_AreaList.addAll(countyCity.getArea());
                } else
                        City_AreaList.add("");
                } else City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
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
        // Sent after both parse steps whatever their outcome; a parse error has already posted
        // MSG_LOAD_FAILED first.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
    /**
     * Expects an object whose "root" member holds a "province" array; each element is converted
     * back to a string and mapped by Gson into one bean.
     */
    public ArrayList<PickerCityAddressBean> parseData(String result) {//Gson 解析
        ArrayList<PickerCityAddressBean> detail = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(result);
            JSONObject root=data.getJSONObject("root");
            JSONArray province=root.getJSONArray("province");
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
     * The second asset is a plain top-level array of province objects, each mapped to a county
     * bean whose city list feeds the lookup map.
     */
    public ArrayList<PickerCountyAddressBean> parsecountyData(String result) {//Gson 解析
        ArrayList<PickerCountyAddressBean> countyAddressBean = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                PickerCountyAddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), PickerCountyAddressBean.class);
                countyAddressBean.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return countyAddressBean;
    }
    /**
     * imgtype 0 means no image was chosen yet, 1 the logo and 2 the background; temp_file_path
     * holds the camera output path and is read again from the application on each result.
     */
    int imgtype=0;
    String temp_file_path = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShipmanageApplication shipmanageApplication=ShipmanageApplication.getInstance();
        temp_file_path =shipmanageApplication.getTemp_file_path();
        // On Android 6.0 and above, without read-storage permission, the result is not processed:
        // the app either explains why it needs the permission or asks for it, and the user must
        // choose the image again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showSafeToast(this, "需要打开存储权限，方便您上传图片");
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
        } else {

                // A gallery pick is handled whenever intent data is present, without checking
                // resultCode; the content Uri is turned into a file path through the MediaStore
                // DATA column of the first row.
                if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = managedQuery(selectedImage, filePathColumns, null, null, null);
                    int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    c.moveToFirst();
                    String picturePath = c.getString(columnIndex);
                    try {
                        // Upload happens only if the resolved file exists; any exception from
                        // creating or uploading the file is caught and printed, so a bad path does
                        // not end the activity.
                        if(new File(picturePath).exists())
                            shipmanageApplication.uploadFile(this, new File(picturePath),imgtype );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println( "setlogofragment::" + picturePath+"  type::::"+imgtype);
                }
                // A camera result needs RESULT_OK and carries no data; the picture is read from
                // the path the application stored before launching the camera.
                if (resultCode == RESULT_OK && requestCode == REQ_CODE_CAMERA) {
                    //摄影图片
                    if(temp_file_path!=null)
                        try {
                            if(new File(temp_file_path).exists())
                                shipmanageApplication.uploadFile(this, new File(temp_file_path),imgtype );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    System.out.println( "path1111===" + temp_file_path );
                }
        }

    }
    /***
     * 按宽高不超过 180 的采样率压缩图片
     */
    public static Bitmap revitionImageSize(String path ) throws IOException {
        // The first pass decodes bounds only, so no pixels are loaded and the stream is closed
        // before the real decode.
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;

        // The shift halves both sides on each step until neither is above 180. For a 1000 by 600
        // image: i = 1 gives 500, i = 2 gives 250, and i = 3 gives 125 by 75, so the sample size
        // is 2 to the power 3, which is 8.
        while (true) {
            if ((options.outWidth >> i <= 180)
                    && (options.outHeight >> i <= 180)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int)Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                // This decode uses a fresh stream, because the first one has already been consumed
                // and closed.
                bitmap = BitmapFactory.decodeStream(in, null, options);
                break;
            }
            i += 1;
        }
        return bitmap;
    }

}
