/*
 * Collects a consignee, phone number, picked province and city and a detail address, then creates
 * a receive address with a JSON POST or updates one with a JSON PUT. Opening the screen posts
 * MSG_LOAD_DATA to mHandler, which starts one background thread; that thread parses two asset JSON
 * files into three parallel lists for a cascading picker and reports back through the same
 * handler. The picker can only open after MSG_LOAD_SUCCESS sets isLoaded. Intent extras pick add
 * or edit mode, fill the fields when editing and preset the default-address checkbox.
 */
package com.veldalor.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.PickerCityAddressBean;
import com.veldalor.bean.PickerCountyAddressBean;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.GetJsonDataUtil;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.KeyBoardUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;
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
import org.json.JSONObject;

public class ReceiveAddressAddActivity extends BaseActivity {
    /**
     * Static so that the static putAddress can log under the same tag as postAddress.
     */
    private static String AddressAddActivityTAG="AddressAddActivityTAG";
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.edittxt_consignee)
    ClearEditText mEditConsignee;
    @BindView(R.id.edittxt_phone)
    ClearEditText mEditPhone;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.edittxt_add)
    ClearEditText mEditAddr;
    @BindView(R.id.checkbox_is_defualt)
    CheckBox mcheckDefualt;
    /**
     * 城市选择器
     */
    //三级联动效果
      //选项1
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    //选项2
    private  ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //选项3
    private  ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Message codes for mHandler: start loading, loading finished, and a parse error to report to
     * the user.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * The single loader thread; kept so that a repeated MSG_LOAD_DATA does not parse the data
     * again and append duplicate rows to the picker lists.
     */
    private Thread thread;
    /**
     * Written only in handleMessage, so it is set on the handler's thread, and read by viewClick
     * to decide whether the picker may open.
     */
    private boolean isLoaded = false;
    /*标记：是否只有这一条地址*/
    private boolean isOnlyAddress=true;

    /**
     * Filled by editAddress from extras or by the picker; province and city go into the request
     * body, while county is only stored here.
     */
    private String province="";
    private String city="";
    private String county="";

    /*标记：是添加地址还是编辑地址*/
    private int addressDoType=0;//0 添加地址 1 编辑地址
    /**
     * Built in a field initializer, so it uses the looper of the thread that creates the activity;
     * this lets the background parse hand its results back to UI-side code.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A second MSG_LOAD_DATA while a thread exists does nothing.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {// 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // After this, tapping the address text opens the picker instead of showing the
                    // wait toast.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Sent by parseData or parsecountyData when their JSON fails to parse.
                    ToastUtils.showSafeToast(ReceiveAddressAddActivity.this, "数据获取失败,请重试");
                    break;
            }
        }
    };



    @Override
    protected int getContentResourseId() {
        return R.layout.activity_receiveaddress_add;
    }




    @Override
    protected void init() {
        // Loading starts before the extras are read, so parsing runs while the form is being
        // filled.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        String name = (String) getIntent().getSerializableExtra("name");
        // The caller passes how many addresses already exist; 0 means this will be the only one.
        int addressSize = (int) getIntent().getSerializableExtra("addressSize");
        System.out.println("namenamename"+name+addressSize);
        // With at least one other address, the checkbox follows the "isdefault" extra; with none,
        // it is forced on and isOnlyAddress later makes the saved flag "true" whatever the box
        // shows.
        if (addressSize>=1) {
            isOnlyAddress = false;
            String isdefault = (String) getIntent().getSerializableExtra("isdefault");
            //是否是默认地址
            if (isdefault.equals("true"))
                mcheckDefualt.setChecked(true);
        } else {//如果没有其他地址,就直接把该地址设置成默认地址
            isOnlyAddress = true;
            mcheckDefualt.setChecked(true);
        }
        //编辑地址
        if (name!=null) {
            // Edit mode is chosen just by the presence of a "name" extra; createAddress then sends
            // a PUT with the "addressId" extra instead of a POST.
            addressDoType=1;
            editAddress();
        }
        else {//添加地址
            addressDoType=0;
        }
        // The toolbar's right button is the save action and runs the same validation and request
        // path as the save button.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAddress();
            }
        });
    }





    /**
     * 展示选择界面
     * @param view
     */
    @OnClick({R.id.txt_address})
    public void viewClick(View view){
        switch (view.getId()){
            case R.id.txt_address:
                // Before loading finishes, only a wait toast is shown; the keyboards are closed
                // first so the picker is not covered.
                if (isLoaded) {//省市区数据解析完毕才能打开
                    KeyBoardUtils.closeKeyboard(mEditConsignee, ReceiveAddressAddActivity.this);
                    KeyBoardUtils.closeKeyboard(mEditPhone, ReceiveAddressAddActivity.this);
                    KeyBoardUtils.closeKeyboard(mEditAddr, ReceiveAddressAddActivity.this);
                    ShowPickerView();
                } else {
                    ToastUtils.showSafeToast(ReceiveAddressAddActivity.this, "请稍等,数据获取中");

                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑地址  回填
     */
    private void editAddress(){
        // Refills the form from the extras; the "BigAddress" value is read but the address text is
        // rebuilt from the province and city extras, which also seed the fields sent on save.
        String name = (String) getIntent().getSerializableExtra("name");
        String phone = (String) getIntent().getSerializableExtra("phone");
        String address = (String) getIntent().getSerializableExtra("BigAddress");
        String smallAddress = (String) getIntent().getSerializableExtra("SmallAddress");
        province= (String) getIntent().getSerializableExtra("province");
        city= (String) getIntent().getSerializableExtra("city");
        mEditConsignee.setText(name);
        mEditConsignee.setSelection(name.length());//调整光标到文字最后面
        mEditPhone.setText(phone);
        // Same shape the picker writes: province followed by city, with no separator.
        mTxtAddress.setText(province+city);
        mEditAddr.setText(smallAddress);
    }


    /**
     * Save button handler that shows a short toast and then runs createAddress.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_saveaddress:
                Toast.makeText(this, "通过接口方式实现事件监听", Toast.LENGTH_SHORT).show();
                createAddress();
                break;
        }
    }
    /**新建一个订单地址*/
    public void createAddress(){
        // Builds an Address from the form and sends it; nothing is sent unless consignee, phone,
        // picked region and detail address are all non-empty.
        String username=mEditConsignee.getText().toString();
        String phone=mEditPhone.getText().toString();
        String smallAddress=mEditAddr.getText().toString();
        String address=mTxtAddress.getText().toString();
        // Example: region text "AB" and detail "Room 5" give "ABRoom 5" as the full address.
        String wholeAddress=address+smallAddress;
        // Checks run in order and stop at the first empty field, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(username)){
            ToastUtils.showSafeToast(ReceiveAddressAddActivity.this,"收件人为空,请检查");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showSafeToast(ReceiveAddressAddActivity.this,"联系电话为空,请检查");
            return;
        }
        if (TextUtils.isEmpty(smallAddress)||TextUtils.isEmpty(address)){
            ToastUtils.showSafeToast(ReceiveAddressAddActivity.this,"地址不完整,请检查");
            return;
        }
        // Long.valueOf requires the current user's id to be a decimal string.
        String userId=ShipmanageApplication.getApplication().getCurrentUser().getId();
        Address orderaddress=new Address();
        orderaddress.setUserId(Long.valueOf(userId));
        orderaddress.setName(username);//收货人
        orderaddress.setReceiverName(username);
        orderaddress.setPhone(phone);
        LogUtil.d("ReceiveAddress","ReceiveAddress mcheckDefualt::"+mcheckDefualt.isChecked(),true);
        // isOnlyAddress wins over the checkbox; otherwise the checkbox decides; the flag is stored
        // as the text "true" or "false".
        if (isOnlyAddress){
            LogUtil.d("ReceiveAddress","isOnlyAddress ReceiveAddress mcheckDefualt::"+orderaddress.getIsDefaulted(),true);
            orderaddress.setIsDefaulted("true");
        }
        else if (mcheckDefualt.isChecked()) {
            LogUtil.d("ReceiveAddress","mcheckDefualt isChecked() ReceiveAddress mcheckDefualt::"+orderaddress.getIsDefaulted(),true);
            orderaddress.setIsDefaulted("true");
        }
        else {
            LogUtil.d("ReceiveAddress","! mcheckDefualt.isChecked() ReceiveAddress mcheckDefualt::"+orderaddress.getIsDefaulted(),true);
            orderaddress.setIsDefaulted("false");}//是否为默认地址

        LogUtil.d("ReceiveAddress","ReceiveAddress mcheckDefualt::"+orderaddress.getIsDefaulted(),true);
        // Big address is the picker's province+city text and small address the typed detail; the
        // detail is also sent as detailAddress.
        orderaddress.setBigAddress(address);//大地址(省市的)
        orderaddress.setSmallAddress(smallAddress);//小地址
        orderaddress.setAddress(wholeAddress);
        orderaddress.setDetailAddress(smallAddress);
        orderaddress.setProvince(province);//省
        orderaddress.setCity(city);//市
        // addressDoType is 0 for add and 1 for edit, as set in init.
        if(addressDoType==0){
            postAddress(orderaddress);
        }
        else if(addressDoType==1){
            // The update is addressed by the id from the "addressId" extra, which putAddress
            // appends to the URL path.
            orderaddress.setId((String) getIntent().getSerializableExtra("addressId"));
            putAddress(orderaddress,ReceiveAddressAddActivity.this);
        }
    }

    /**POST新建一个订单地址*/
    private void postAddress(final Address orderaddress){
        LogUtil.d(AddressAddActivityTAG,"postAddress"+ "https://api.example/user/receiveAddress",true);
        String token="";
        token=ShipmanageApplication.getInstance().getCurrentUser().getToken();
        //拼上所有的有效参数
        Map<String,String> params=new HashMap<String,String>();
        // Only these six fields are sent. The "" + prefix turns each value into a String, so a
        // null value becomes the text "null"; detailAddress is put without it.
        params.put("isDefaulted", "" + orderaddress.getIsDefaulted());
        params.put("province", "" + orderaddress.getProvince());
        params.put("city", "" + orderaddress.getCity());
        params.put("detailAddress",orderaddress.getDetailAddress());
        params.put("receiverName", ""+orderaddress.getReceiverName());
        params.put("phone", ""+orderaddress.getPhone());
        Map<String,String> headers = new HashMap<String, String>();
        // The token from the current user goes in the "access-token" header; the body is the
        // params map serialized by Gson as a flat JSON object.
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);
        LogUtil.e(AddressAddActivityTAG,"AAAAAAAAAAAtoken   "+params.toString(),true);

        // Sends the POST with a 10 second connect timeout; the callback below reports the outcome.
        OkHttpUtils
                .postString()
                .url("https://api.example/user/receiveAddress")
                .content(new Gson().toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {

                    // Callback fields that carry the parsed code and message from
                    // parseNetworkResponse to onAfter.
                    String responsecode = "";
                    String message = "";
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(AddressAddActivityTAG,"AddressAdd err:"+e.toString() , true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(AddressAddActivityTAG,"AddressAdd onResponse"+response, true);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the body once and takes the "code" field; "1" means success, and
                        // only for other codes is "message" read for the failure toast.
                        String responseStr= response.body().string();
                        JSONObject jsonObject=new JSONObject(responseStr);
                        responsecode=JSONUtils.getString(jsonObject,"code","");
                        LogUtil.d(AddressAddActivityTAG,"AddressAdd"+responseStr+responsecode+" "+message, true);
                        //只有失败的时候才解析服务器返回的消息
                        if (!responsecode.equals("1")){
                            message=JSONUtils.getString(jsonObject,"message","");
                        }
                        // The returned string is what onResponse receives, so the raw body is not
                        // logged there.
                        return "";
                    }

                    @Override
                    public void onAfter(int id) {
                        // If no code was parsed, responsecode stays empty and the failure toast is
                        // shown; on success the screen closes and the toast is shown with the
                        // activity as context.
                        if(responsecode.equals("1"))
                        {
                            finish();
                            ToastUtils.showSafeToast(ReceiveAddressAddActivity.this,"地址添加成功");
                        }
                        else {
                            ToastUtils.showSafeToast(ReceiveAddressAddActivity.this,"地址添加失败"+message);
                        }
                    }
                });

    }
    /**
     *  修改一个地址    PUT
     * @param orderaddress
     * @param context
     */
    public static void putAddress(final Address orderaddress, final Context context) {
        // Static and given a Context, so it can be called with any context; it builds the same
        // body and headers as postAddress but sends a PUT and does not close the screen.
        String token = "";
        token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        //拼上所有的有效参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("isDefaulted", "" + orderaddress.getIsDefaulted());
        params.put("province", "" + orderaddress.getProvince());
        params.put("city", "" + orderaddress.getCity());
        params.put("detailAddress", orderaddress.getDetailAddress());
        params.put("receiverName", "" + orderaddress.getReceiverName());
        params.put("phone", "" + orderaddress.getPhone());
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", token);
        LogUtil.e(AddressAddActivityTAG, "AAAAAAAAAAA" + params.toString(), true);

        OkHttpUtils
                .put()
                .url("https://api.example/user/receiveAddress/" + orderaddress.getId())
                .content(new Gson().toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Same code and message hand-off as in postAddress.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(AddressAddActivityTAG, "getAddressList err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(AddressAddActivityTAG, "getAddressList onResponse" + response, true);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String responseStr = response.body().string();
                        LogUtil.d(AddressAddActivityTAG, "Addresschange" + responseStr, true);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        responsecode = JSONUtils.getString(jsonObject, "code", "");
                        //只有失败的时候才解析服务器返回的消息
                        if (!responsecode.equals("1")) {
                            message=JSONUtils.getString(jsonObject,"message","");
                        }
                        return "";
                    }

                    @Override
                    public void onAfter(int id) {
                        // Code "1" shows the success toast; anything else, including no parsed
                        // code, shows the failure toast, which does not include the server
                        // message.
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(context, "默认地址修改成功");
                        } else {
                            ToastUtils.showSafeToast(context, "默认地址修改失败");
                        }
                    }
                });

    }



    /**
     * 选择城市框
     *  城市联动
     */
    private void ShowPickerView() {// 弹出选择器
        // The three selected indices index the parallel lists directly, so they rely on
        // options2Items.get(i) and options3Items.get(i) matching province i.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2);

                      // Example: indices 2, 0, 1 give province = options1Items[2] name, city =
                      // options2Items[2][0], county = options3Items[2][0][1].
                      province=options1Items.get(options1).getPickerViewText();
                      city=options2Items.get(options1).get(options2);
                      county=options3Items.get(options1).get(options2).get(options3);

                mTxtAddress.setText(tx);
                // The chosen district name is put into the detail field as a starting value the
                // user can extend.
                mEditAddr.setText(options3Items.get(options1).get(options2).get(options3));
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists passed here are the ones built by initJsonData on the loader thread.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * 初始化数据
     */
    //省市区三级数据之间有依赖关系，在一个方法中一并解析，在子线程中执行
    private void initJsonData() {//解析数据
        // Runs on the loader thread. The first file gives provinces, cities and areas; the second
        // is used only to supply areas for cities that have none in the first.
        String province_json = GetJsonDataUtil.getJson(ReceiveAddressAddActivity.this, "province_data.json");//获取assets目录下的json文件数据
        String county_json = GetJsonDataUtil.getJson(ReceiveAddressAddActivity.this, "province.json");//获取assets目录下的json文件数据

        ArrayList<PickerCityAddressBean> jsonBean = parseData(province_json);//用Gson 转成实体
        ArrayList<PickerCountyAddressBean> countyBean = parsecountyData(county_json);//获取县区的json

        // Keyed by province name + city name with no separator, for example "A" + "B" gives "AB",
        // matching the lookup made below.
        HashMap<String,PickerCityAddressBean.CityBean> countyMap=new HashMap<>();

        // A repeated province and city pair keeps the city read last.
        for (int i=0;i<countyBean.size();i++){
            for (int j=0;j<countyBean.get(i).getCityList().size();j++){
                countyMap.put(countyBean.get(i).getName()+countyBean.get(i).getCityList().get(j).getName(),countyBean.get(i).getCityList().get(j));
            }
        }
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // Each pass appends one city list to options2Items and one list of area lists to
        // options3Items, keeping both aligned by index with options1Items.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            System.out.println("arealist citylistsize:::"+jsonBean.get(i).getCityList().size());
            String provincename=jsonBean.get(i).getName();

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //城市没有地区数据时从县区数据中查找
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    System.out.println("cityname:::"+CityName+jsonBean.get(i).getCityList().get(c).getName());
                    // Fallback for a city with a null or empty area list: take its areas from the
                    // map.
                    PickerCityAddressBean.CityBean countyCity=countyMap.get(provincename+CityName);
                    if (countyCity!=null){
                        List<String> arealist=countyCity.getArea();
                        System.out.println("arealist:::"+arealist);
                        City_AreaList.addAll(arealist);
                    }
                    else{
                        // A city found in neither source gets one empty-string area, so the third
                        // column always has an index 0 and the selection lookup does not go out of
                        // range.
                        City_AreaList.add("");}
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

        // Sent once the loops finish; a parse error only sends MSG_LOAD_FAILED earlier, and the
        // lists are built from whatever was parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);


    }
    /**
     * Expects an object with root.province as an array and maps each element to
     * PickerCityAddressBean with Gson; on any exception it keeps the beans already parsed and
     * reports failure.
     */
    public ArrayList<PickerCityAddressBean> parseData(String result) {//Gson 解析
        ArrayList<PickerCityAddressBean> detail = new ArrayList<>();
        try {
            JSONObject data=new JSONObject(result);
            JSONObject root=data.getJSONObject("root");
            JSONArray provinceArray=root.getJSONArray("province");
            Gson gson=new Gson();
            for (int i = 0; i < provinceArray.length(); i++) {
                PickerCityAddressBean entity = gson.fromJson(provinceArray.optJSONObject(i).toString(), PickerCityAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Called from the loader thread; the handler hands the failure toast to its own
            // looper.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Expects a top-level JSON array and maps each element to PickerCountyAddressBean; the error
     * handling is the same as in parseData.
     */
    public ArrayList<PickerCountyAddressBean> parsecountyData(String result) {//Gson 解析县区
        ArrayList<PickerCountyAddressBean> detail = new ArrayList<>();
        try {
            JSONArray provinceArray=new JSONArray(result);
            Gson gson=new Gson();
            for (int i = 0; i < provinceArray.length(); i++) {
                PickerCountyAddressBean entity = gson.fromJson(provinceArray.optJSONObject(i).toString(), PickerCountyAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Left empty; this activity handles its messages in mHandler instead.
     */
    @Override
    protected void handlerMessage(android.os.Message msg) {
    }
}
