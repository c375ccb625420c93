/*
 * Holds process-wide state (the logged-in user, a shared request-header map, note and
 * pending-goods caches, the database session and the seen notice IDs) and runs the app's shared
 * HTTP calls. onCreate loads the stored user, opens the database, warms the goods cache and starts
 * a timer that polls order notices every 10 seconds while a token exists and the network is up.
 * Each poll posts a notification for each unseen notice ID, may offer on the home screen to upload
 * cached goods, then deletes the seen IDs on the server. Login stores the user through putUser,
 * which empties the header map so the next request rebuilds it with the new token.
 */
package com.veldalor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.veldalor.activity.AlbumActivity;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.OrderdetailActivity;
import com.veldalor.activity.SplashActivity;
import com.veldalor.bean.ConfigdataBean;
import com.veldalor.bean.HotGoods;
import com.veldalor.bean.NoteList;
import com.veldalor.bean.OrderNotice;
import com.veldalor.bean.RorderDetailBean;
import com.veldalor.bean.User;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.GoodsPublishController;
import com.veldalor.data.dao.DaoMaster;
import com.veldalor.data.dao.DaoSession;
import com.veldalor.fragment.BaseFragment;
import com.veldalor.fragment.HomepageFragment;
import com.veldalor.mytest.FileUtils;
import com.veldalor.service.LocationService;
import com.veldalor.update.Update;
import com.veldalor.utils.JSONUtils;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.utils.UserLocalData;
import com.veldalor.utils.Utils;
import com.veldalor.widget.ActionSheetDialog;
import com.mob.MobApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static accessors such as getInstance and getDaoSession return null until onCreate has run, so
 * they must not be used from static initializers that run earlier.
 */
public class ShipmanageApplication extends MobApplication {


    /**
     * Static, so it is shared by every caller; it stays null until setConfigdata is called.
     */
    private static ConfigdataBean configdata;
    /**
     * Assigned only in setDatabase during onCreate; getDaoSession returns null before that.
     */
    private static DaoSession mDaoSession;
    /**
     * Registered by the home screen through setHomefragment. getShopinfo uses it to refresh the
     * UI, and GetNotice uses its activity to host the cached-goods dialog. Null means both steps
     * are skipped.
     */
    private HomepageFragment homefragment;
    /**
     * The last cached-goods dialog built by GetNotice. The next poll checks whether it is still
     * showing on the same activity, so a second dialog is not stacked on top of it.
     */
    private AlertDialog goodsdialog;

    public static Context sContext;

    private static ShipmanageApplication mInstance;

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    /**
     * Path of the most recent camera capture file, set when the camera item is picked in either
     * showphotoselect overload and read back through getTemp_file_path after the result arrives.
     * It is empty until the first capture, and a newer capture overwrites the path of an older
     * one.
     */
    private String temp_file_path = "";
    /**
     * Synchronized because the notice poll fills it from a network callback while CancleNotice
     * reads and trims it. Every ID a poll returns is appended whether or not it is already
     * present. The list both suppresses repeat notifications and supplies the IDs sent for
     * deletion.
     */
    public List<String> noticeid = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Lazily filled from UserLocalData by the first note accessor; every note change edits this
     * list and then writes the whole list back.
     */
    private NoteList tempnotelist;
    /**
     * Goods kept locally until they can be uploaded. Loaded in onCreate through getGoodslist,
     * prepended by putgoodsBean, and emptied after the upload started from the GetNotice dialog.
     */
    private List<HotGoods.GoodsBean> tempgoodslist;
    private String ApplicationTAG = "ApplicationTAG";

    public static int APP_STATUS;
    //应用状态常量
    public static final int APP_STATUS_KILLED=0;
    public static final int APP_STATUS_NORMAL=1;

    /**
     * Returns the instance stored in onCreate, or null if the application object has not been
     * created yet.
     */
    public static ShipmanageApplication getInstance() {
        return mInstance;
    }




