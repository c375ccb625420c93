/*
 * Shows one picture, chosen by the ID extra, from Bimp.allbmp and lets the user delete it.
 * Deleting removes the entry from either the URL list or Bimp.drr, then from Bimp.allbmp. It also
 * lowers Bimp.max and hands the shortened URL list back to the caller.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.veldalor.R;
import com.veldalor.mytest.Bimp;

import java.util.ArrayList;

/**
 * 查看发布商品时选的第 ID 张图片，可删除。Bimp.allbmp 中先是已上传的图片（bmpurl），后是本地图片（Bimp.drr），
 * 删除后把剩下的 bmpurl 交回。
 */
public class PhotoActivity extends BaseActivity {
    private int position;
    private ArrayList<String> bmpurl;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void init() {
        position = getIntent().getIntExtra("ID", 0);
        bmpurl = getIntent().getStringArrayListExtra("bmpurl");
        ((ImageView) findViewById(R.id.image)).setImageBitmap(Bimp.allbmp.get(position));
        findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions below the URL count are uploaded pictures. Example: with 2 URLs,
                // position 3 removes drr index 3 - 2 = 1, while position 1 removes the URL at
                // index 1.
                if (position < bmpurl.size()) {
                    bmpurl.remove(position);
                } else {
                    Bimp.drr.remove(position - bmpurl.size());
                }
                Bimp.allbmp.remove(position);
                Bimp.max--;
                // The result is set even when a local picture was removed, so the caller always
                // receives the current URL list.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("bmpurl", bmpurl));
                finish();
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
