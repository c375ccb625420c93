/*
 * Shows the shop's own QR code and name plus three payment-code images (ali, wx and other), lets
 * the user replace each image and submits the shop profile. initdata fills the views from the
 * current user held by ShipmanageApplication, and runs on init, on resume and when the fragment is
 * shown again. Tapping an image stores its kind in imgtype and opens the application's photo
 * picker. onActivityResult then hands the picked or captured file to the application's uploadFile,
 * and the UPDATE_SETLOGOUI message later reloads the matching image. The submit button posts the
 * user's stored fields as JSON and stays disabled until that request completes.
 */
package com.veldalor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.activity.QrcodeActivity;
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

public class PaymentcodeFragment extends BaseFragment {
    private static final int MSG_LOAD_DATA = 0x01;
    private static final int MSG_LOAD_SUCCESS = 0x02;
    private static final int MSG_LOAD_FAILED = 0x03;

    /**
     * Log tag shared by every log call in the submit flow.
     */
    private static String PaymentcodeActivityTag = "PaymentcodeActivityTag";
    /**
     * Request codes given to showphotoselect and told apart again in onActivityResult; both
     * handlers here pass the same pair.
     */
    private int REQ_CODE_CAMERA = 0x01;
    private int REQUEST_CODE_PICK_IMAGE = 0x02;
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Thread thread;
    private boolean isLoaded = false;
    private boolean isOnlyAddress = true;
    private String province = "";
    private String city = "";
    private String county = "";

    @BindView(R.id.img_head)
    ImageView mImageHead;
    @BindView(R.id.tv_name)
    TextView name;
    private int addressDoType = 0;

    @BindView(R.id.img_addwxpayimg)
    ImageView mAddwxpic;
    @BindView(R.id.img_addalipayimg)
    ImageView mAddalipic;
    @BindView(R.id.img_addotherpayimg)
    ImageView mAddotherpic;


    @BindView(R.id.submit_shopinfo)
    Button submitShopinfo;


    /**
     * Refreshed from the application on every activity result; it holds where the camera image was
     * written.
     */
    String temp_file_path = "";

    @Override
    protected void init() {
        initdata();
    }

    @Override
    protected void initControl() {
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_payment_code;
    }

    /**
     * Covers show and hide through fragment transactions, which do not call onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            //显示的时候再加载
            initdata();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A detached fragment has no activity, and initdata needs one for Glide and for the QR
        // code size.
        if (getActivity()!=null){
            initdata();
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // Message 86 arrives after an upload. Only the image matching the last picked imgtype
            // is reloaded, and the submit button is shown again, unless the screen was left.
            case IdiyMessage.UPDATE_SETLOGOUI:
                if (getActivity() == null) {
                    break;
                }
                ShipmanageApplication.getInstance();
                // The button is made visible even when no image is reloaded, for example when the
                // url for the picked kind is still empty.
                submitShopinfo.setVisibility(View.VISIBLE);
                if (ShipmanageApplication.getInstance().getCurrentUser().getAliQrcode() != null && !ShipmanageApplication.getInstance().getCurrentUser().getAliQrcode().equals("") && imgtype == 3) {
                    GlideUtils.portrait(getActivity(), ShipmanageApplication.getInstance().getCurrentUser().getAliQrcode(), mAddalipic);
                }
                if (ShipmanageApplication.getInstance().getCurrentUser().getWxQrcode() != null && !ShipmanageApplication.getInstance().getCurrentUser().getWxQrcode().equals("") && imgtype == 4) {
                    GlideUtils.portrait(getActivity(), ShipmanageApplication.getInstance().getCurrentUser().getWxQrcode(), mAddwxpic);
                }
                if (ShipmanageApplication.getInstance().getCurrentUser().getOtherQrcode() != null && !ShipmanageApplication.getInstance().getCurrentUser().getOtherQrcode().equals("") && imgtype == 5) {
                    GlideUtils.portrait(getActivity(), ShipmanageApplication.getInstance().getCurrentUser().getOtherQrcode(), mAddotherpic);
                }
                break;
        }
    }

    /**
     * Each image with an empty or null url is passed on as null, and the view keeps what it shows.
     * getCurrentUser() answers an empty User when none is stored, so the null check further down always
     * passes.
     */
    private void initdata() {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        if (app.getCurrentUser().getAliQrcode() != null && !app.getCurrentUser().getAliQrcode().equals("")) {
            GlideUtils.portrait(getActivity(), app.getCurrentUser().getAliQrcode(), mAddalipic);
        } else {
            GlideUtils.portrait(getActivity(), null, mAddalipic);
        }
        if (app.getCurrentUser().getWxQrcode() != null && !app.getCurrentUser().getWxQrcode().equals("")) {
            GlideUtils.portrait(getActivity(), app.getCurrentUser().getWxQrcode(), mAddwxpic);
        } else {
            GlideUtils.portrait(getActivity(), null, mAddwxpic);
        }
        if (app.getCurrentUser().getOtherQrcode() != null && !app.getCurrentUser().getOtherQrcode().equals("")) {
            GlideUtils.portrait(getActivity(), app.getCurrentUser().getOtherQrcode(), mAddotherpic);
        } else {
            GlideUtils.portrait(getActivity(), null, mAddotherpic);
        }

        if (app.getCurrentUser() != null) {
            // 生成店铺链接二维码
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
            // The encoded text ends with the shop number, a comma and the shop id after a fixed
            // prefix; the code is 100 dp square, converted to pixels by ScreenUtils.dip2px, with
            // the launcher icon as its logo.
            Bitmap bi = CodeCreator.createQRCode("http://www.app-host.example/app/qrCode/?code=down&" + "shopNumber="  + "&hangbangshopid=" + app.getCurrentUser().getShopNumber() + "," + app.getCurrentUser().getShopId(), ScreenUtils.dip2px(getActivity(), 100), ScreenUtils.dip2px(getActivity(), 100), logo);
            // On a null bitmap the view keeps its previous image.
            if (bi != null) {
                mImageHead.setImageBitmap(bi);
            }
            // Shown as shop name with the phone in brackets, for example "Shop(123)".
            name.setText(app.getCurrentUser().getShopName() + "(" + app.getCurrentUser().getPhone() + ")");
        }

    }


