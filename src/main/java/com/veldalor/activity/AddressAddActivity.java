/*
 * Provides the screen for creating or editing a receiving address. When the intent carries a name
 * it fills the form from extras and later sends a PUT for that address id; otherwise it sends a
 * POST for a new address. On save, the form is validated and copied into an Address, and the
 * request map is built from it. Province, city and county lists for a three-level picker are
 * parsed from two asset JSON files on a background thread that mHandler starts. Cities with no
 * areas borrow their area lists from the second file. The picked province and city are kept in
 * fields until save.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.PickerCityAddressBean;
import com.veldalor.bean.PickerCountyAddressBean;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.GetJsonDataUtil;
import com.veldalor.utils.JSONUtils;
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

/**
 * 新建 收货地址的界面
 *
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static because the static putAddress also logs with it.
     */
    private static String AddressAddActivityTAG="AddressAddActivityTAG";

    //标题栏，收件人姓名，收件人手机号，省级市级地址，详细地址，默认地址选择按钮。
    @BindView(R.id.toolbar) EnjoyshopToolBar mToolBar;
    @BindView(R.id.edittxt_consignee) ClearEditText mEditConsignee;
    @BindView(R.id.edittxt_phone) ClearEditText mEditPhone;
    @BindView(R.id.txt_address) TextView mTxtAddress;
    @BindView(R.id.edittxt_add)
    ClearEditText mEditAddr;
    @BindView(R.id.checkbox_is_defualt)
    CheckBox mcheckDefualt;


    /**
     * 添加默认地址时，或者只有一条地址时，所选中的默认值，默认为True
     */
    private boolean isOnlyAddress=true;


    /**
     * 消息
     * 一个是初始化Json,
     * 一个是初始化Json成功，
     * 一个是初始化Json失败
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    /**
     * MSG_LOAD_SUCCESS and MSG_LOAD_FAILED are posted from the parser thread and handled by
     * mHandler on the thread that created it.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    //存储时选择的省市区名
    private String province="";
    /**
     * city is set either from extras in editAddress or by the picker. county is set only by the
     * picker and is not copied into the Address.
     */
    private String city="";
    private String county = "";


    /**
     * 新建地址为0，编辑地址为1
     */
    private int addressDoType=0;


    /**
     * 这三个集合是供 OptionsPickerView使用的 三级集合，一级为省，二级为市，三级为县
     */
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items by index: options2Items.get(i) holds the city names of province i,
     * and options3Items.get(i).get(c) holds the areas of city c in that province. The picker
     * indexes all three lists with the same positions, so their order must match.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Kept so repeated MSG_LOAD_DATA messages start at most one parser thread.
     */
    private Thread thread;

    /**
     * 判断Json文件是否加载完毕
     */
    private boolean isLoaded = false;

    /**
     * 处理省市区数据加载状态的消息
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        // initJsonData runs off the main thread and reports back only by posting
                        // messages to this handler.
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:

                    // The only place that marks the picker lists as fully built.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // parseData and parsecountyData each post this on their own exception, so one
                    // load can show this toast twice.
                    ToastUtils.showSafeToast(AddressAddActivity.this, "数据获取失败,请重试");
                    break;
            }
        }
    };

    @Override
    protected int getContentResourseId() {
        // Layout whose view ids the binding class looks up for the annotated fields.
        return R.layout.activity_receiveaddress_add;
    }

    /**
     * Posts MSG_LOAD_DATA first so parsing runs while the form is set up. addressSize is unboxed
     * from Integer, so callers must always pass it. When it is at least 1, the isdefault extra
     * must also be present or equals throws.
     */
    @Override
    protected void init() {



        //初始化城市选择的文件  运用的也是异步消息的机制
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        String name=(String)getIntent().getSerializableExtra("name");
        int addressSize=(Integer)getIntent().getSerializableExtra("addressSize");

        System.out.println("namenamename"+name+addressSize);
            //判断是否是默认值
        if(addressSize>=1){
            // With existing addresses, the checkbox follows the isdefault extra. With none, it is
            // forced on and createAddress marks the address default regardless of the box.
            isOnlyAddress=false;//代表不是第一个地址
        //看默认值是否栓
        if (((String)getIntent().getSerializableExtra("isdefault")).equals("true"))
        {
            mcheckDefualt.setChecked(true);
        }

        }
        else {
            isOnlyAddress=true;
            mcheckDefualt.setChecked(true);
        }


        //这个页面是新建还是编辑
        if(name!=null){
            // A non-null name extra is what selects edit mode; editAddress relies on name being
            // non-null.
            addressDoType=1;//这是编辑页面
            editAddress();
        }
        else {
            addressDoType=0;//这是新建界面
        }

        // A null icon leaves the toolbar with no right-hand action on this screen.
        mToolBar.setRightButtonIcon(null);
    }


    //按钮的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the save button is handled; clicks on any other view fall through.
            case R.id.btn_saveaddress:
                Toast.makeText(AddressAddActivity.this, "通过接口方式实现事件监听", Toast.LENGTH_SHORT).show();
                createAddress();
                break;
        }
    }

    /**
     * The address line is rebuilt as province followed by city, with no separator. For example,
     * province P and city C show as "PC". The BigAddress extra is read but not displayed, and
     * county keeps its initial empty value.
     */
    private   void editAddress(){
        String name=(String)getIntent().getSerializableExtra("name");
        String phone=(String)getIntent().getSerializableExtra("phone");
        String bigAddress=(String)getIntent().getSerializableExtra("BigAddress");
        String smallAddress=(String)getIntent().getSerializableExtra("SmallAddress");

        province=(String)getIntent().getSerializableExtra("province");
        city=(String)getIntent().getSerializableExtra("city");

        mEditConsignee.setText(name);
        // Places the cursor after the prefilled name.
        mEditConsignee.setSelection(name.length());
        mEditPhone.setText(phone);
        mTxtAddress.setText(province+city);
        mEditAddr.setText(smallAddress);

    }


    /**
     * 新建地址
     */
    public void createAddress(){

        String consignee = mEditConsignee.getText().toString();
        String phone = mEditPhone.getText().toString();
        String detailAddr = mEditAddr.getText().toString();
        // Holds picker text or the province+city text from editAddress; it is empty until one of
        // them has run.
        String bigAddress = mTxtAddress.getText().toString();
        String fullAddress=bigAddress+detailAddr;


        //必须要填选内容。
        if (TextUtils.isEmpty(consignee)) {
            // Checks run in order: consignee, phone, then both address parts. The first empty
            // field shows its toast and returns, so nothing is sent and the screen stays open.
            ToastUtils.showSafeToast(this, "收件人为空,请检查");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "联系电话为空,请检查");
            return;
        } else if (TextUtils.isEmpty(detailAddr) || TextUtils.isEmpty(bigAddress)) {
            ToastUtils.showSafeToast(this, "地址不完整,请检查");
            return;
        }

        //一条地址信息，包括收货地址的哪条地址      用户的信息   用Address实体

        //用户的id 需要从Application单例类中获取
        String user_Id= ShipmanageApplication.getApplication().getCurrentUser().getId();
        // Long.valueOf throws NumberFormatException if the current user's id is not numeric.
        Address address = new Address();
        address.setUserId(Long.valueOf(user_Id));
        address.setName(consignee);
        address.setReceiverName(consignee);
        address.setPhone(phone);
        boolean isdefault = mcheckDefualt.isChecked();

        //如果用户只有一个地址，就默认他为默认地址
        if (isOnlyAddress){
            // isOnlyAddress wins over the checkbox, so the first address is always sent as
            // default.
            address.setIsDefaulted("true");
        }else {
            if (mcheckDefualt.isChecked()){
                address.setIsDefaulted("true");}
            else address.setIsDefaulted("false");
        }

        // Only province, city, detailAddress, receiverName, phone and the default flag reach the
        // request maps built from this object.
        address.setBigAddress(bigAddress);
        address.setSmallAddress(detailAddr);
        address.setAddress(fullAddress);
        address.setDetailAddress(detailAddr);
        address.setProvince(province);
        address.setCity(city);




        // 0 means create (POST) and 1 means edit (PUT). Any other value sends nothing but still
        // finishes the screen.
        if (addressDoType==0){
            //这是新建地址  postAddress
            postAddress(address);
        }
        else if (addressDoType==1){
            //这是编辑地址 putAddress
            address.setId((String)getIntent().getSerializableExtra("addressId"));
           // The addressId extra becomes the last path segment of the PUT URL, so it must be
           // present in edit mode.
           putAddress(address,this);
        }

        // Runs right after the asynchronous request starts; the outcome is reported later only
        // through the callback's toast.
        finish();
    }


        /**
         * postAddress
         */
        private   void postAddress( Address address){


        // Logs the endpoint being called, at debug level.
        LogUtil.d(AddressAddActivityTAG, "postAddresshttps://api.shop.example/user/receiveAddress", true);
        // The current user's token is sent in the access-token header; both the user and the token
        // must be available here.
        String tokenToHeader = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        //再使用post请求，用address值去请求增加的地址
        Map<String, String> maps = new HashMap<>();


        // The "" + prefix turns a null value into the text "null". detailAddress has no prefix, so
        // a null there stays null in the map.
        maps.put("isDefaulted", "" + address.getIsDefaultAddress());
        maps.put("province", ""+address.getProvince());
        maps.put("city", ""+address.getCity());
        maps.put("detailAddress", address.getDetailAddress());
        maps.put("receiverName", "" + address.getReceiverName());
        maps.put("phone", "" + address.getPhone());


        // Body and accepted response are both declared JSON, matching the Gson-serialized map
        // below.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", tokenToHeader);

        LogUtil.e(AddressAddActivityTAG, "AAAAAAAAAAAtoken" + "   "+maps.toString(), true);
        // Sends the map as a JSON string body with a 10-second connect timeout. execute returns at
        // once, and the callback below receives the result.
        OkHttpUtils
                .postString()
                .url("https://api.shop.example/user/receiveAddress")
                .content(new Gson().toJson(maps))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build().connTimeOut(10000)
                .execute(new StringCallback() {//发送异步http请求，传入Callback即可。
                    // Per-request state written in parseNetworkResponse and read in onAfter to
                    // choose the toast.
                    String responsecode = "";
                    String message = "";
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body can be read only once, so it is kept in a local and
                        // parsed from there.
                        final String string=response.body().string();//返回String 数据
                        JSONObject json = new JSONObject(string);
                        // A code of "1" means success; any other value, including a missing code
                        // (empty default), counts as failure and captures the server message.
                        responsecode=JSONUtils.getString(json, "code", "");
                        LogUtil.d(AddressAddActivityTAG, "AddressAdd"+string+responsecode+" "+message, true);
                        if(responsecode.equals("1")){
                            //responsecode =1成功,其他值情况
                            String dataString = JSONUtils.getString(json, "data", "");

                            LogUtil.d(AddressAddActivityTAG, "AddressAdd"+dataString+responsecode+" "+message, true);
                        }
                        else {
                            message=JSONUtils.getString(json, "message", "");
                        }

                        // The parsed result is always empty, so onResponse logs only "" and the
                        // outcome lives in responsecode.
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(AddressAddActivityTAG, "AddressAdd err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(AddressAddActivityTAG, "AddressAdd onResponse" +  response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        // On a network error, parseNetworkResponse never runs and responsecode
                        // stays "", so the failure toast is shown.
                        if(responsecode.equals("1")) {
                            ToastUtils.showSafeToast(AddressAddActivity.this, "地址添加成功");
                        }
                        else {
                            ToastUtils.showSafeToast(AddressAddActivity.this, "地址添加失败");
                        }

                    }
                });
    }

    /**
     * putAddress
     * @param address
     */
    public  static void putAddress(Address address, final Context context){
        // Static and given a Context so it can update an address without an instance of this
        // screen; context is used only for the result toast.
        String tokenToHeader = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        //使用put请求，用address值去修改该条地址
        //建立一个请求参数的集合对象
        Map<String, String> maps = new HashMap<>();


        // Reads the default flag through getIsDefaulted, the getter createAddress sets through
        // setIsDefaulted.
        maps.put("isDefaulted", "" + address.getIsDefaulted());
        maps.put("province", ""+address.getProvince());
        maps.put("city", ""+address.getCity());
        maps.put("detailAddress", address.getDetailAddress());
        maps.put("receiverName", "" + address.getReceiverName());
        maps.put("phone", "" + address.getPhone());


        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        headers.put("access-token", tokenToHeader);

        LogUtil.e(AddressAddActivityTAG, "AAAAAAAAAAA"+maps.toString(), true);
        // Targets the receive-address path with the address id appended after a slash. For
        // example, id 42 gives ".../receiveAddress/42".
        OkHttpUtils
                .put()
                .url("https://api.shop.example/user/receiveAddress"+"/"+address.getId())
                .content(new Gson().toJson(maps))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build().connTimeOut(10000)
                .execute(new StringCallback() {//发送异步http请求，传入Callback即可。
                    String responsecode = "";
                    String message = "";
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String responseString = response.body().string();
                        LogUtil.d(AddressAddActivityTAG, "Addresschange"+responseString,true);

                        JSONObject json = new JSONObject(responseString);
                        responsecode=JSONUtils.getString(json, "code", "");
                        // message is only filled when the code is not "1".
                        if(!responsecode.equals("1")){
                            message=JSONUtils.getString(json, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(AddressAddActivityTAG, "getAddressList err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(AddressAddActivityTAG, "getAddressList onResponse" +  response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        // As in postAddress, an empty responsecode after an error selects the
                        // failure toast.
                        if(responsecode.equals("1")) {
                            ToastUtils.showSafeToast(context, "地址修改成功");
                        }
                        else {
                            ToastUtils.showSafeToast(context, "地址修改失败");
                        }

                    }
                });
    }


    /**
     * 展现实现中的picker.
     */
    private void ShowPickerView() {// 弹出选择器

        // The listener gets the selected index at each level. The shown text is province plus
        // city, while the county name is written into the detailed-address field for the user to
        // extend.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2);

                province = options1Items.get(options1).getPickerViewText();//省
                city = options2Items.get(options1).get(option2);//市
                county = options3Items.get(options1).get(option2).get(options3);


                mTxtAddress.setText(tx);
                //这一栏应该显示所选择的
                mEditAddr.setText(options3Items.get(options1).get(option2).get(options3));
                //收货地址
            }
        })
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The lists are used as they stand when this runs; isLoaded marks when initJsonData has
        // finished filling them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        pvOptions.show();

    }

    /**
     * 初始化Json文件
     *   解析Json文件   然后添加值给options集合， 异步消息说json文件解析完毕。
     *   所以说init（）方法中所点击的事件取决于异步消息。
     *
     *   省，一级集合中存放实体类的集合。
     *   市，二级集合中存放市的集合的集合 与省份一一对应。
     *   县 三级集合中存放县市的集合的集合的集合，与市县一一对应。
     */
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = GetJsonDataUtil.getJson(this, "province_data.json");//获取assets目录下的json文件数据
        // The second file is a top-level array, read by parsecountyData, that supplies area lists
        // for cities the first file leaves without areas.
        String AreaJsonData = GetJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<PickerCityAddressBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        ArrayList<PickerCountyAddressBean> areaJsonBean = parsecountyData(AreaJsonData);//用Gson 转成实体

        // Keyed by province name concatenated with city name. For example, province P and city C
        // give the key "PC"; the same concatenation is used for the lookup below.
        HashMap<String,PickerCityAddressBean.CityBean> areamap = new HashMap<String,PickerCityAddressBean.CityBean>();

        for (int i = 0; i < areaJsonBean.size() ; i++){

            for (int j = 0; j < areaJsonBean.get(i).getCityList().size() ; j++){

                areamap.put(areaJsonBean.get(i).getName()+ areaJsonBean.get(i).getCityList().get(j).getName(),areaJsonBean.get(i).getCityList().get(j));

                System.out.println("arealist name:::" + areaJsonBean.get(i).getName()+ areaJsonBean.get(i).getCityList().get(j).getName()+"   "+ areaJsonBean.get(i).getCityList().get(j).getArea() );
            }

        }

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体类，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // options2Items and options3Items are appended to rather than replaced, so this loop must
        // run once per screen; the thread check in mHandler keeps it to one run.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            System.out.println("arealist citylistsize:::"+ jsonBean.get(i).getCityList().size());
            String ProvinceName=jsonBean.get(i).getName();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();//城市名称
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    System.out.println("cityname:::"+CityName+ jsonBean.get(i).getCityList().get(c).getName());
                   // Fallback lookup into the second file for a city whose own area list is null
                   // or empty.
                   PickerCityAddressBean.CityBean areaCityListBean= areamap.get(ProvinceName+CityName);

                    if (areaCityListBean!=null){
                        List<String> arealist= areaCityListBean.getArea();
                        System.out.println("arealist:::" + arealist);
                        City_AreaList.addAll(arealist);
                    }else{
                        City_AreaList.add("");
                    }


                } else City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                // One area list is added per city, keeping options3Items aligned index-for-index
                // with options2Items.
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

        // Also posted after a parse failure. In that case the lists stay empty, so both the
        // failure and the success message arrive.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * Expects an object with a "root" object holding a "province" array, and maps each element
     * with Gson. On any exception, it returns the entries parsed so far and posts MSG_LOAD_FAILED.
     */
    public ArrayList<PickerCityAddressBean> parseData(String result) {//Gson 解析
        ArrayList<PickerCityAddressBean> detail = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(result);
            data = data.getJSONObject("root");
            JSONArray array = data.getJSONArray("province");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                PickerCityAddressBean entity = gson.fromJson(array.optJSONObject(i).toString(), PickerCityAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Expects a top-level JSON array. Like parseData, it returns a partial list and posts
     * MSG_LOAD_FAILED on any exception.
     */
    public ArrayList<PickerCountyAddressBean> parsecountyData(String result) {//Gson 解析
        ArrayList<PickerCountyAddressBean> detail = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                PickerCountyAddressBean entity = gson.fromJson(array.optJSONObject(i).toString(), PickerCountyAddressBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Left empty; this screen handles its messages in mHandler instead.
     */
    @Override
    protected void handlerMessage(Message msg) {
    }
}
