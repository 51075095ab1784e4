/*
 * Lists the strings passed in the list extra and returns the tapped row to the caller as a result
 * code.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lf.zxld.R;
import com.lf.zxld.adapter.TypeAdapter;
import com.lf.zxld.base.BaseActivity;

import java.util.List;

public class SelTypeActivity extends BaseActivity {
    private ListView listView;
    private List<String> list;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_type);
        listView= findViewById(R.id.listview_typesel);
        list=getIntent().getStringArrayListExtra("list");
        listView.setAdapter(new TypeAdapter(SelTypeActivity.this,list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The code is the position plus one, so the first row gives 1 and stays apart from
                // RESULT_CANCELED, which is 0.
                setResult(i+1);
                finish();
            }
        });
    }
}
