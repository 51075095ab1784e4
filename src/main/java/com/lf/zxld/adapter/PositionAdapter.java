/*
 * Base list adapter whose rows all come from one layout with three text lines. getView inflates
 * that layout only when no recycled row is offered, then hands the row and its item to bind, which
 * subclasses override to fill the lines through setRow. The list may be null, which counts as
 * empty, and it can be swapped with setList, which does not itself notify the view of the change.
 */
package com.lf.zxld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.bean.Positionlist;
import com.lf.zxld.bean.VistList;

import java.util.List;

/**
 * Rows of positions: name, money and address. Takes the company's positions or sign-up records,
 * whose position is shown. The other row adapters bind their items into the same rows.
 */
public class PositionAdapter extends BaseAdapter {
    protected Context context;
    protected List<?> list;

    public PositionAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so an adapter made before its data arrives can be
        // attached at once.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        }
        bind(convertView, list.get(position));
        return convertView;
    }

    /** Shows the item's lines in the row. */
    protected void bind(View row, Object item) {
        if (item instanceof Positionlist.data.datad) {
            Positionlist.data.datad datad = (Positionlist.data.datad) item;
            setRow(row, datad.position_name, datad.position_money, datad.work_address);
        } else {
            // Any item that is not a company position is taken as a sign-up record, and its nested
            // position supplies the three lines; any other item type fails this cast with
            // ClassCastException.
            VistList.data.datas.position p = ((VistList.data.datas) item).position;
            setRow(row, p.position_name, p.position_money, p.work_address);
        }
    }

    static void setRow(View row, String text1, String text2, String text3) {
        ((TextView) row.findViewById(R.id.text1_item)).setText(text1);
        ((TextView) row.findViewById(R.id.text2_item)).setText(text2);
        ((TextView) row.findViewById(R.id.text3_item)).setText(text3);
    }
}
