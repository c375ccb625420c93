/*
 * Draws a QR code for a shop and shows the shop's name. The shop number, id and name come from the
 * current user when the "mine" extra is the string "true", and otherwise from the intent extras.
 * Number and id are appended to HttpContants.APP_DOWNLOAD as the hangbangshopid parameter,
 * separated by a comma.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.User;
import com.veldalor.contants.HttpContants;
import com.veldalor.utils.ScreenUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 店铺二维码：自己的店铺（"mine"为"true"），或 "shopid"、"shopnum"、"shopname" 给出的店铺。
 * 扫码时读出其中的 hangbangshopid=店铺号,店铺id。
 */
public class QrcodeActivity extends BaseActivity {
    @BindView(R.id.text_name)
    TextView mTextname;
    @BindView(R.id.img_head)
    ImageView mImageHead;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_myqrcode;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        User user = ShipmanageApplication.getInstance().getCurrentUser();
        // Any other value, including a missing extra, shows another shop's code.
        boolean mine = "true".equals(intent.getStringExtra("mine"));
        String shopnum = mine ? user.getShopNumber() : intent.getStringExtra("shopnum");
        String shopid = mine ? user.getShopId() : intent.getStringExtra("shopid");
        mTextname.setText(mine ? user.getShopName() : intent.getStringExtra("shopname"));
        // The code is 200 dp square, converted to pixels for this screen, with the launcher icon
        // passed as the centre image. A missing extra becomes the text "null" in the encoded
        // string.
        mImageHead.setImageBitmap(CodeCreator.createQRCode(HttpContants.APP_DOWNLOAD + "&hangbangshopid=" + shopnum + "," + shopid,
                ScreenUtils.dip2px(this, 200), ScreenUtils.dip2px(this, 200),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null)));
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
