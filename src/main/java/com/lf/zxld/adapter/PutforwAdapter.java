package com.lf.zxld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lf.zxld.R;
import com.lf.zxld.base.Putforward;

import java.util.List;

/**
 * Rows of wallet records: remark, money and time.
 */
public class PutforwAdapter extends BaseAdapter {
    private Context context;
    private List<Putforward.putfordata> list;

    public PutforwAdapter(Context context, List<Putforward.putfordata> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<Putforward.putfordata> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
        Putforward.putfordata data = list.get(position);
        PositionAdapter.setRow(convertView, data.remark, data.money, data.create_time);
        return convertView;
    }
}
