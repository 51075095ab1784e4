/*
 * A FragmentTabHost subclass that adds nothing of its own; its two constructors let it be built in
 * code or inflated from XML.
 */
package com.lf.zxld.weidget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host, declared in activity_main.
 */
public class TabFragmentHost extends FragmentTabHost {
    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
