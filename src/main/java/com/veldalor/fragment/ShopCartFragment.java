/*
 * Shows the cart as shop groups and keeps the bottom bar's total and select-all box in step with
 * the items' checked flags. Loading and deleting go through ShopController as async messages; each
 * result arrives in handlerMessage, which refills mDatas in place and refreshes the adapter. Every
 * resume reloads the cart, and every delete result triggers a further full reload. Ordering passes
 * the checked items to CreateOrderActivity.
 */
package com.veldalor.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalor.R;
import com.veldalor.activity.CreateOrderActivity;
import com.veldalor.adapter.ShopCartAdapter;
import com.veldalor.bean.ShopCartBean;
import com.veldalor.bean.ShoppingCart;
import com.veldalor.contants.IdiyMessage;
import com.veldalor.controller.ShopController;
import com.veldalor.utils.ToastUtils;
import com.veldalor.utils.ZxingUtils;
import com.veldalor.widget.EnjoyshopToolBar;
import com.veldalor.widget.WrapContentLinearLayoutManager;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：按店铺分组的商品，勾选、全选、合计、删除、去结算；标题栏右侧按钮扫店铺二维码。
 */
public class ShopCartFragment extends BaseFragment implements ShopCartAdapter.CheckItemListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.checkbox_all)
    CheckBox mCheckBox;
    @BindView(R.id.txt_total)
    TextView mTextTotal;
    @BindView(R.id.btn_order)
    Button mBtnOrder;
    @BindView(R.id.btn_del)
    Button mBtnDel;
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolbar;
    @BindView(R.id.rv_bottom)
    RelativeLayout mRvBottom;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * The adapter is constructed with this list object, so the list is cleared and refilled in
     * place and never reassigned.
     */
    private List<ShopCartBean> mDatas = new ArrayList<>();
    private ShopCartAdapter mAdapter;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_shopcart;
    }

    @Override
    protected void init() {
        mControl = new ShopController(getActivity());
        mControl.setIModeChangeListener(this);
        mAdapter = new ShopCartAdapter(getActivity(), mControl, mDatas, this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mToolbar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫码结果由 ShopCartActivity 处理
                getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), ZxingUtils.REQUEST_CODE_SCAN);
            }
        });
    }

    @Override
    protected void initControl() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the whole cart on every resume, not only on first display.
        mControl.sendAsyncMessage(IdiyMessage.GET_CART_PRODUCT, 1);
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case IdiyMessage.GET_CART_PRODUCT_RESULT:
                mDatas.clear();
                mDatas.addAll((List<ShopCartBean>) msg.obj);
                mAdapter.notifyDataSetChanged();
                // An empty cart shows the empty view and hides the bottom bar; a non-empty cart
                // does the reverse.
                mLlEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                mRvBottom.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
                // Fresh data clears select-all, and the total is then recomputed from the new
                // items' own checked flags.
                mCheckBox.setChecked(false);
                showTotalPrice();
                break;
            case IdiyMessage.DELETE_CART_PRODUCT_RESULT:
                // One delete is sent per checked item, so deleting three items reloads the cart
                // three times.
                mControl.sendAsyncMessage(IdiyMessage.GET_CART_PRODUCT, 1);
                break;
        }
    }

    @OnClick({R.id.checkbox_all, R.id.btn_order, R.id.btn_del, R.id.tv_goshop})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_all:
                for (ShopCartBean shop : mDatas) {
                    for (ShoppingCart cart : shop.getShoppingCarts()) {
                        // By the time the click listener runs, the CheckBox has already toggled,
                        // so isChecked is the new state, which is applied to every item.
                        cart.setIsChecked(mCheckBox.isChecked());
                    }
                }
                mAdapter.notifyDataSetChanged();
                showTotalPrice();
                break;
            case R.id.btn_del:
                // With nothing checked, the loop sends nothing and the button has no effect.
                for (ShoppingCart cart : getChecked()) {
                    mControl.sendAsyncMessage(IdiyMessage.DELETE_CART_PRODUCT, cart.getId());
                }
                break;
            case R.id.btn_order:
                ArrayList<ShoppingCart> carts = getChecked();
                if (carts.isEmpty()) {
                    ToastUtils.showSafeToast(getActivity(), "请选择要购买的商品");
                } else {
                    Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                    // The list travels as a Serializable extra, so every ShoppingCart in it must
                    // be serializable.
                    intent.putExtra("shoppingCarts", carts);
                    startActivity(intent, true, false);
                }
                break;
            case R.id.tv_goshop:
                getActivity().finish();
                break;
        }
    }

    private ArrayList<ShoppingCart> getChecked() {
        // Walks groups and items in display order, so the checked list keeps that order.
        ArrayList<ShoppingCart> checked = new ArrayList<>();
        for (ShopCartBean shop : mDatas) {
            for (ShoppingCart cart : shop.getShoppingCarts()) {
                if (cart.isChecked()) {
                    checked.add(cart);
                }
            }
        }
        return checked;
    }

    /**
     * 合计勾选商品：数量 × 单价
     */
    public void showTotalPrice() {
        float total = 0;
        for (ShoppingCart cart : getChecked()) {
            // For example, quantity 2 at 9.9 plus quantity 1 at 5 gives 24.8, shown as 合计：￥24.80;
            // with nothing checked the total is 0.00.
            total += cart.getdoubleProductQuantity() * cart.getFloatPrice();
        }
        mTextTotal.setText("合计：￥" + String.format("%.2f", total));
    }

    @Override
    public void itemChecked(ShoppingCart data, boolean isChecked, int position, int parentid) {
        // Unchecking any item clears select-all; checking one never sets it again, even when every
        // item ends up checked.
        if (!isChecked) {
            mCheckBox.setChecked(false);
        }
    }
}
