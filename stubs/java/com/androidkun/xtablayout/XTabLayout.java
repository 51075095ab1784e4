/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout, not served): hands on to the support
 * design library's TabLayout, whose setupWithViewPager shows a tab per page title.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
