/*
 * Shows the current shop's name and phone number, along with a QR code built from the shop number
 * and shop id. The screen is filled in onResume rather than in init, so each time it returns to
 * view it is rebuilt from the current user.
 */
package com.veldalor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.utils.ScreenUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class MyqrcodeActivity extends BaseActivity {
	private static String QrcodeActivityTag = "QrcodeActivityTag";
	private int REQ_CODE_CAMERA = 1;
	private int REQUEST_CODE_PICK_IMAGE = 2;
	@BindView(R.id.text_name)
	TextView mTextname;
	@BindView(R.id.img_head)
	ImageView mImageHead;
	@Override
	protected void handlerMessage(Message msg) {
		switch (msg.what) {
			case IdiyMessage.UPDATE_SETLOGOUI:
				ShipmanageApplication.getInstance();
				break;
		}
	}
	@Override
	protected void init() {

	}
	private void initdata(){
		ShipmanageApplication application = ShipmanageApplication.getInstance();
		// The name line is set only when the shop name is neither null nor empty; otherwise the
		// layout's own text stays.
		if (application.getCurrentUser().getShopName()!=null&& !application.getCurrentUser().getShopName().equals("")){
			mTextname.setText(application.getCurrentUser().getShopName()+"("+application.getCurrentUser().getPhone()+")");
		}
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
		// Draws a code 100 dp square, converted to pixels for this screen, with the launcher icon
		// as its logo. The encoded link ends with the shop number and shop id joined by a comma.
		Bitmap bitmap = CodeCreator.createQRCode("http://www.shop-host.example/app/qrCode/?code=down&shopNumber=&hangbangshopid="+application.getCurrentUser().getShopNumber()+","+application.getCurrentUser().getShopId(), ScreenUtils.dip2px(this, 100), ScreenUtils.dip2px(this, 100), logo);
		// A null bitmap leaves the image view unchanged.
		if (bitmap != null) {
			mImageHead.setImageBitmap(bitmap);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		initdata();
	}

	@Override
	protected int getContentResourseId() {
		return R.layout.activity_myqrcode;
	}
}
