/*
 * An ArrayAdapter that shows each string of the list as one item_type row, in list order.
 */
package com.lf.zxld.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lf.zxld.R;

import java.util.List;

/**
 * One row per choice of SelTypeActivity.
 */
public class TypeAdapter extends ArrayAdapter<String> {

    public TypeAdapter(Context context, List<String> list) {
        super(context, R.layout.item_type, list);
    }
}
