/*
 * Lets the user pick device images to add to the shared Bimp.drr selection. init sets up a grid
 * adapter over paths and a click handler that toggles entries in checked. The handler caps picks
 * so that drr plus checked never exceeds Bimp.MAXSIZE. init then loads the images at once, or only
 * after the storage permission is granted. Tapping the done text appends checked to drr and closes
 * the screen, so backing out without it keeps drr unchanged.
 */
package com.veldalor.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldalor.R;
import com.veldalor.mytest.Bimp;
import com.veldalor.utils.GlideUtils;
import com.veldalor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出设备上的图片（MediaStore），点选后"完成"把选中的图片加入 Bimp.drr，连同已选的最多 Bimp.MAXSIZE 张。
 */
public class AlbumActivity extends BaseActivity {
    /**
     * File paths shown in the grid, newest first; filled by loadImages and read by every adapter
     * and click callback.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Paths picked on this visit; they reach Bimp.drr only when the done text is tapped.
     */
    private List<String> checked = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView mTxtDone;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_album;
    }

    @Override
    protected void init() {
        mTxtDone = findViewById(R.id.txt_done);
        mTxtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends in tap order; loadImages left out paths already in drr, so this adds no
                // duplicates.
                Bimp.drr.addAll(checked);
                finish();
            }
        });
        GridView gridView = findViewById(R.id.gridview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_album, parent, false);
                }
                // Entries are file-system paths from the MediaStore DATA column, so each one is
                // wrapped as a file URI for loading.
                GlideUtils.portraituri(AlbumActivity.this, Uri.fromFile(new File(paths.get(position))), convertView.findViewById(R.id.image));
                ((CheckBox) convertView.findViewById(R.id.check)).setChecked(checked.contains(paths.get(position)));
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (checked.contains(path)) {
                    checked.remove(path);
                } else if (Bimp.drr.size() + checked.size() < Bimp.MAXSIZE) {
                    checked.add(path);
                } else {
                    ToastUtils.showSafeToast(AlbumActivity.this, "最多选择" + Bimp.MAXSIZE + "张图片");
                }
                // Counts the earlier selection plus this visit's picks, e.g. 3 in drr and 2
                // checked gives "完成(5/9)" when MAXSIZE is 9; until the first tap the layout's own
                // text stays.
                mTxtDone.setText("完成(" + (Bimp.drr.size() + checked.size()) + "/" + Bimp.MAXSIZE + ")");
                adapter.notifyDataSetChanged();
            }
        });
        // Below API 23 the permission is granted at install, so the query runs directly. After a
        // denial nothing is loaded and the grid stays empty.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested; an empty
        // array means the request was cancelled.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * 设备上的图片，最新的在前；已选入 Bimp.drr 的不再列出。
     */
    private void loadImages() {
        // Reads only the DATA column, sorted by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Skips paths already selected earlier, so they cannot be counted twice against
                // the limit.
                if (!Bimp.drr.contains(cursor.getString(0))) {
                    paths.add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        // Runs even when the query returns null, leaving an empty grid.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
