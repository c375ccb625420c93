package com.veldalor.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments shown in the container given to setup. Switching tabs
 * hides the other tabs' fragments and shows (or first adds) the chosen one, so each fragment
 * keeps its state and gets onHiddenChanged. The layout holds the usual TabHost children
 * (android:id/tabs and android:id/tabcontent) besides the container.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mManager;
    private int mContainerId;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // The no-argument setup finds android:id/tabs and android:id/tabcontent. It must run
        // before any addTab.
        setup();
        mContext = context;
        mManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> cls, Bundle args) {
        // TabHost needs content for every tab. An empty view is enough, because the fragment goes
        // into the container instead.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        TabInfo info = new TabInfo();
        info.tag = tabSpec.getTag();
        info.cls = cls;
        info.args = args;
        //界面重建后沿用 FragmentManager 中已有的 Fragment
        info.fragment = mManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        // TabHost selects the first tab it is given and fires onTabChanged, so mTabs must already
        // hold this tab's info.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = mManager.beginTransaction();
        for (TabInfo info : mTabs) {
            if (!info.tag.equals(tabId)) {
                if (info.fragment != null) ft.hide(info.fragment);
            } else if (info.fragment == null) {
                // Created lazily, by class name, the first time its tab is selected.
                info.fragment = mManager.getFragmentFactory().instantiate(mContext.getClassLoader(), info.cls.getName());
                info.fragment.setArguments(info.args);
                // Uses the tab tag as the fragment tag, so findFragmentByTag in addTab finds the
                // fragment again after recreation.
                ft.add(mContainerId, info.fragment, info.tag);
            } else {
                ft.show(info.fragment);
            }
        }
        // The commit is allowed even after the state is saved. A switch made then may be lost if
        // the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    private static class TabInfo {
        String tag;
        Class<?> cls;
        Bundle args;
        Fragment fragment;
    }
}
