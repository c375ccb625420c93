/*
 * Shows the current user's shop QR code and three payment QR images, lets the user replace those
 * images, and posts the shop profile back to the server. Clicks on an image slot set imgtype and
 * open the photo chooser with request codes 1 (camera) or 2 (gallery). onActivityResult then
 * resolves the chosen file and hands it to the application's uploadFile with that same imgtype.
 * When an UPDATE_SETLOGOUI message arrives, handlerMessage reloads only the slot that matches
 * imgtype and reveals the submit button. initdata runs from init and from every onResume, and
 * fills all three slots, the QR code and the name line from the current user.
 */
package com.veldalor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.PickerCityAddressBean;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ScreenUtils;
import com.veldalor.utils.ToastUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;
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

import org.json.JSONObject;

public class PaymentcodeActivity extends BaseActivity {
    private final static int MSG_LOAD_DATA = 1;
    private final static int MSG_LOAD_SUCCESS = 2;
    private final static int MSG_LOAD_FAILED = 3;
    private static String PaymentcodeActivityTag="PaymentcodeActivityTag";
    private Thread thread;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_payment_code;
    }
    /**
     * Request codes passed to showphotoselect and matched again in onActivityResult. 1 marks a
     * camera capture and 2 a gallery pick, so the two values must stay distinct.
     */
    private int REQ_CODE_CAMERA = 1;
    private int REQUEST_CODE_PICK_IMAGE = 2;
    @BindView(R.id.img_head)
    ImageView mImageHead;
    /**
     * Handles the QR image, the three payment-image slots and the submit button. Each slot case
     * records in imgtype which image is being replaced (3, 4 or 5) before the chooser opens. The
     * result arrives later in onActivityResult and is uploaded under whatever imgtype holds at
     * that time.
     */
    @OnClick({R.id.img_head,R.id.img_addalipayimg,R.id.img_addwxpayimg,R.id.img_addotherpayimg,R.id.submit_shopinfo})
    public void viewClick(View view){
        ShipmanageApplication instance = ShipmanageApplication.getInstance();
        switch (view.getId()){
            case R.id.img_head:
                // The string extra mine is set to "true" for QrcodeActivity.
                Intent intent = new Intent(this, QrcodeActivity.class);
                intent.putExtra("mine","true");
                startActivity(intent,true,true);
                break;
            case R.id.submit_shopinfo:
                // Disables and greys out the button so the profile cannot be posted twice while a
                // request is pending. onAfter in postShopinfo restores both the click state and
                // the colour.
                submitShopinfo.setClickable(false);
                submitShopinfo.setBackgroundColor(getResources().getColor(R.color.red_btn_color_disable));
                postShopinfo();
                break;
            case R.id.img_addalipayimg:
                imgtype=3;
                instance.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.img_addwxpayimg:
                imgtype=4;
                instance.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.img_addotherpayimg:
                imgtype=5;
                instance.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
        }
    }
    /**
     * Sends the whole current-user profile, including the three QR image URLs, as one JSON object
     * to modifyBaseInfo, authorised by the access-token header. The callback runs
     * parseNetworkResponse, then onResponse or onError, then onAfter. The outcome passes between
     * those steps through the callback's own fields.
     */
    private void postShopinfo(){
        LogUtil.d(PaymentcodeActivityTag,"postShopinfohttps://www.app-host.example/user/modifyBaseInfo",true);
        ShipmanageApplication instance = ShipmanageApplication.getInstance();
        String token=instance.getCurrentUser().getToken();
        String shopName= instance.getCurrentUser().getShopName();
        String idCard= instance.getCurrentUser().getIdCard();
        String shopProfile= instance.getCurrentUser().getShopProfile();
        String address= instance.getCurrentUser().getAddress();
        String realName= instance.getCurrentUser().getRealName();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("shopName", shopName);
        parmas.put("icon", instance.getCurrentUser().getIcon());
        parmas.put("background", instance.getCurrentUser().getBackground());
        parmas.put("aliQrcode", instance.getCurrentUser().getAliQrcode());
        // WeChat and other QR codes share one field, joined by a separator
        parmas.put("tenQrcode", instance.getCurrentUser().getWxQrcode()+"sbsbsbother"+instance.getCurrentUser().getOtherQrcode());
        parmas.put("idCard", idCard);
        parmas.put("shopProfile",shopProfile);
        parmas.put("address", address);
        parmas.put("provinceName", instance.getCurrentUser().getProvinceName());
        parmas.put("cityName",instance.getCurrentUser().getCityName());
        parmas.put("realName", realName);
        parmas.put("userid", instance.getCurrentUser().getId());
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("accept","application/json");
        headers.put("access-token", token);
        LogUtil.e(PaymentcodeActivityTag, "AAAAAAAAAAAtoken   " + parmas.toString() + "  https://www.app-host.example/user/modifyBaseInfo", true);
        // The map is serialised with Gson as the request body, and the connection attempt times
        // out after 10000 ms.
        OkHttpUtils.postString()//
                .url("https://www.app-host.example/user/modifyBaseInfo")//
                .content(new Gson().toJson(parmas))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build()//
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // Set in parseNetworkResponse and read in onAfter. responsecode stays empty
                    // when no body is parsed, and onAfter treats that as a failure.
                    String responsecode="";
                    String message="";
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once and its code field extracted, with an empty
                        // default when the field is absent. message is kept only for a code other
                        // than "1". The method returns an empty string, so onResponse receives ""
                        // rather than the body.
                        String string = response.body().string();
                        JSONObject jo = new JSONObject(string);
                        responsecode= JSONUtils.getString(jo, "code", "");
                        LogUtil.d(PaymentcodeActivityTag,"PaymentcodeActivityTag"+string+responsecode+" "+message, true);
                        if(!responsecode.equals("1")){
                            message=JSONUtils.getString(jo, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(PaymentcodeActivityTag,"PaymentcodeActivityTag err:"+e.toString(), true);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.e(PaymentcodeActivityTag,"PaymentcodeActivityTag onResponse"+s, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication instance = ShipmanageApplication.getInstance();
                        if(responsecode.equals("1")){
                            ToastUtils.showSafeToast(PaymentcodeActivity.this,"信息添加成功");
                        }else{
                            ToastUtils.showSafeToast(PaymentcodeActivity.this,"信息添加失败");
                        }
                        submitShopinfo.setClickable(true);
                        submitShopinfo.setBackgroundColor(getResources().getColor(R.color.red_btn_color_normal));
                    }
                });

    }
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.img_addalipayimg)
    ImageView mAddalipic;
    @BindView(R.id.img_addwxpayimg)
    ImageView mAddwxpic;
    @BindView(R.id.img_addotherpayimg)
    ImageView mAddotherpic;
    /**
     * Records which image the pending pick or capture is for: 1 and 2 come from setlogoOnclick, 3
     * to 5 from the payment slots in viewClick, and it is 0 until one is chosen. onActivityResult
     * and handlerMessage both read it, so it must be set before the chooser opens.
     */
    int imgtype=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShipmanageApplication instance = ShipmanageApplication.getInstance();
        temp_file_path = instance.getTemp_file_path();
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 0;
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                        ToastUtils.showSafeToast(this,"需要打开存储权限，方便您上传图片");
                    } else {
                        //请求权限方法
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CONTACT);
                    }
                }else {
                    // A gallery pick is accepted whenever data is non-null, without checking
                    // resultCode. The content URI is resolved to a file path through the
                    // MediaStore DATA column, and the file is uploaded only if that path exists.
                    if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                        if (data != null) {
                            String path = "";
                            Cursor cursor = managedQuery(data.getData(),
                                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                                    null);
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            try {
                                if (new File(path).exists()) {
                                    instance.uploadFile(this, new File(path), imgtype);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            System.out.println(path);
                        }
                    }
                    // A camera capture needs RESULT_OK. The photo is expected at temp_file_path
                    // and is uploaded only if that file exists.
                    if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CAMERA) {
                        if (temp_file_path !=null) {
                            try {
                                if (new File(temp_file_path).exists()) {
                                    instance.uploadFile(this, new File(temp_file_path), imgtype);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("path1111===" + temp_file_path);
                    }
                }
            }
        }else{
            // Below API 23, storage permission is granted at install time, so the same two
            // branches run without a check.
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (data != null) {
                    String path = "";
                    Cursor cursor = managedQuery(data.getData(),
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                    try {
                        if (new File(path).exists()) {
                            instance.uploadFile(this, new File(path), imgtype);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println(path);
                }
            }
            if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CAMERA) {
                if (temp_file_path !=null) {
                    try {
                        if (new File(temp_file_path).exists()) {
                            instance.uploadFile(this, new File(temp_file_path), imgtype);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("path1111===" + temp_file_path);
            }
        }
    }

    String temp_file_path = "";
    // Decodes the image, halving its size until both sides fit within 180 px
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels. The stream
        // is closed afterwards because that pass has consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Example: a 1000 x 600 image fails at i = 0, 1 and 2 (1000 >> 2 = 250), passes at i = 3
        // (125 x 75), and is decoded with inSampleSize 8. If the bounds cannot be read, both
        // values are -1, which passes at i = 0.
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            // A fresh stream is opened for the real decode.
            if ((options.outWidth >> i <= 180)
                    && (options.outHeight >> i <= 180)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                // 2 to the power i matches the shift used in the test above, giving a power-of-two
                // downscale.
                options.inSampleSize = (int) Math.pow(2.0, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }
    /**
     * Only UPDATE_SETLOGOUI is handled. The isDestroyed check keeps Glide from starting a load for
     * a destroyed activity, which Glide rejects. A slot is reloaded only when its URL is non-empty
     * and imgtype names it, so the other slots keep what they already show.
     */
    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case IdiyMessage.UPDATE_SETLOGOUI:
                if (isDestroyed()) {
                    break;
                }
                ShipmanageApplication instance = ShipmanageApplication.getInstance();
                submitShopinfo.setVisibility(View.VISIBLE);
                if (instance.getCurrentUser().getAliQrcode() != null && !instance.getCurrentUser().getAliQrcode().equals("") && imgtype==3){
                    GlideUtils.portrait(this, instance.getCurrentUser().getAliQrcode(), mAddalipic);
                }
                if (instance.getCurrentUser().getWxQrcode() != null && !instance.getCurrentUser().getWxQrcode().equals("") && imgtype==4) {
                    GlideUtils.portrait(this, instance.getCurrentUser().getWxQrcode(), mAddwxpic);
                }
                if (instance.getCurrentUser().getOtherQrcode() != null && !instance.getCurrentUser().getOtherQrcode().equals("") && imgtype==5) {
                    GlideUtils.portrait(this, instance.getCurrentUser().getOtherQrcode(), mAddotherpic);
                }
        }
    }

    /**
     * Hides the name row, then fills the screen from the current user.
     */
    @Override
    protected void init() {
        namelayout.setVisibility(View.GONE);
        initdata();
    }
    /**
     * Refills from the current user on every resume, so URLs changed while away show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    @BindView(R.id.submit_shopinfo)
    Button submitShopinfo;

    @BindView(R.id.name_layout)
    LinearLayout namelayout;
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean isLoaded = false;
    private boolean isOnlyAddress = true;
    private String province = "";
    private String city = "";
    private String county = "";
    private int addressDoType = 0;
    /**
     * For each slot, a non-empty URL is loaded with GlideUtils.portrait. An absent or empty URL
     * passes null instead, so every slot always gets a load call.
     */
    private void initdata()  {
        ShipmanageApplication instance = ShipmanageApplication.getInstance();
        if (instance.getCurrentUser().getAliQrcode() != null && !instance.getCurrentUser().getAliQrcode().equals("")){
            GlideUtils.portrait(this, instance.getCurrentUser().getAliQrcode(), mAddalipic);
        }else {
            GlideUtils.portrait(this, null, mAddalipic);
        }
        if (instance.getCurrentUser().getWxQrcode() != null && !instance.getCurrentUser().getWxQrcode().equals("")) {
            GlideUtils.portrait(this, instance.getCurrentUser().getWxQrcode(), mAddwxpic);
        } else {
            GlideUtils.portrait(this, null, mAddwxpic);
        }
        if (instance.getCurrentUser().getOtherQrcode() != null && !instance.getCurrentUser().getOtherQrcode().equals("")) {
            GlideUtils.portrait(this, instance.getCurrentUser().getOtherQrcode(), mAddotherpic);
        } else {
            GlideUtils.portrait(this, null, mAddotherpic);
        }
        // This check comes after getCurrentUser() has already been dereferenced above, so it only
        // guards the QR and name block.
        if (instance.getCurrentUser() != null) {
            // Builds a QR code 100 dp square, converted to pixels, with the launcher icon as its
            // logo. The encoded URL ends with the shop number and shop id joined by a comma. The
            // image view is left unchanged if creation returns null.
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
            Bitmap bitmap = CodeCreator.createQRCode("http://www.app-host.example/app/qrCode/?code=down&shopNumber="+"&hangbangshopid="+instance.getCurrentUser().getShopNumber()+","+instance.getCurrentUser().getShopId(), ScreenUtils.dip2px(this, 100), ScreenUtils.dip2px(this, 100), logo);
            if (bitmap != null) mImageHead.setImageBitmap(bitmap);
            // The name line shows the shop name followed by the phone number in parentheses.
            name.setText(instance.getCurrentUser().getShopName()+"("+instance.getCurrentUser().getPhone()+")");
        }
    }
    /**
     * Chooser entry for the logo id (imgtype 1) and the background id (imgtype 2). Any other view
     * is ignored. It takes a View, so it fits a click handler set on those views.
     */
    public void setlogoOnclick(View view) {
        ShipmanageApplication instance = ShipmanageApplication.getInstance();
        switch (view.getId()) {
            case R.id.img_addpic:
                imgtype=1;
                instance.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.img_addbgimg:
                imgtype=2;
                instance.showphotoselect(this,REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            default:
                break;
        }
    }

}
