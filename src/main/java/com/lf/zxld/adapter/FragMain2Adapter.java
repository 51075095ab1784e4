/*
 * Reuses PositionAdapter's rows for the company's positions and adds a cancel control to each row.
 * Clicking the control opens a RistTipView for that row's position id, passing on the handler
 * given at construction.
 */
package com.lf.zxld.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lf.zxld.R;
import com.lf.zxld.bean.Positionlist;
import com.lf.zxld.weidget.RistTipView;

import java.util.List;

/**
 * Rows of the company's positions, each with a cancel button that asks for confirmation.
 */
public class FragMain2Adapter extends PositionAdapter {
    private Handler handler;

    public FragMain2Adapter(Context context, List<Positionlist.data.datad> list, Handler handler) {
        super(context, list);
        this.handler = handler;
    }

    @Override
    protected void bind(View row, Object item) {
        super.bind(row, item);
        // The id is captured as final when the row is bound. A recycled row gets a new listener on
        // each bind, so the click always refers to the item last bound to it.
        final String id = ((Positionlist.data.datad) item).id;
        View cancel = row.findViewById(R.id.cancel_item);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RistTipView(context, id, handler).show();
            }
        });
    }
}
