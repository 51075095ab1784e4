/*
 * Binds message items into PositionAdapter's three-line row. It starts with no list, so it shows
 * zero rows until setList supplies one.
 */
package com.lf.zxld.adapter;

import android.content.Context;
import android.view.View;

import com.lf.zxld.bean.Message;

/**
 * Rows of messages: title, content and time.
 */
public class MessageAdapter extends PositionAdapter {

    public MessageAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected void bind(View row, Object item) {
        Message.data data = (Message.data) item;
        setRow(row, data.title, data.content, data.create_time);
    }
}
