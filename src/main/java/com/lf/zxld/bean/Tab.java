package com.lf.zxld.bean;

/**
 * One tab of the main screen: its fragment class, title string and icon drawable.
 */
public class Tab {
    private Class fragment;
    private int title;
    private int icon;

    public Tab(Class fragment, int title, int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }

    public Class getFragment() {
        return fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