    /**
     * Order matters. mInstance and sContext are set first because helpers reach the app through
     * getInstance. The user is loaded before the timer starts, so the first tick already sees any
     * stored token. The goods cache is loaded before polling, so GetNotice can test its size
     * without reading storage.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        sContext = getApplicationContext();
        initUser();
        Utils.init(this);
        setDatabase();
        locationService = new LocationService(getApplicationContext());

        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

         // Called only for its side effect of filling tempgoodslist; the returned list is not
         // needed here.
         getGoodslist();
        // The first tick runs 2000 ms after start, then every 10000 ms, on the Timer's own
        // background thread rather than the main thread.
        timer.schedule(task,2000,10000);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the polling thread; after cancel the same Timer cannot schedule tasks again.
        timer.cancel();

    }
    /**
     * Opens or creates the database file "shop-db" through the DAO helper, keeps the writable
     * handle in db, and builds one session that getDaoSession hands out for the life of the
     * process.
     */
    private void setDatabase() {
        mHelper = new DaoMaster.DevOpenHelper(this, "shop-db", null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Gate for startLoginActivity so only one login screen is launched at a time. A successful
     * login and each launch close it. The timer reopens it on every tick once more than three
     * ticks have passed.
     */
    private static boolean showlogin = true;

    //定位相关包
    public static LocationService locationService;
    public Vibrator mVibrator;

    /**
     * Built lazily by getrequestHeader and returned by reference, so every caller shares this one
     * map. putUser empties it in place; resetHeader swaps in a new map.
     */
    private static Map<String, String> headers = new HashMap<>();//频繁使用，作为全局变量
    /**
     * Static current user. It is null when nobody is logged in or after clearUser.
     */
    private static User user;
    /**
     * Holds an intent saved by putIntent until jumpToTargetActivity launches it.
     */
    private Intent intent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initUser() {

        // May leave user null when nothing is stored; getCurrentUser covers that case.
        user = UserLocalData.getUser(this);
    }

    public HomepageFragment getHomefragment() {
        return homefragment;
    }

    public void setHomefragment(HomepageFragment homefragment) {
        this.homefragment = homefragment;
    }

    /**
     * Never returns null. With no stored user it returns a new empty User on each call, and
     * changes made to that object are kept only if it is then passed to putUser.
     */
    public User getCurrentUser() {
        if (user != null) {
            return user;
        } else {
            return new User();
        }
    }

    /**
     * Counts timer ticks up to four; after that, each tick reopens the showlogin gate.
     */
    int times = 0;

    /**
     * Chooses between re-login and direct loading. If the stored user has both a name and a
     * password and the token has expired, it logs in again with those credentials and opens no new
     * activity. In every other case, including no stored user, it fetches config and shop info
     * with the token already held.
     */
    public void autoLogin(BaseActivity activity) {

        if (user != null && user.getName() != null && user.getPwd() != null) {
            // The expiry is compared in seconds, so milliseconds are divided by 1000 first.
            // Example: expiry 1000 and now 1001000 ms gives 1001 > 1000, so a re-login happens; at
            // exactly 1000000 ms it does not, because the test is strictly greater.
            if (System.currentTimeMillis() / 1000 > user.getTokenExpiredTime()) {
                LogUtil.e(ApplicationTAG, "user" + user.getName() + " " + user.getPhone(), true);
                getLogininfo(user.getName(), user.getPwd(), activity, false);
            } else {

                // Passes true to getConfiginfo, the same value the re-login path passes when it
                // does not open MainActivity; shop info is loaded right after.
                new Update(activity, "https://www.appserver.example/initConfig", getappfiledir()).getConfiginfo(activity, true);
                getShopinfo(this, getCurrentUser().getShopNumber());
            }
        } else {
            // Without full stored credentials no login is tried; shop info is requested with
            // whatever shop number the current, possibly empty, user carries.
            new Update(activity, "https://www.appserver.example/initConfig", getappfiledir()).getConfiginfo(activity, true);
            getShopinfo(this, getCurrentUser().getShopNumber());
        }
    }

    /**
     * Replaces the static user and persists it. iconFile and bgFile must not be null, because
     * equals is called on them; an empty string leaves the stored icon or background file
     * unchanged.
     */
    public void putUser(User user, String token, String iconFile, String bgFile) {
        ShipmanageApplication.user = user;
        UserLocalData.putUser(this, user);
        if (!iconFile.equals("")) {
            UserLocalData.putIconfile(this, iconFile);
        }
        if (!bgFile.equals("")) {
            UserLocalData.putBgfile(this, bgFile);
        }
        // Reads the user's id for logging, so the user passed in must not be null.
        LogUtil.d(ApplicationTAG, user.getId(), false);
        // Clears the shared map in place instead of replacing it. Any caller still holding the map
        // sees it empty, and the next getrequestHeader call refills it with the new user's token.
        headers.clear();


    }

    /**
     * Loads the note list from storage on first use and returns the same cached object afterwards.
     */
    public NoteList getNote() {
        if (tempnotelist == null) {
            tempnotelist = UserLocalData.getNote(this);

        }
        return tempnotelist;

    }

    /**
     * Inserts noteBean at the front. When type is "edit", the item at position is removed first,
     * so an edited note moves to the top. Example: [A, B, C] edited at position 1 with B2 gives
     * [A, C] and then [B2, A, C]. Any other type only prepends. The whole list is then written
     * back.
     */
    public void putNoteBean(NoteList.NoteBean noteBean, String type, int position) {
        if (tempnotelist == null) {
            tempnotelist = UserLocalData.getNote(this);

        }
        if (type.equals("edit")) {
            tempnotelist.getNoteBeanList().remove(position);
        }
        LogUtil.d(ApplicationTAG, "content:::" + noteBean.getContent(), true);
        tempnotelist.getNoteBeanList().add(0, noteBean);

        UserLocalData.putNote(this, tempnotelist);

    }

    /**
     * Removes by position only; noteBean is used just for the log line, so the caller must pass
     * the index of that same note in the cached list.
     */
    public void removeNoteBean(NoteList.NoteBean noteBean, int position) {
        if (tempnotelist == null) {
            tempnotelist = UserLocalData.getNote(this);

        }
        tempnotelist.getNoteBeanList().remove(position);
        LogUtil.d(ApplicationTAG, "content:::" + noteBean.getContent(), true);

        UserLocalData.putNote(this, tempnotelist);

    }

    /**
     * Writes straight to storage without touching tempnotelist, so if the cache is already loaded,
     * getNote keeps returning the cached list rather than this one.
     */
    public void putNote(NoteList notelist) {
        UserLocalData.putNote(this, notelist);

    }

    /**
     * The size log assumes UserLocalData.getGoods returns a non-null list.
     */
    public List<HotGoods.GoodsBean> getGoodslist() {
        if (tempgoodslist == null) {
            tempgoodslist = UserLocalData.getGoods(this);

        }
        LogUtil.e(ApplicationTAG, "getGoodslist tempgoodslist ::: " + tempgoodslist.size(), true);

        return tempgoodslist;

    }

    /**
     * Newest goods go to index 0, and the full list is persisted on every add.
     */
    public void putgoodsBean(HotGoods.GoodsBean hotgoodsBean) {
        if (tempgoodslist == null) {
            tempgoodslist = UserLocalData.getGoods(this);

        }
        tempgoodslist.add(0, hotgoodsBean);

        UserLocalData.putGoods(this, tempgoodslist);
        LogUtil.e(ApplicationTAG, "putgoodsBean tempgoodslist ::: " + tempgoodslist.size(), true);

    }

    /**
     * Persists the cache exactly as it stands; the GetNotice upload thread calls it after emptying
     * the list, which stores an empty list.
     */
    public void putGoods() {
        UserLocalData.putGoods(this, tempgoodslist);

    }


    /**
     * Removes the stored user and token, but the shared header map keeps the old access token
     * until putUser or resetHeader runs.
     */
    public void clearUser() {
        user = null;
        UserLocalData.clearUser(this);
        UserLocalData.clearToken(this);

    }

    /**
     * Download directory under external storage, handed to each Update that getConfiginfo runs.
     */
    private String getappfiledir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/hujiadownload";
    }

    /**
     * Logs the current user's id, so a user must be logged in before calling.
     */
    public void putAddress(String Address) {
        UserLocalData.putAddress(this, Address);
        LogUtil.d(ApplicationTAG, user.getId(), false);
    }

    /**
     * Returns the literal string "false" when no address is stored; the storage lookup runs twice
     * when one exists.
     */
    public String getAddress() {
        String Address = "false";
        if (UserLocalData.getAddress(this) != null) {
            Address = UserLocalData.getAddress(this);

        }

        return Address;
    }

    /**
     * Like putAddress, it reads user.getId for the log line, so it needs a logged-in user.
     */
    public void putSp_privacy(String sp_privacy) {
        UserLocalData.putPrivacy(this, sp_privacy);
        LogUtil.d(ApplicationTAG, user.getId(), false);
    }

    /**
     * Same fallback as getAddress: the string "false" when nothing is stored.
     */
    public String getSp_privacy() {
        String Spstr = "false";
        if (UserLocalData.getprivacy(this) != null) {
            Spstr = UserLocalData.getprivacy(this);

        }

        return Spstr;
    }


    public Boolean getNewgoods() {
        return UserLocalData.getNewgoods(this);
    }

    public void putNewgoods(boolean newgoods) {
        UserLocalData.putNewgoods(this, newgoods);
    }

    public ConfigdataBean getConfigdata() {
        return configdata;
    }

    /**
     * Writes the static field, so the value is shared process-wide through getConfigdata.
     */
    public void setConfigdata(ConfigdataBean configdata) {
        ShipmanageApplication.configdata = configdata;
    }

    /**
     * Saves an intent for a later jumpToTargetActivity call; a second call before the jump
     * replaces the first.
     */
    public void putIntent(Intent intent) {
        this.intent = intent;


    }

    public Intent getIntent() {
        return intent;


    }

    /**
     * putIntent must come first, because the field is cleared after launch, so a second call would
     * pass null. A non-activity context needs FLAG_ACTIVITY_NEW_TASK on the saved intent.
     */
    public void jumpToTargetActivity(Context context) {
        context.startActivity(intent);
        intent = null;
    }

    public static ShipmanageApplication getApplication() {
        return mInstance;
    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Shows a two-item action sheet. The first item launches the camera into a new file and
     * delivers the result to activity under REQ_CODE_CAMERA. The second item depends on category:
     * "logo" opens the system image picker under REQUEST_CODE_PICK_IMAGE, "goods" opens
     * AlbumActivity without waiting for a result, and any other value does nothing. category must
     * not be null.
     */
    public void showphotoselect(BaseActivity activity, int REQ_CODE_CAMERA, int REQUEST_CODE_PICK_IMAGE, String category) {

        new ActionSheetDialog(activity).builder()
                .setTitle("请选择操作")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The CAMERA permission is checked against the application, not the
                        // activity; when it is missing the user only sees a toast and no
                        // permission request is made here.
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file name is the current time in milliseconds plus a fixed
                            // suffix, so two captures in the same millisecond would share a name.
                            // Parent directories are created when absent.
                            File temp = new File(FileUtils.SDPATH, System.currentTimeMillis() + "-hujia.jpg");
                            if (!temp.getParentFile().exists()) {
                                temp.getParentFile().mkdirs();
                            }
                            temp_file_path = temp.getPath();
                            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(temp_file_path)) : Uri.fromFile(new File(temp_file_path)));
                            activity.startActivityForResult(intent_camera, REQ_CODE_CAMERA);
                        } else {
                            ToastUtils.showSafeToast(activity, "请先打开相机权限");

                        }
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (category.equals("logo")) {
                            Intent intent_photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent_photo, REQUEST_CODE_PICK_IMAGE);
                        } else {
                            if (category.equals("goods")) {
                                Intent intent = new Intent(activity, AlbumActivity.class);
                                activity.startActivity(intent);
                            }
                        }

                    }
                }).show();
    }

    /**
     * Same flow as the activity overload, but startActivityForResult is called on the fragment, so
     * results arrive in the fragment's onActivityResult. The fragment must be attached, because
     * its context and activity are used.
     */
    public void showphotoselect(BaseFragment activity, int REQ_CODE_CAMERA, int REQUEST_CODE_PICK_IMAGE, String category) {

        new ActionSheetDialog(activity.getContext()).builder()
                .setTitle("请选择操作")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File temp = new File(FileUtils.SDPATH, System.currentTimeMillis() + "-hujia.jpg");
                            if (!temp.getParentFile().exists()) {
                                temp.getParentFile().mkdirs();
                            }
                            temp_file_path = temp.getPath();
                            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity.getContext(), activity.getContext().getPackageName() + ".fileprovider", new File(temp_file_path)) : Uri.fromFile(new File(temp_file_path)));
                            activity.startActivityForResult(intent_camera, REQ_CODE_CAMERA);
                        } else {
                            ToastUtils.showSafeToast(activity.getContext(), "请先打开相机权限");

                        }
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (category.equals("logo")) {
                            Intent intent_photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent_photo, REQUEST_CODE_PICK_IMAGE);
                        } else {
                            if (category.equals("goods")) {
                                // The fragment's host activity builds the intent, while the
                                // fragment starts it.
                                Intent intent = new Intent(activity.getActivity(), AlbumActivity.class);
                                activity.startActivity(intent);
                            }
                        }

                    }
                }).show();
    }

    /**
     * Read after the camera result to find where the photo was written; it holds only the latest
     * capture.
     */
    public String getTemp_file_path() {
        return temp_file_path;
    }

    // Periodically polls order notices while a logged-in user has network access
    TimerTask task = new TimerTask(){
        // Runs on the Timer thread every 10 seconds. Network requests are queued from here, off
        // the main thread.
        @Override
        public void run() {



            // Trace: ticks one to four raise times from 0 to 4. From the fifth tick on, times
            // stays 4 and showlogin is set true on every tick, so the login gate reopens at most
            // 10 seconds after it closes.
            if (times > 3) {
                showlogin = true;
            } else {
                times++;
            }

            // Polls only when a non-empty token exists and a network is available, so logged-out
            // sessions make no notice requests.
            if (user != null&&user.getToken()!=null&&!user.getToken().equals("")){
                if(checkNetwork()){
                    GetNotice();

                }
            }



        }
    };
    /**
     * One background thread serves the task; after onTerminate cancels it, it cannot be
     * rescheduled.
     */
    Timer timer= new Timer();
    long lasttoasttime = 0L;



    /**
     * Fills the shared map only when "access-token" is absent. The map then keeps that token until
     * putUser clears it or resetHeader replaces it. When no user is logged in, the token value can
     * be null, which HashMap accepts. The caller gets the shared map itself, not a copy.
     */
    public Map<String, String> getrequestHeader() {

        if (!headers.containsKey("access-token")) {
            headers.put("Content-Type", "application/json");
            headers.put("accept", "application/json");
            headers.put("access-token", getCurrentUser().getToken());
        }
        return headers;
    }

    /**
     * Replaces the map object rather than clearing it, so callers still holding the old map keep
     * its entries, unlike after putUser.
     */
    public void resetHeader() {
        headers = new HashMap<>();
    }

    /**
     * Posts the credentials as JSON with a local header map that carries no access token, since
     * the user is not logged in yet, and uses a 10-second connect timeout. The callback parses in
     * parseNetworkResponse and acts in onAfter, which runs after either onResponse or onError.
     * Fields on the callback carry the parsed result between those steps.
     */
    public void getLogininfo(final String name, final String pwd, final BaseActivity context, final boolean neednewactivity) {
        String url = "https://www.appserver.example/user/login";

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "" + name);
        params.put("password", "" + pwd);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build().connTimeOut(10000L)
                .execute(new StringCallback() {

                    private String responsecode = "";
                    private String message = "";
                    private User userbean;
                    private String icon = "";
                    private String bgimg = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject json = new JSONObject(string);
                        responsecode = JSONUtils.getString(json, "code", "");
                        LogUtil.e(ApplicationTAG, "getlogininfo：：" + string + " code " + responsecode + " " + message, true);
                        // Code "1" is treated as success and the "data" string is parsed into a
                        // User. The password passed to this call is stored on it, because
                        // autoLogin later re-logs in with user.getPwd.
                        if (responsecode.equals("1")) {
                            String data = JSONUtils.getString(json, "data", "");
                            userbean = new Gson().fromJson(data, User.class);
                            userbean.setPwd(pwd);
                            // The icon and background are kept only when non-empty, so putUser
                            // leaves stored files unchanged when the server sends none.
                            if (userbean.getIcon() != null && !userbean.getIcon().equals("")) {
                                icon = userbean.getIcon();
                            }
                            if (userbean.getBgimg() != null && !userbean.getBgimg().equals("")) {
                                bgimg = userbean.getBgimg();
                            }

                        } else {
                            // Only failure responses fill message; after a network error it stays
                            // empty, so the failure toast carries no reason.
                            message = JSONUtils.getString(json, "message", "");
                        }

                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e(ApplicationTAG, "getReginfo err:" + e.toString(), true);


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(ApplicationTAG, "getlogininfo onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {

                        // Success closes the login gate, then calls putUser before getShopinfo.
                        // putUser empties the shared headers, so the shop request rebuilds them
                        // with the new token; reversing the order would send the old one.
                        if (responsecode.equals("1")) {

                            showlogin = false;

                            putUser(userbean, userbean.getToken(), icon, bgimg);

                            getShopinfo(context, getCurrentUser().getShopNumber());
                            boolean fininshlogin;
                            // neednewactivity true opens MainActivity and passes false to
                            // getConfiginfo; autoLogin passes false here, which skips the new
                            // activity and passes true.
                            if (neednewactivity) {
                                fininshlogin = false;
                                context.startActivity(new Intent(context, MainActivity.class));

                            } else {
                                fininshlogin = true;
                            }
                            new Update(context, "https://www.appserver.example/initConfig", getappfiledir()).getConfiginfo(context, fininshlogin);
                        } else {
                            // Reached on server refusal and on network errors alike, because
                            // responsecode is still empty after onError.
                            ToastUtils.showSafeToast(context, "登录失败：" + message);
                        }

                    }

                });


    }

    //获取用户店铺信息，图片地址保存到本地
    public void getShopinfo(final Context context, final String shopnumber) {
        LogUtil.d(ApplicationTAG, "getshopinfo" + "https://www.appserver.example/shop/getInfoByShopNumber?shopNumber=", true);
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        final String token = application.getCurrentUser().getToken();
        LogUtil.d(ApplicationTAG, "getshopinfo " + application.getCurrentUser().getIcon() + " " + application.getCurrentUser().getBackground(), true);

        Map<String, String> headers = getrequestHeader();
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://www.appserver.example/shop/getInfoByShopNumber?shopNumber=" + shopnumber);
        getBuilder
                .headers(headers)
                .build().connTimeOut(10000L)

                .execute(new StringCallback() {
                    private String message = "";
                    private String responsecode = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {

                        String string = response.body().string();
                        JSONObject json = new JSONObject(string);
                        LogUtil.d(ApplicationTAG, "getshopdata" + string, true);

                        responsecode = JSONUtils.getString(json, "code", "");
                        if (responsecode.equals("1")) {
                            String data = JSONUtils.getString(json, "data", "");

                            User user = application.getCurrentUser();

                            // The shop payload is parsed with the User model; its id becomes the
                            // user's shopId, not the user's own id.
                            User shop = new Gson().fromJson(data, User.class);
                            user.setShopId(shop.getId());
                            user.setShopInfo(shop.getShopInfo());
                            user.setBackground(shop.getBackground());
                            user.setIcon(shop.getIcon());
                            user.setShopName(shop.getShopName());
                            user.setShopProfile(shop.getShopProfile());
                            user.setCityName(shop.getCityName());
                            user.setProvinceName(shop.getProvinceName());
                            user.setAddress(shop.getAddress());
                            user.setTenQrcode(shop.getTenQrcode());
                            user.setAliQrcode(shop.getAliQrcode());
                            // Empty file arguments leave stored icon and background files alone;
                            // this also empties the shared header map, so the next request
                            // rebuilds it.
                            application.putUser(user, "", "", "");


                        } else {
                            if (json != null && json.has("message")) {
                                message = JSONUtils.getString(json, "message", "");
                            }

                        }


                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e(ApplicationTAG, "getconfig err:" + e.toString(), true);


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(ApplicationTAG, "getconfig onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        LogUtil.d(ApplicationTAG, "getshopinfo after" + " " + application.getCurrentUser().getIcon() + " " + application.getCurrentUser().getBackground(), true);

                        // The home screen is refreshed after every attempt, success or not, as
                        // long as one is registered.
                        if (homefragment != null) {
                            homefragment.updateui();
                        }


                    }

                });


    }


    public void uploadFile(final BaseActivity activity, File file, final int imgType) {
        String url = "https://www.appserver.example//images/file/oss/images?type=";
        switch (imgType) {

            case 1:
                url = url + "1";
                break;
            case 2:
                url = url + "2";
                break;
            case 3:
                url = url + "1";
                break;
            case 4:
                url = url + "1";
                break;
            case 5:
                url = url + "1";
                break;
            default:
                url = url + imgType;
        }

        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();

        OkHttpUtils.post()//
                .url(url)//
                .addHeader("access-token", token)
                .addHeader("Content-Type", "multipart/form-data")
                .addFile("file", file.getName(), file)

                .build().connTimeOut(10000L)


                .execute(new StringCallback() {
                    // This field shadows the request URL and receives the server's "data" value on
                    // success.
                    private String url = "";
                    private String responsecode = "";
                    private String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtil.d(ApplicationTAG, "getReginfo" + string + responsecode + " " + message, true);
                        JSONObject json = new JSONObject(string);
                        responsecode = JSONUtils.getString(json, "code", "");
                        if (responsecode.equals("1")) {
                            url = JSONUtils.getString(json, "data", "");


                        } else {

                            message = JSONUtils.getString(json, "message", "");
                        }


                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e(ApplicationTAG, "getReginfo err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(ApplicationTAG, "getReginfo onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication application = getInstance();
                        if (responsecode.equals("1")) {

                            // Writes through the static user, so a user must be logged in. imgType
                            // picks the field: 1 icon, 2 background, 3 AliQrcode, 4 WxQrcode, 5
                            // OtherQrcode. Any other value changes no field but still saves and
                            // notifies.
                            if (imgType == 1) {
                                user.setIcon("https://" + url);
                            } else if (imgType == 2) {
                                user.setBackground("https://" + url);
                            } else if (imgType == 3) {
                                user.setAliQrcode("https://" + url);
                            } else if (imgType == 4) {
                                user.setWxQrcode("https://" + url);
                            } else if (imgType == 5) {
                                user.setOtherQrcode("https://" + url);
                            }
                            putUser(user, "", "", "");
                            activity.onModeChanged(IdiyMessage.UPDATE_SETLOGOUI, url);
                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "上传失败");

                        }
                    }


                });

    }

    /**
     * Same request and field mapping as the activity overload; it differs in what it reports: it
     * passes imgType to onModeChanged, and its failure toast includes the server message.
     */
    public void uploadFile(final BaseFragment activity, File file, final int imgType) {
        String url = "https://www.appserver.example//images/file/oss/images?type=";
        switch (imgType) {

            case 1:
                url = url + "1";
                break;
            case 2:
                url = url + "2";
                break;
            case 3:
                url = url + "1";
                break;
            case 4:
                url = url + "1";
                break;
            case 5:
                url = url + "1";
                break;
            default:
                url = url + imgType;
        }

        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();

        OkHttpUtils.post()//
                .url(url)//
                .addHeader("access-token", token)
                .addHeader("Content-Type", "multipart/form-data")
                .addFile("file", file.getName(), file)

                .build().connTimeOut(10000L)


                .execute(new StringCallback() {
                    private String url = "";
                    private String responsecode = "";
                    private String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtil.d(ApplicationTAG, "getReginfo" + string + responsecode + " " + message, true);
                        JSONObject json = new JSONObject(string);
                        responsecode = JSONUtils.getString(json, "code", "");
                        if (responsecode.equals("1")) {
                            url = JSONUtils.getString(json, "data", "");


                        } else {

                            message = JSONUtils.getString(json, "message", "");
                        }


                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e(ApplicationTAG, "getReginfo err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(ApplicationTAG, "getReginfo onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication application = getInstance();
                        if (responsecode.equals("1")) {

                            if (imgType == 1) {
                                user.setIcon("https://" + url);
                            } else if (imgType == 2) {
                                user.setBackground("https://" + url);
                            } else if (imgType == 3) {
                                user.setAliQrcode("https://" + url);
                            } else if (imgType == 4) {
                                user.setWxQrcode("https://" + url);
                            } else if (imgType == 5) {
                                user.setOtherQrcode("https://" + url);
                            }
                            putUser(user, "", "", "");
                            activity.onModeChanged(IdiyMessage.UPDATE_SETLOGOUI, imgType);
                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "上传图片失败:" + message);

                        }
                    }


                });

    }





    /**
     * Posts the product id and quantity as JSON with the shared token headers. The outcome is
     * reported only by a toast on the application context: success when code is "1", otherwise
     * failure with the server message, which is empty after a network error.
     */
    public void addToShopCart(final String productId, final String productQuantity) {
        LogUtil.e("添加购物车", "addToShopCart" + productId, true);

        if (ShipmanageApplication.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        final String id = ShipmanageApplication.getInstance().getCurrentUser().getId();
        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        final String token = application.getCurrentUser().getToken();

        String url = "https://www.appserver.example/shoppingCart";


        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        params.put("productQuantity", productQuantity);


        // Uses the shared map, so the cart request carries whatever token it was last built with.
        Map<String, String> headers = getrequestHeader();

        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .headers(headers)
                .mediaType(MediaType.parse("application/json"))
                .build().connTimeOut(10000L)
                .execute(new StringCallback() {
                    private String responsecode = "";
                    private String message = "";


                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();

                        JSONObject json = new JSONObject(string);
                        responsecode = JSONUtils.getString(json, "code", "");
                        if (!responsecode.equals("1")) {


                            message = JSONUtils.getString(json, "message", "");
                        }


                        LogUtil.e("添加购物车", "parseNetworkResponse " + string, true);
                        return response.toString();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e("添加购物车", "收藏失败" + e, true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("添加购物车", "onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        if (responsecode.equals("1")) {
                            ToastUtils.showSafeToast(application.getBaseContext(), "已添加到购物车");

                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "添加购物车失败：" + message);
                        }

                    }

                });

    }

    /**
     * Uploads several local files in one multipart request. They are keyed by file name, so two
     * paths with the same name collapse into one entry; for example "/a/x.jpg" and "/b/x.jpg"
     * leave only "/b/x.jpg". imgType is appended to the URL unchanged. The result is reported only
     * by toast, and no user field is updated.
     */
    public void uploadFiles(List<String> list_urls, final int imgType) {
        String url = "https://www.appserver.example//images/file/oss/images?type=" + imgType;
        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();

        Map<String, File> filemap = new HashMap<>();

        for (int i = 0; i < list_urls.size(); i++) {
            File file = new File(list_urls.get(i));
            filemap.put(file.getName(), file);
        }
        OkHttpUtils.post()//
                .url(url)//
                .addHeader("access-token", token)
                .addHeader("Content-Type", "multipart/form-data")
                .files("file", filemap)
                .build().connTimeOut(10000L)


                .execute(new StringCallback() {
                    private String url = "";
                    private String responsecode = "";
                    private String message = "";

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtil.d(ApplicationTAG, "getReginfo" + string + responsecode + " " + message, true);
                        JSONObject json = new JSONObject(string);
                        responsecode = JSONUtils.getString(json, "code", "");
                        if (responsecode.equals("1")) {
                            url = JSONUtils.getString(json, "data", "");


                        } else {

                            message = JSONUtils.getString(json, "message", "");
                        }


                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.e(ApplicationTAG, "getReginfo err:" + e.toString(), true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(ApplicationTAG, "getReginfo onResponse" + response, true);

                    }

                    @Override
                    public void onAfter(int id) {
                        ShipmanageApplication application = getInstance();
                        if (responsecode.equals("1")) {

                            ToastUtils.showSafeToast(application.getBaseContext(), "上传成功");


                        } else {
                            ToastUtils.showSafeToast(application.getBaseContext(), "上传失败");

                        }
                    }


                });

    }

    /**
     * Called from the timer thread. Fetches pending order notices with the shared headers. For
     * each notice whose ID has not been seen it posts a notification, and it records every
     * returned ID. After a successful poll it may offer to upload cached goods, then asks
     * CancleNotice to delete the recorded IDs on the server.
     */
    public void GetNotice() {

        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        final User user = application.getCurrentUser();
        if (user != null) {

            String userid = user.getId();
            String usertoken = user.getToken();
            String url = "https://www.appserver.example/order/notice";
            LogUtil.e("GetNotice", "https://www.appserver.example/order/notice getShopName" + user.getShopName(), true);

            Map<String, String> params = getrequestHeader();
            GetBuilder getBuilder = OkHttpUtils
                    .get()
                    .url(url);
            getBuilder
                    .headers(params)
                    .build().connTimeOut(10000L)
                    .execute(new StringCallback() {
                        private String responsecode = "";
                        private String message = "";

                        @Override
                        public String parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            LogUtil.e("GetNotice", "parseNetworkResponse " + string, true);
                            JSONObject json = new JSONObject(string);
                            responsecode = JSONUtils.getString(json, "code", "");
                            if (responsecode.equals("1")) {


                                JSONArray data = JSONUtils.getJSONArray(json, "data", null);
                                for (int i = 0; i < data.length(); i++) {
                                    OrderNotice orderNotice = new Gson().fromJson(data.get(i).toString(), OrderNotice.class);
                                    if (!noticeid.contains(orderNotice.getNoticeId())) {
                                        // The channel ID is the order ID followed by the current
                                        // millis, for example "42" and 1234 give "421234", so on
                                        // Android 8 and later each new notice gets its own
                                        // channel.
                                        createHasDataNotification(orderNotice.getContent(), orderNotice.getOrderId(), orderNotice.getOrderId() + System.currentTimeMillis(), true);

                                    }
                                    // The ID is added even when already present, so duplicates can
                                    // build up between polls; CancleNotice's removeAll later drops
                                    // every copy.
                                    noticeid.add(orderNotice.getNoticeId());
                                }
                            } else {
                                message = JSONUtils.getString(json, "message", "");
                            }


                            return response.toString();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            LogUtil.e("GetNotice", "Ordercontroller失败" + e, true);

                        }

                        @Override
                        public void onResponse(String response, int id) {


                        }

                        @Override
                        public void onAfter(int id) {

                            LogUtil.e(ApplicationTAG, "getnotice responsecode " + responsecode, true);
                            if (responsecode.equals("1")) {
                                //上传新品（首页还没打开时，等下一次轮询再问；首页上已在问时不再问）
                                if (tempgoodslist != null && tempgoodslist.size() > 0 && homefragment != null && homefragment.getActivity() != null
                                        && (goodsdialog == null || !goodsdialog.isShowing() || goodsdialog.getOwnerActivity() != homefragment.getActivity())) {
                                    // The builder needs an Activity context, which is why the
                                    // dialog is built only while the home fragment is attached.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(homefragment.getActivity());
                                    builder.setTitle("已有缓存商品" + tempgoodslist.size() + "条是否上传？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Uploading runs on a new thread. For each cached
                                            // item: if it has image paths, each one is uploaded as
                                            // type 2; otherwise, if it has store image paths, only
                                            // the first one is uploaded, as type 5; otherwise the
                                            // product itself is sent. The cache is then emptied
                                            // and that empty list saved.
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    for (int i = 0; i < tempgoodslist.size(); i++) {
                                                        GoodsPublishController controller = new GoodsPublishController();
                                                        HotGoods.GoodsBean goodsBean = tempgoodslist.get(i);
                                                        controller.setImagepaths(goodsBean.getImagepaths());

                                                        controller.setStoreimgpath(goodsBean.getStoreimgpath());
                                                        controller.setGoodsBean(goodsBean);
                                                        LogUtil.e(ApplicationTAG, "goodsBean.getImagepaths() responsecode " + goodsBean.getImagepaths().size(), true);

                                                        if (goodsBean.getImagepaths().size() > 0) {
                                                            for (int j = 0; j < goodsBean.getImagepaths().size(); j++) {
                                                                String imagepath = goodsBean.getImagepaths().get(j);

                                                                controller.uploadProductimg(application.getBaseContext(), new File(imagepath), 2);
                                                            }

                                                        } else if (goodsBean.getStoreimgpath().size() > 0) {
                                                            controller.uploadProductimg(application.getBaseContext(), new File(goodsBean.getStoreimgpath().get(0)), 5);

                                                        } else {
                                                            controller.uploadproduct(goodsBean);

                                                        }

                                                    }
                                                    tempgoodslist.clear();
                                                    putGoods();

                                                }
                                            }.start();


                                        }

                                    });
                                    // Cancelling only closes the dialog; the goods stay cached, so
                                    // a later successful poll asks again.
                                    builder.setNegativeButton(R.string.pickerview_cancel, null);
                                    goodsdialog = builder.create();
                                    // Recording the owner lets the next poll tell whether the
                                    // dialog still showing belongs to the current home activity.
                                    goodsdialog.setOwnerActivity(homefragment.getActivity());
                                    goodsdialog.show();
                                }
                                // Deletes on the server only when some IDs have been recorded,
                                // which avoids sending an empty list.
                                if (noticeid != null && noticeid.size() > 0) {
                                    CancleNotice();
                                }

                            }


                        }

                    });

        }

    }

    /**
     * Sends a DELETE with {"noticeIdList": [...]} built from a snapshot of noticeid. On success
     * only the IDs in that snapshot are removed, so IDs added by a later poll while the request is
     * in flight survive. Example: [n1, n2] is sent, n3 arrives meanwhile, and success leaves [n3].
     */
    public void CancleNotice() {

        final ShipmanageApplication application = ShipmanageApplication.getInstance();
        final User user = application.getCurrentUser();
        if (user != null) {

            String userid = user.getId();
            String usertoken = user.getToken();
            String url = "https://www.appserver.example/order/notice";

            Map<String, Object> Contenparams = new HashMap<>();

            final List<String> sentid = new ArrayList<String>(noticeid);
            Contenparams.put("noticeIdList", sentid);
            Map<String, String> params = getrequestHeader();
            OkHttpUtils.delete()//
                    .url(url)//
                    .content(new Gson().toJson(Contenparams))
                    .headers(params)
                    .mediaType(MediaType.parse("application/json"))
                    .build().connTimeOut(10000L)
                    .execute(new StringCallback() {
                        private String responsecode = "";
                        private String message = "";

                        @Override
                        public String parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            LogUtil.e("canclenotice", "parseNetworkResponse " + string, true);
                            JSONObject json = new JSONObject(string);

                            responsecode = JSONUtils.getString(json, "code", "");
                            if (!responsecode.equals("1")) {
                                message = JSONUtils.getString(json, "message", "");


                            }


                            return response.toString();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            LogUtil.e("canclenotice", "canclenotice " + e, true);


                        }

                        @Override
                        public void onResponse(String response, int id) {


                        }

                        @Override
                        public void onAfter(int id) {

                            if (responsecode.equals("1")) {
                                noticeid.removeAll(sentid);
                            }

                        }

                    });

        }
    }

    /**
     * Static, so it works from any callback through the application context; NEW_TASK is required
     * to start an activity from a non-activity context. A tap opens OrderdetailActivity with the
     * order ID wrapped in a detail bean, plus type 1 and notice "true".
     */
    public static void createHasDataNotification(String content, String orderId, String mChannelID, boolean isAutoCancel) {
        //需要是全局的
        Context mContext = getApplication();
        Intent intent;
        intent = new Intent(mContext, OrderdetailActivity.class);//点击消息后，进入OrderdetailActivity 界面。
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        RorderDetailBean orderDetailBean = new RorderDetailBean();
        orderDetailBean.setId(orderId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemClickorder", orderDetailBean);
        bundle.putInt("type", 1);
        bundle.putString("notice", "true");
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are replaced by those of the latest order.
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // From Android 8 a channel must exist before notify, so the channel is created with high
        // importance, lights, vibration and the default notification sound; older versions put the
        // sound on the notification itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(mChannelID,
                    mChannelID, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);//显示logo
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏时不显示
            notification = new Notification.Builder(mContext)
                    .setContentTitle("您有新的订单需要处理")
                    .setContentText(content + "")
                    .setAutoCancel(true)
                    .setChannelId(mChannelID)
                    .setContentIntent(mPendingIntent)//点击后重新进入OrderdetailActivity 界面。
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
            mNotificationManager.createNotificationChannel(mChannel);
            // The fixed notification ID 10066 means each new order notification replaces the
            // previous one rather than adding another.
            mNotificationManager.notify(10066, notification);
        } else {
            notification = new Notification.Builder(mContext)
                    .setTicker("您有新的订单需要处理")
                    .setContentText(content + "")
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();
            if (notification != null) {
                // Sets auto-cancel as a flag too, so the notification is removed when tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
            mNotificationManager.notify(10066, notification);
        }

    }

    /**
     * Reports true only when an active network exists and is available; any exception while
     * querying, such as a missing permission, counts as no network.
     */
    public boolean checkNetwork() {
        boolean flag = false;
        try {
            ConnectivityManager cwjManager = (ConnectivityManager) getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                flag = false;
            } else {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Launches the login screen only while the gate is open, then closes it. Example: two
     * activities hitting an expired session in quick succession open one login screen, and the
     * timer reopens the gate within 10 seconds.
     */
    public void startLoginActivity(Activity activity) {
        if (showlogin) {
            showlogin = false;
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }


    /**
     * Restarts the UI from SplashActivity; NEW_TASK with CLEAR_TASK drops every existing activity
     * in the task, and the application instance and its static state stay as they are.
     */
    public static void reInitApp() {
        Intent intent = new Intent(ShipmanageApplication.getApplication(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ShipmanageApplication.getApplication().startActivity(intent);
    }
}
