/*
 * Edits or creates one note. init reads the add type, note id and list index from the launching
 * intent and, in edit mode, pre-fills the title and content fields. createNote packs both fields
 * and the id into a NoteBean, passes it to the application object with the add type and index, and
 * then closes the screen. The class also holds an address upload over OkHttp and two parsers that
 * turn JSON into picker beans; these report parse failures through a handler message.
 */
package com.veldalor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.NoteList;
import com.veldalor.bean.PickerCityAddressBean;
import com.veldalor.bean.PickerCountyAddressBean;
import com.veldalor.data.dao.Address;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteAddActivity extends BaseActivity {
	private static String AddressAddActivityTAG = "AddressAddActivityTAG";
	private Thread thread;
	private static final int MSG_LOAD_DATA = 0x0001;
	private static final int MSG_LOAD_SUCCESS = 0x0002;
	private static final int MSG_LOAD_FAILED = 0x0003;
	String addtype ;
	int id;
	int index;

	@BindView(R.id.toolbar)
	EnjoyshopToolBar mToolBar;
	@BindView(R.id.edittxt_title)
	ClearEditText mEditTitle;
	@BindView(R.id.edittxt_content)
	ClearEditText mEditContent;
	/**
	 * The handler is created on the main thread, so its messages run there even when a parser
	 * posts MSG_LOAD_FAILED from another thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_LOAD_DATA:
					if (thread == null) {
						thread = new Thread(new Runnable() {
							@Override
							public void run() {

							}
						});
						thread.start();
					}
					break;
				case MSG_LOAD_SUCCESS:
					break;

				case MSG_LOAD_FAILED:
					ToastUtils.showSafeToast(NoteAddActivity.this, "数据获取失败,请重试");
					break;
			}
		}

	};

	@Override
	protected void init() {
		// All three extras must be present. The Integer casts unbox and throw on a missing id or
		// index, and a null addtype throws at the equals check below.
		addtype = (String) getIntent().getSerializableExtra("addtype");
		id = (Integer) getIntent().getSerializableExtra("id");
		index = (Integer) getIntent().getSerializableExtra("index");
		// Any value other than "edit" leaves both fields empty for a new note.
		if (addtype.equals("edit")){
			String content = (String)getIntent().getSerializableExtra("content");
			String title = (String)getIntent().getSerializableExtra("title");
			mEditTitle.setText(title);
			mEditContent.setText(content);
		}

	}


	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_savenote:
				createNote();
				break;
			default:
				break;
		}
	}

	/**
	 * 添加记事本
	 */
	public void createNote() {
		// Title and content are saved as typed, with no check for empty text.
		String title = mEditTitle.getText().toString();
		String content = mEditContent.getText().toString();
		NoteList.NoteBean noteBean = new NoteList.NoteBean();
		noteBean.setId(id);
		noteBean.setTitle(title);
		noteBean.setContent(content);
		// The id and index from the intent are passed back unchanged, so an edit targets the same
		// note and list position it was opened with.
		ShipmanageApplication.getApplication().putNoteBean(noteBean,addtype,index);
		finish();
	}

	/**
	 * 发布地址
	 * @param address
	 */
	private void postAddress(Address address) {
		LogUtil.d(AddressAddActivityTAG,"postAddresshttps://www.shop-host.example/user/receiveAddress",true);
		final String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
		// Each value except detailAddress is turned into text with + "", so a null value becomes
		// the string "null". detailAddress is stored as is and may be null.
		final Map<String, String> map = new HashMap<>();
		map.put("isDefaulted", address.getIsDefaultAddress() + "");
		map.put("province", address.getProvince() + "");
		map.put("city", address.getCity()+"");
		map.put("detailAddress", address.getDetailAddress());
		map.put("receiverName", address.getReceiverName() + "");
		map.put("phone", address.getPhone()+"");
		final Map<String, String> headers = new HashMap<>();
		headers.put("Content-Type", "application/json");
		headers.put("accept", "application/json");
		headers.put("access-token", token);

		LogUtil.e(AddressAddActivityTAG, "AAAAAAAAAAAtoken   " + map.toString(), true);
		// The map goes out as a JSON body, with the user's token in the access-token header and a
		// 10-second connection timeout.
		OkHttpUtils.postString()
				.url("https://www.shop-host.example/user/receiveAddress")
				.content(new Gson().toJson(map))
				.headers(headers)
				.mediaType(MediaType.parse("application/json"))
				.build()
				.connTimeOut(10000)
				.execute(new StringCallback() {
					// These fields carry the result code and message from the background parse to
					// onAfter, which runs on the main thread.
					String responsecode = "";
					String message = "";
					@Override
					public String parseNetworkResponse(Response response, int id) throws Exception {
						final String string = response.body().string();
						final JSONObject mJSONObject = new JSONObject(string);
						responsecode = JSONUtils.getString(mJSONObject, "code", "");
						LogUtil.d(AddressAddActivityTAG, "AddressAdd" + string+responsecode+" "+message, true);
						// Only code "1" counts as success. Any other code, including a missing one
						// read as "", stores the server's message instead.
						if (responsecode.equals("1")) {
							final String data = JSONUtils.getString(mJSONObject, "data", "");
							LogUtil.d(AddressAddActivityTAG, "AddressAdd" + data+responsecode+" "+message, true);
						}else{
							message = JSONUtils.getString(mJSONObject, "message", "");

						}
						// onResponse receives this return value, so it always logs an empty
						// response.
						return "";
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtil.e(AddressAddActivityTAG, "AddressAdd err:" + e.toString(), true);
					}

					@Override
					public void onResponse(String response, int i) {
						LogUtil.e(AddressAddActivityTAG, "AddressAdd onResponse" + response, true);
					}
					@Override
					public void onAfter(int id) {
						// onAfter runs after both success and error. A network error never sets
						// responsecode, so it stays "" and the failure toast is shown.
						if (responsecode.equals("1")){
							ToastUtils.showSafeToast(NoteAddActivity.this,"地址添加成功");
						}else{
							ToastUtils.showSafeToast(NoteAddActivity.this,"地址添加失败");
						}
					}
				});
	}

	/**
	 * Expects an object whose root object holds a province array. For example,
	 * {"root":{"province":[{…},{…}]}} yields two beans.
	 */
	public ArrayList<PickerCityAddressBean> parseData(String result) {
		ArrayList<PickerCityAddressBean> detailBean = new ArrayList<PickerCityAddressBean>();
		try {
			JSONObject mJsonData = new JSONObject(result);
			JSONObject root = mJsonData.getJSONObject("root");
			JSONArray mJsonArray = root.getJSONArray("province");
			Gson gson = new Gson();
			for (int i = 0; i < mJsonArray.length(); i++) {
				// An element that is not an object makes optJSONObject return null, and the
				// toString call then throws into the catch below.
				PickerCityAddressBean entity = gson.fromJson(mJsonArray.optJSONObject(i).toString(),PickerCityAddressBean.class);
				detailBean.add(entity);
			}
		} catch (Exception e) {
			// On any parse error, the beans read so far are returned and MSG_LOAD_FAILED shows the
			// retry toast.
			e.printStackTrace();
			mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
		return detailBean;
	}

	public ArrayList<PickerCountyAddressBean> parsecountyData(String result) {
		ArrayList<PickerCountyAddressBean> detailBean = new ArrayList<PickerCountyAddressBean>();
		try {
			// Unlike parseData, this takes a bare JSON array, turning each element into one county
			// bean.
			JSONArray mJsonArray = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < mJsonArray.length(); i++) {
				PickerCountyAddressBean entity = gson.fromJson(mJsonArray.optJSONObject(i).toString(),PickerCountyAddressBean.class);
				detailBean.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
		return detailBean;
	}

	@Override
	protected int getContentResourseId() {
		return R.layout.activity_noteadd;
	}

	@Override
	protected void handlerMessage(Message msg) {
	}
}
