/*
 * Shows a seller's three payment QR code images, taken from the user object passed in the intent,
 * and handles choosing a new image to upload. setlogoOnclick records which picture is being
 * replaced in imgtype and opens the photo chooser with the camera and gallery request codes.
 * onActivityResult checks the storage permission and passes the chosen or captured file, together
 * with that imgtype, to the application's uploadFile. postShopinfo posts the current user's
 * profile, including the QR code addresses, as JSON to the profile endpoint and reports the
 * returned code in a toast.
 */
package com.veldalor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.veldalor.bean.User;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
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

public class SellerPaymentcodeActivity extends BaseActivity {
    @BindView(R.id.img_head)
    ImageView mImageHead;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.name_layout)
    LinearLayout namelayout;

    @BindView(R.id.img_addalipayimg)
    ImageView mAddalipic;
    @BindView(R.id.img_addwxpayimg)
    ImageView mAddwxpic;
    @BindView(R.id.img_addotherpayimg)
    ImageView mAddotherpic;

    @BindView(R.id.submit_shopinfo)
    Button submitShopinfo;

    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Request codes passed to showphotoselect; onActivityResult uses them to tell a camera capture
     * from a gallery pick.
     */
    private int REQ_CODE_CAMERA = 1;
    private int REQUEST_CODE_PICK_IMAGE = 2;
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Thread thread;
    private boolean isLoaded = false;
    private boolean isOnlyAddress = true;
    private String province = ""; //省

    private String city = ""; //市

    private String county = ""; //县

    private int addressDoType = 0;

    /**
     * Path of the camera's output file, refreshed from the application at the start of each
     * onActivityResult.
     */
    String temp_file_path = "";
    /**
     * Set by setlogoOnclick before the chooser opens and read when the result arrives, so it tells
     * uploadFile which image the file replaces.
     */
    int imgtype = 0;

    private static String PaymentcodeActivityTag = "PaymentcodeActivityTag";

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected void init() {
        // The name row is hidden on this screen, and initdata then fills the three QR code images.
        namelayout.setVisibility(View.GONE);
        initdata();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so the images are reloaded after returning from another
        // screen.
        initdata();
    }

    private void initdata() {

        // Reads the "selleruser" extra; the intent must carry it as a serializable User, or the
        // getters below fail on null.
        User mUser = (User) getIntent().getExtras().getSerializable("selleruser");
        // A null or empty address passes null to GlideUtils.portrait instead of the address; the
        // same rule applies to each of the three images.
        if (mUser.getAliQrcode() != null && !mUser.getAliQrcode().equals(""))
            GlideUtils.portrait(this, mUser.getAliQrcode(), mAddalipic);
        else GlideUtils.portrait(this, null, mAddalipic);

        if (mUser.getWxQrcode() != null && !mUser.getWxQrcode().equals(""))
            GlideUtils.portrait(this, mUser.getWxQrcode(), mAddwxpic);
        else GlideUtils.portrait(this, null, mAddwxpic);

        if (mUser.getOtherQrcode() != null && !mUser.getOtherQrcode().equals(""))
            GlideUtils.portrait(this, mUser.getOtherQrcode(), mAddotherpic);
        else GlideUtils.portrait(this, null, mAddotherpic);

    }

    @OnClick({R.id.set_shopinfo, R.id.addimg_layout, R.id.img_addalipayimg, R.id.img_addwxpayimg,R.id.img_addotherpayimg})
    public void viewClick(View v) {
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        switch (v.getId()) {
        }
    }

    private void postShopinfo() {
        LogUtil.d(PaymentcodeActivityTag, "postShopinfo" + "https://api.shop.example/user/modifyBaseInfo", true);
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        String token = application.getCurrentUser().getToken();
        final String shopName = application.getCurrentUser().getShopName();
        final String idCard = application.getCurrentUser().getIdCard();
        final String shopProfile = application.getCurrentUser().getShopProfile();
        final String address = application.getCurrentUser().getAddress();
        final String realName = application.getCurrentUser().getRealName();

        // Every profile field is resent, not just the changed ones, because the body is built from
        // the whole current user.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("shopName", shopName);
        jsonMap.put("icon", application.getCurrentUser().getIcon());
        jsonMap.put("background", application.getCurrentUser().getBackground());
        jsonMap.put("aliQrcode", application.getCurrentUser().getAliQrcode());
        // The second and third QR addresses travel in one field, joined by a fixed literal
        // separator; the server side must split on the same text.
        jsonMap.put("tenQrcode", application.getCurrentUser().getWxQrcode() + "sbsbsbother" + application.getCurrentUser().getOtherQrcode());
        jsonMap.put("idCard", idCard);
        jsonMap.put("shopProfile", shopProfile);
        jsonMap.put("address", address);
        jsonMap.put("provinceName", application.getCurrentUser().getProvinceName());
        jsonMap.put("cityName", application.getCurrentUser().getCityName());
        jsonMap.put("realName", realName);
        jsonMap.put("userid", application.getCurrentUser().getId());

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("accept", "application/json");
        // The current user's token authenticates the request through the access-token header.
        headersMap.put("access-token", token);
        LogUtil.e(PaymentcodeActivityTag, "AAAAAAAAAAAtoken   " + jsonMap.toString() + "  " + "https://api.shop.example/user/modifyBaseInfo", true);


        // The body is the Gson JSON of jsonMap, sent with a 10-second connection timeout.
        OkHttpUtils.postString().url("https://api.shop.example/user/modifyBaseInfo").content(new Gson().toJson(jsonMap)).
                headers(headersMap).mediaType(MediaType.parse("application/json")).build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    private String responsecode = "";
                    private String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs before onResponse; only the code field and, on failure, the message
                        // are kept, and the returned string is always empty.
                        String responseStr = response.body().string();
                        JSONObject obj = new JSONObject(responseStr);
                        String status = JSONUtils.getString(obj, "code", "");
                        responsecode = status;
                        LogUtil.d(PaymentcodeActivityTag, "PaymentcodeActivityTag" + responseStr + status + " " + message, true);
                        // Code "1" is treated as success, and any other value, including a missing
                        // code that defaults to "", is a failure.
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(obj, "message", "");
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(PaymentcodeActivityTag, "PaymentcodeActivityTag err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtil.e(PaymentcodeActivityTag, "PaymentcodeActivityTag onResponse" + response, true);


                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication con = ShipmanageApplication.getInstance();
                        // onAfter runs after both success and error, so a network error leaves
                        // responsecode as "" and shows the failure toast.
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(SellerPaymentcodeActivity.this, "信息添加成功");
                        } else {
                            ToastUtils.showSafeToast(SellerPaymentcodeActivity.this, "信息添加失败");
                        }
                        // Turns the submit button clickable again and resets its colour once the
                        // request has finished, whatever the result.
                        submitShopinfo.setClickable(true);
                        submitShopinfo.setBackgroundColor(getResources().getColor(R.color.red_btn_color_normal));


                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picPath = null;
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        // Reads the camera output path from the application before handling the result, because
        // the camera branch below uploads that file.
        temp_file_path = application.getTemp_file_path();
        // From API 23, storage permission is checked before any file is read. Without it, the
        // method either shows the rationale toast or requests the permission, and returns in both
        // cases, so this result is dropped and the user must pick again.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要 向用户解释，为什么要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showSafeToast(this, "需要打开存储权限，方便您上传图片"); //自定义的提示
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return;
            }
        }

        // A gallery pick is recognised by its request code and a non-null Intent; resultCode is
        // not checked in this branch.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The content Uri is resolved through MediaStore's DATA column to a file path, taken
            // from the first row of the cursor.
            Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null,
                    null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            picPath = cursor.getString(column_index);
            File imgFile = null;
            try {

                imgFile = new File(picPath);
                // The file is uploaded only if the resolved path exists on disk; errors while
                // opening it are printed and skipped.
                if (imgFile.exists()) {
                    application.uploadFile(this, imgFile, imgtype);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println(picPath);
        }

        // A camera capture is handled only on RESULT_OK, using the path saved before the camera
        // was opened rather than anything in the Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CAMERA) {
            File imgFile = null;
            try {
                if (temp_file_path != null) {
                    imgFile = new File(temp_file_path);
                    if (imgFile.exists()) {
                        application.uploadFile(this, imgFile, imgtype);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            System.out.println("path1111===" + temp_file_path);
        }


    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap revitionImageSize(String pathName) throws IOException {
        // First pass decodes only the bounds, filling outWidth and outHeight without allocating
        // pixels.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(pathName)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            // Finds the smallest shift i at which both sides fit within 180 pixels, then decodes
            // with inSampleSize 2^i. For 1000x600: i=0 gives 1000, i=1 gives 500, i=2 gives 250,
            // i=3 gives 125 and 75, so the sample size is 8.
            if ((options.outWidth >> i <= 180) && (options.outHeight >> i <= 180)) {
                in = new BufferedInputStream(new FileInputStream(new File(pathName)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                break;
            }
            i += 1;
        }
        return bitmap;

    }

    public void setlogoOnclick(View v) {
        ShipmanageApplication application = ShipmanageApplication.getInstance();
        switch (v.getId()) {
            case R.id.img_addpic: {

                // imgtype 1 is for the image with id img_addpic and 2 for img_addbgimg. The value
                // is kept in the field because the upload happens later, in onActivityResult.
                imgtype = 1;
                application.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
            }
            break;
            case R.id.img_addbgimg:
                imgtype = 2;
                application.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;

        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_payment_code;
    }
}
