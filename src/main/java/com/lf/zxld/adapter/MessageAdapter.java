package com.lf.zxld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lf.zxld.R;
import com.lf.zxld.bean.Message;

import java.util.List;

/**
 * Rows of messages: title, content and time.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<Message.data> list;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Message.data> list) {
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
        Message.data data = list.get(position);
        PositionAdapter.setRow(convertView, data.title, data.content, data.create_time);
        return convertView;
    }
}
