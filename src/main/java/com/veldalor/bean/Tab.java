/*
 * Immutable description of one bottom tab: title and icon are int resource ids, and fragment is
 * the Fragment class for that tab.
 */
package com.veldalor.bean;

/**
 * 底部标签：标签页的 Fragment 类、标题和图标资源。
 */
public class Tab {
    private Class<?> fragment;
    private int title;
    private int icon;

    public Tab(Class<?> fragment, int title, int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }

    public Class<?> getFragment() {
        return fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
