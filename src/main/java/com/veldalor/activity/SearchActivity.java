/*
 * Takes a search word from the text field, the hot list or the stored history, and passes it to
 * search. The text field responds to the keyboard's search action and the gosearch button; the hot
 * list is built from the configured product categories. search moves the word to the front of the
 * history, kept as a JSON string list under histortStr in preferences, then picks the result
 * screen by shopid. The history is reread in every onResume, so words added by a search appear
 * when the user returns.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.Category;
import com.veldalor.bean.ConfigdataBean;
import com.veldalor.utils.PreferencesUtils;
import com.veldalor.utils.ToastUtils;
import com.veldalor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品：输入关键字，或点热门搜索（配置中的商品种类）、历史搜索（histortStr）中的词。
 * shopid 为 "-1" 时搜全部店铺，为自己的店铺时搜自己的仓库，否则搜该店铺。
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.edittxt_search)
    ClearEditText mEditText;
    @BindView(R.id.hot_search_ry)
    RecyclerView mHotSearchView;
    @BindView(R.id.history_search_ry)
    RecyclerView mHistorySearchView;
    private String shopid;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        shopid = getIntent().getStringExtra("shopid");
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });
        List<String> hot = new ArrayList<>();
        ConfigdataBean config = ShipmanageApplication.getInstance().getConfigdata();
        // With no config loaded, the hot list stays empty.
        for (Category c : config == null ? new ArrayList<Category>() : config.getProductCategoryList()) {
            hot.add(c.getName());
        }
        // Hot words are laid out four per row.
        mHotSearchView.setLayoutManager(new GridLayoutManager(this, 4));
        showWords(mHotSearchView, hot);
        mHistorySearchView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWords(mHistorySearchView, getHistory());
    }

    private void showWords(RecyclerView view, List<String> words) {
        // A new adapter is set on each call, so the history list is replaced rather than updated
        // in place.
        view.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.template_single_text, words) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                helper.setText(R.id.textView, item);
                // The listener is set in convert so each row captures its own word.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(item);
                    }
                });
            }
        });
    }

    private List<String> getHistory() {
        String histortStr = PreferencesUtils.getString(this, "histortStr");
        // A null preference gives an empty list; otherwise the stored JSON is parsed back into a
        // list of strings.
        return histortStr == null ? new ArrayList<String>() : new Gson().<List<String>>fromJson(histortStr, new TypeToken<List<String>>() {
        }.getType());
    }

    @OnClick(R.id.gosearch)
    public void onViewClicked() {
        String keyword = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showSafeToast(this, "还没输入您想搜索的宝贝呢");
            return;
        }
        search(keyword);
    }

    /**
     * 关键字放到历史的最前面，再按 shopid 打开对应的搜索结果页。
     */
    private void search(String keyword) {
        List<String> history = getHistory();
        // Removing the word first keeps each word once and moves repeats to the front: history [b,
        // a] searched for a becomes [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        PreferencesUtils.putString(this, "histortStr", new Gson().toJson(history));
        // "-1" opens AllgoodsSearchResultActivity, the current user's own shop id opens
        // WarehouseSearchResultActivity, and any other id opens SearchResultActivity. The word and
        // shopid are passed to each.
        Class<?> result = "-1".equals(shopid) ? AllgoodsSearchResultActivity.class
                : shopid.equals(ShipmanageApplication.getInstance().getCurrentUser().getShopId()) ? WarehouseSearchResultActivity.class
                : SearchResultActivity.class;
        startActivity(new Intent(this, result).putExtra("search", keyword).putExtra("shopid", shopid));
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