    /**
     * One handler serves five ids; the three payment images differ only in the imgtype value (3, 4
     * or 5) that onActivityResult and UPDATE_SETLOGOUI read later.
     */
    @OnClick({R.id.img_addwxpayimg, R.id.img_addalipayimg, R.id.img_addotherpayimg, R.id.submit_shopinfo, R.id.img_head})
    public void viewClick(View view) {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        switch (view.getId()) {
            case R.id.img_head:
                //我的二维码点击
                Intent intent = new Intent(getActivity(), QrcodeActivity.class);
                intent.putExtra("mine", "true");
                startActivity(intent, true, true);
                break;
            case R.id.img_addalipayimg:
                imgtype = 3;
                // All three kinds share the same request codes and the "logo" argument, so imgtype
                // alone tells the upload which image it is.
                app.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");


                break;
            case R.id.img_addwxpayimg:
                imgtype = 4;
                app.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.img_addotherpayimg:
                imgtype = 5;
                app.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
            case R.id.submit_shopinfo:
                //提交收款码信息
                submitShopinfo.setClickable(false);
                submitShopinfo.setBackgroundColor(getResources().getColor(R.color.red_btn_color_disable));
                postShopinfo();
                break;
        }

    }

    /**
     * 把店铺信息和收款码上传到服务器
     */
    private void postShopinfo() {
        LogUtil.d(PaymentcodeActivityTag, "postShopinfo" + "https://www.app-host.example/" + "user/modifyBaseInfo", true);
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        final String token = app.getCurrentUser().getToken();
        String shopName = app.getCurrentUser().getShopName();
        String idCard = app.getCurrentUser().getIdCard();
        String shopProfile = app.getCurrentUser().getShopProfile();
        String address = app.getCurrentUser().getAddress();
        String realName = app.getCurrentUser().getRealName();


        // Every value comes from the stored current user and none from the views, so only urls
        // already saved to the user are sent.
        Map<String, String> params = new HashMap<String, String>();

        params.put("shopName", shopName);

        params.put("icon", app.getCurrentUser().getIcon());
        params.put("background", app.getCurrentUser().getBackground());
        params.put("aliQrcode", app.getCurrentUser().getAliQrcode());
        // The wx and other codes share the one tenQrcode field, joined by a fixed separator
        // string; a null url is written as the text null by string concatenation.
        params.put("tenQrcode", app.getCurrentUser().getWxQrcode() + "sbsbsbother" + app.getCurrentUser().getOtherQrcode());
        params.put("idCard", idCard);
        params.put("shopProfile", shopProfile);
        params.put("address", address);
        params.put("provinceName", app.getCurrentUser().getProvinceName());
        params.put("cityName", app.getCurrentUser().getCityName());
        params.put("realName", realName);
        params.put("userid", app.getCurrentUser().getId());

        Map<String, String> headparams = new HashMap<String, String>();

        headparams.put("Content-Type", "application/json");
        headparams.put("accept", "application/json");
        // The token travels in the access-token header, not in the JSON body.
        headparams.put("access-token", token);

        LogUtil.e(PaymentcodeActivityTag, "AAAAAAAAAAAtoken   " + params.toString() + "  " + "https://www.app-host.example/" + "user/modifyBaseInfo", true);

        // Gson serializes params as the JSON string body; connTimeOut sets a 10 000 ms connect
        // timeout.
        OkHttpUtils
                .postString()
                .url("https://www.app-host.example/" + "user/modifyBaseInfo")
                .content(
                        new Gson().toJson(params)
                )
                .headers(headparams)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {

                    // Shared by parseNetworkResponse, which runs first, and onAfter; if the body
                    // is never parsed, responsecode stays empty and onAfter reports failure.
                    String responsecode = "";
                    String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is read once, and a body that is not JSON throws here,
                        // which ends the call as an error.
                        String string = response.body().string();
                        JSONObject object = new JSONObject(string);
                        responsecode = JSONUtils.getString(object, "code", "");

                        LogUtil.d(PaymentcodeActivityTag, PaymentcodeActivityTag + string + responsecode + " " + message, true);
                        // Only code "1" counts as success; for any other code the message field is
                        // read, defaulting to empty.
                        if (!responsecode.equals("1")) {
                            message = JSONUtils.getString(object, "message", "");
                        }

                        // The returned result is always an empty string; the outcome reaches
                        // onAfter through responsecode instead.
                        return "";

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(PaymentcodeActivityTag, PaymentcodeActivityTag + "err:" + e.toString(), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(PaymentcodeActivityTag, PaymentcodeActivityTag + " onResponse" + response, true);
                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication app = ShipmanageApplication.getInstance();

                        if (responsecode.equals("1")) {
                            //申请成功
                            ToastUtils.showSafeToast(getActivity(), "信息添加成功");


                        } else {
                            ToastUtils.showSafeToast(getActivity(), "信息添加失败");

                        }
                        // Runs in both outcomes, restoring the button's normal colour and
                        // clickability.
                        submitShopinfo.setClickable(true);
                        submitShopinfo.setBackgroundColor(mContext.getResources().getColor(R.color.red_btn_color_normal));
                    }
                });

    }

    /**
     * Stays 0 until an image is tapped; setlogoOnclick sets 1 or 2 and viewClick sets 3 to 5.
     * uploadFile receives it, and UPDATE_SETLOGOUI acts only on 3, 4 and 5.
     */
    int imgtype = 0;  ///上传图片  用来规定哪个类型的图片。

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ShipmanageApplication app = ShipmanageApplication.getInstance();
        temp_file_path = app.getTemp_file_path();


        // From API 23 on, without READ_EXTERNAL_STORAGE the result is dropped, and either a
        // rationale toast shows or the permission is requested with code 0, so the user must pick
        // again after granting it.
        if (android.os.Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //处理提示用户的代码
                ToastUtils.showSafeToast(getActivity(), "需要打开存储权限，方便您上传图片");
            } else {
                //请求权限方法
                String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permission, 0);
            }

        } else {


            // The gallery branch checks for a non-null intent but not resultCode; a cancelled pick
            // normally returns no intent.
            if (requestCode == REQUEST_CODE_PICK_IMAGE && null != data) {

                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};


                // managedQuery turns the content Uri into a file path through the DATA column,
                // read from the first row.
                Cursor cursor = getActivity().managedQuery(selectedImage, filePathColumn, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String img_path = cursor.getString(column_index);
                try {


                    File file = new File(img_path);
                    // The upload starts only if the path names an existing file; any exception is
                    // printed and the pick is ignored.
                    if (file.exists()) {
                        app.uploadFile(this, file, imgtype);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                System.out.println(img_path);

            }


            // The camera writes its output to the path the application
            // stored before launching it.
            if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CAMERA) {

                if (temp_file_path != null) {


                    try {

                        File file = new File(temp_file_path);
                        if (file.exists()) {
                            app.uploadFile(this, new File(temp_file_path), imgtype);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                System.out.println("path1111===" + temp_file_path);


            }

        }
    }


    /**
     * 根据路径 得到图片的bitmap
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        // Bounds are read first, then the smallest power-of-two shift that brings both sides to
        // 180 px or less sets inSampleSize. For example, a 1000 x 600 image needs shift 3 (125 x
        // 75), so inSampleSize is 8.
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        // Shifting a non-negative size right eventually reaches 0, so the loop always ends.
        while (true) {
            if ((options.outWidth >> i <= 180)
                    && (options.outHeight >> i <= 180)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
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
     * Starts the same picker as viewClick but sets imgtype to 2 or 1, kinds that UPDATE_SETLOGOUI
     * does not reload here.
     */
    public void setlogoOnclick(View view) {
        ShipmanageApplication app = ShipmanageApplication.getInstance();
        switch (view.getId()) {
            case R.id.img_addbgimg:
                imgtype = 2;
                app.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;

            case R.id.img_addpic:
                imgtype = 1;
                app.showphotoselect(this, REQ_CODE_CAMERA, REQUEST_CODE_PICK_IMAGE, "logo");
                break;
        }

    }


}
