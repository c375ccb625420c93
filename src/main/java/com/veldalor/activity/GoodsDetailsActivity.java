/*
 * Shows one product passed in the "itemClickGoods" extra: its images in a vertical list, its name,
 * price and specification. The "myshop" extra decides what the bottom button does. For the user's
 * own product it opens the publish screen with the same extras and closes this one; for anyone
 * else's it adds one unit to the cart.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.GoodsdetailAdapter;
import com.veldalor.bean.HotGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情：图片、名称、价格、规格。别人店铺的商品可加入购物车，自己的（"myshop"为"true"）可去编辑。
 */
public class GoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.text_specification)
    TextView mTextSpecification;
    @BindView(R.id.btn_add)
    Button mBtnAdd;

    private HotGoods.GoodsBean goods;
    private boolean myshop;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // init needs the extras to carry this item; the rest of the screen is built from it.
        goods = (HotGoods.GoodsBean) bundle.getSerializable("itemClickGoods");
        myshop = "true".equals(bundle.getString("myshop"));
        List<String> images = new ArrayList<>();
        for (String url : goods.getImageUrls()) {
            images.add("https://" + url);
        }
        GoodsdetailAdapter adapter = new GoodsdetailAdapter(this, images);
        adapter.setOnItemClickListener(new GoodsdetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mTextTitle.setText(goods.getProductName());
        String price = goods.getPrice();
        // A negotiable price is shown without the currency sign: price "12" with unit "kg" shows
        // "￥12/kg", and "议价" shows "议价/kg".
        mTextPrice.setText((price.equals("议价") ? price : "￥" + price) + "/" + goods.getDefaultProductUnit());
        mTextSpecification.setText("规格：" + goods.getSpecifications());
        mBtnAdd.setText(myshop ? "编辑商品" : "加入购物车");
    }

    @OnClick(R.id.btn_add)
    public void viewClick(View view) {
        if (myshop) {
            Intent intent = new Intent(this, GoodsPublishActivity.class);
            // Passes the same extras on, so the publish screen gets this item and the "myshop"
            // flag.
            intent.putExtras(getIntent().getExtras());
            // Requires login and, through BaseActivity, shows the shop-rights dialog instead for
            // users whose checkUserType is true.
            startActivity(intent, true, true);
            finish();
        } else {
            // Adds a quantity of "1" for this product id; pressing again calls it again.
            ShipmanageApplication.getInstance().addToShopCart("" + goods.getId(), "1");
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
