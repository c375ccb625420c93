/*
 * Lets the user pick a time range, export order or user-login records from a backend as an .xlsx
 * file, and open the result in another app. init fills a default five-day range; the date dialogs
 * and onClick update the shared startTime and endTime strings, and an export click checks the
 * range, hides its button and calls downFile. downFile either requests storage permissions or
 * starts DownloadUtil, whose callbacks post messages to mHandler. The handler updates the progress
 * bar and restores the button, and on success it passes the file path to doOpenExcel. Times travel
 * as "yyyy-MM-dd HH-mm-ss" strings and become epoch seconds only for the request.
 */
package com.veldalor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.veldalor.R;
import com.veldalor.utils.DownloadUtil;
import com.veldalor.utils.LogUtil;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.DateTimePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadExcelActivity extends BaseActivity {
    /**
     * Read from the intent in init; "all" shows the user-login export button and selects the full
     * order export URL, and any other value selects the per-user order URL.
     */
    String type = "";
    LinearLayout mLayoutStartTime, mLayoutEndTime, mLayoutPsc;
    /**
     * startTime and endTime are static, so every instance shares them; init overwrites them, the
     * picker and onClick update them, and downFile reads them to build the file name.
     */
    public static String mmsi, startTime, endTime;
    private ProgressDialog progressDialog;
    private String myfleet;
    private String mRole;
    private ArrayList<String> datas = new ArrayList<>();
    @BindView(R.id.text_start_time)
    TextView mTextStartTime;
    @BindView(R.id.text_end_time)
    TextView mTextEndTime;
    TextView mTextShipName, mTextShipEdit;
    @BindView(R.id.progressBar)
    ProgressBar prgressbar;
    @BindView(R.id.ll_write_image)
    LinearLayout writeuserdata;
    @BindView(R.id.ll_writeorder_image)
    LinearLayout writeorderdata;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_download;
    }



    @Override
    protected void handlerMessage(Message msg) {

    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("downloadtype");
        if (type.equals("all")){
            writeuserdata.setVisibility(View.VISIBLE);
        }
        Long nowdata = System.currentTimeMillis();
        // The default range ends now and starts five days earlier: 5*24*60*60*1000 = 432,000,000
        // ms, which fits in an int, so the product is computed as an int and widened by the
        // subtraction.
        startTime = getStringDate(nowdata - 5 * 24 * 60 * 60 * 1000);
        mTextStartTime.setText(startTime);
        endTime = getStringDate(nowdata);
        mTextEndTime.setText(endTime);
    }

    /**
     * Dispatches by view id: the two time rows open the picker preset to the current value, and
     * the two export rows run the same check-then-download sequence with different URLs and
     * file-name prefixes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showDateDialog("起始时间", 1, DownloadExcelActivity.getLongDate(startTime));
                break;
            case R.id.ll_end_time:
                showDateDialog("终止时间", 2, DownloadExcelActivity.getLongDate(endTime));
                break;
            case R.id.ll_writeorder_image:
                // The range is reread from the text views, so the export uses exactly what the
                // screen shows.
                startTime = mTextStartTime.getText().toString();
                endTime = mTextEndTime.getText().toString();
                // The 90-day limit is 90L*24*60*60*1000 = 7,776,000,000 ms, above the int maximum
                // of 2,147,483,647, so the L keeps this arithmetic in long.
                if (getLongDate(endTime) - getLongDate(startTime)<90L*24*60*60*1000) {
                    prgressbar.setVisibility(View.VISIBLE);
                    String url;
                    if (type.equals("all")){
                        url = "https://www.app-backend.example/export/orderEpt" ;
                    }else {
                        url = "https://www.app-backend.example/export/user/orderEpt" ;
                    }
                    // Hiding the button stops a second order export from starting while this one
                    // runs; mHandler shows it again on success or failure.
                    writeorderdata.setVisibility(View.GONE);
                    // DownloadUtil receives epoch seconds, so both millisecond values are divided
                    // by 1000.
                    downFile(getLongDate(startTime) / 1000, getLongDate(endTime) / 1000, url, "Order");
                }else{
                    ToastUtils.showSafeToast(this, "时间跨度不可大于90天");
                }
                break;
            case R.id.ll_write_image:
                startTime = mTextStartTime.getText().toString();
                endTime = mTextEndTime.getText().toString();
                if (getLongDate(endTime) - getLongDate(startTime)<90L*24*60*60*1000) {
                    prgressbar.setVisibility(View.VISIBLE);
                    String url = "https://www.app-backend.example/export/userLogin";
                    writeuserdata.setVisibility(View.GONE);
                    // "User" is the tag that the success callback and the handler test to tell
                    // this export from the order export.
                    downFile(getLongDate(startTime) / 1000, getLongDate(endTime) / 1000, url, "User");
                }else{
                    ToastUtils.showSafeToast(this, "时间跨度不可大于90天");
                }
                break;
        }
    }

    /**
     * Requested together under request code 0 whenever downFile finds a storage permission
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    /**
     * Starts the export into external storage, or asks for permission and reports failure; name is
     * both the file-name prefix and the tag ("User", otherwise order) that decides which export
     * button comes back.
     */
    private void downFile(long startSeconds, long endSeconds, String url, String name) {
        LogUtil.d("downloadfile", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.M" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M), true);
        // The request branch runs when either storage permission is denied. MOUNT_UNMOUNT_FILESYSTEMS
        // is a system permission that an app is never granted, so it is requested but not waited for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            //请求权限
            Toast.makeText(this, "需要打开存储读取权限，才能下载数据", Toast.LENGTH_SHORT).show();
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "需要打开存储读取权限，才能下载数据", Toast.LENGTH_SHORT).show();
                requestPermissions(PERMISSIONS_STORAGE, 0);
            } else {
                requestPermissions(PERMISSIONS_STORAGE, 0);
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "需要打开存储写入权限，才能下载数据", Toast.LENGTH_SHORT).show();
                requestPermissions(PERMISSIONS_STORAGE, 0);
            } else {
                requestPermissions(PERMISSIONS_STORAGE, 0);
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)) {
                requestPermissions(PERMISSIONS_STORAGE, 0);
            } else {
                requestPermissions(PERMISSIONS_STORAGE, 0);
            }
            // Nothing is downloaded yet: the handler's failure case shows the export button again.
            mHandler.obtainMessage(2, name).sendToTarget();
        } else {
            // The target is the external storage root plus /hujiadownload/ and a name made of
            // prefix, startTime, endTime and .xlsx; the time pattern uses dashes, so the name
            // holds no colons.
            DownloadUtil.get().download(startSeconds, endSeconds, url, Environment.getExternalStorageDirectory().getAbsolutePath()
                    , "/hujiadownload/" + name + startTime + endTime + ".xlsx", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            ToastUtils.showSafeToast(DownloadExcelActivity.this, "下载完成");
                            LogUtil.d("downloadfile", "下载完成", true);

                            // Success message: what 0, arg1 1 for the user export and 2 for the
                            // order export, and obj the absolute path that doOpenExcel opens.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 0;

                            if (name.equals("User")){
                                msg.arg1 = 1;
                            }else{
                                msg.arg1 = 2;
                            }
                            msg.obj = file.getAbsolutePath();
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            LogUtil.d("onDownloading", "progress" + progress, true);
                            // Progress message: what 1, with the progress boxed as an Integer in
                            // obj, which the handler unboxes with an int cast.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = progress;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            ToastUtils.showSafeToast(DownloadExcelActivity.this, "下载失败" + e);
                            LogUtil.d("onDownloadFailed", "progressException" + e, true);
                            // The failure message carries the name so the handler knows which
                            // export button to bring back.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 2;
                            msg.obj = name;
                            mHandler.sendMessage(msg);
                        }
                    });
        }
    }

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity; all
     * view changes from the download come through here, keyed by what 0 (done), 1 (progress) and 2
     * (failed).
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    prgressbar.setProgress(100);
                    prgressbar.setVisibility(View.GONE);
                    // arg1 1 means the user export finished; any other value restores the order
                    // export button.
                    if (msg.arg1==1) {
                        writeuserdata.setVisibility(View.VISIBLE);
                    }else{
                        writeorderdata.setVisibility(View.VISIBLE);
                    }
                    // 打开下载的文件
                    doOpenExcel(msg.obj.toString(), DownloadExcelActivity.this);

                    break;
                case 1:
                    prgressbar.setProgress((int) msg.obj);
                    break;
                case 2:
                    prgressbar.setVisibility(View.GONE);
                    // obj is the name passed to downFile; only "User" restores the user button,
                    // and every other name restores the order button.
                    if (msg.obj.equals("User")) {
                        writeuserdata.setVisibility(View.VISIBLE);
                    } else {
                        writeorderdata.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void openAssignFolder(String path) {
        File file = new File(path);
        if (!file.exists()) return;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = null;
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "file/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the downloaded workbook in an external viewer. An unmounted storage state only
     * produces a toast and the method goes on. Without write permission on Android 6 and later, it
     * shows a rationale toast or requests the permission, and opens nothing on this call.
     */
    private void doOpenExcel(String path, Context context) {
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            ToastUtils.showSafeToast(this, "保存失败,没有读写sd卡权限");
        }

        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(DownloadExcelActivity.this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(DownloadExcelActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showSafeToast(DownloadExcelActivity.this, "需要打开存储权限，方便您查看用户手册");
            } else {
                // 申请权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } else {
            Intent open_intent = new Intent();
            open_intent.setAction(Intent.ACTION_VIEW);
            open_intent.addCategory(Intent.CATEGORY_DEFAULT);
            //临时授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                open_intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // FileProvider turns the path into a content URI for this authority; it throws
            // IllegalArgumentException when the file lies outside the paths configured for that
            // authority.
            Uri data = FileProvider.getUriForFile(this,
                    "com.veldalor.fileprovider", new File(path));
            open_intent.setDataAndType(data, "application/vnd.ms-excel");
            // 检查所有支持该Intent的应用，加入到List
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(open_intent, PackageManager.MATCH_DEFAULT_ONLY);
            // 授权给这些应用访问该URI
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // With no viewer installed, startActivity throws ActivityNotFoundException, which
            // turns into a long toast instead of a crash.
            try {
                startActivity(open_intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未找到软件", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the date-time picker starting at datatime. The int type parameter shadows the String
     * type field, so 1 sets the start time, 2 sets the end time, and any other value only shows
     * the toast.
     */
    public void showDateDialog(final String tip, final int type, long datatime) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, datatime);
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                Toast.makeText(DownloadExcelActivity.this, tip + getStringDate(date), Toast.LENGTH_SHORT).show();
                switch (type) {
                    case 1:
                        startTime = getStringDate(date);
                        mTextStartTime.setText(startTime);
                        break;
                    case 2:
                        endTime = getStringDate(date);
                        mTextEndTime.setText(endTime);
                        break;
                }
            }
        });
        dialog.show();
    }

    public static String getStringDate(Long time) {
        // Formats epoch milliseconds in the device's default time zone; getLongDate uses the same
        // pattern, so a formatted string parses back to the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        return sdf.format(time);
    }

    /**
     * Reverses getStringDate with the same pattern; milliseconds are dropped by formatting, so a
     * round trip lands on the whole second.
     */
    public static Long getLongDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
