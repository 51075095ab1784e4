/*
 * Custom title bar that inflates base_title into itself. Its text comes from the titleStr XML
 * attribute at inflation and can be replaced later with setTitleStr.
 */
package com.lf.zxld.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.zxld.R;

/**
 * Title bar: a back button that closes the screen and the title, from titleStr or setTitleStr.
 */
public class BaseTitle extends LinearLayout {
    private TextView title;

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_title, this);
        title = findViewById(R.id.title_basetitle);
        // The styled attributes are read once and recycled right after. A missing titleStr gives
        // null, which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitle);
        title.setText(a.getString(R.styleable.BaseTitle_titleStr));
        a.recycle();
        // Back finishes the hosting activity; the bar's context must be an Activity, or the click
        // fails with ClassCastException.
        findViewById(R.id.back_basetitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitleStr(String str) {
        title.setText(str);
    }
}
