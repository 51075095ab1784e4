/*
 * Shows wallet records in PositionAdapter's three-line rows, putting the remark, money and
 * creation time where positions show their name, money and address.
 */
package com.lf.zxld.adapter;

import android.content.Context;
import android.view.View;

import com.lf.zxld.base.Putforward;

import java.util.List;

/**
 * Rows of wallet records: remark, money and time.
 */
public class PutforwAdapter extends PositionAdapter {

    public PutforwAdapter(Context context, List<Putforward.putfordata> list) {
        super(context, list);
    }

    @Override
    protected void bind(View row, Object item) {
        Putforward.putfordata data = (Putforward.putfordata) item;
        setRow(row, data.remark, data.money, data.create_time);
    }
}
