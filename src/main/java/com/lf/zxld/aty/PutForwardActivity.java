/*
 * Shows a paged list of records from the walletlist endpoint for the stored token. A page counter
 * drives the requests: pull-to-refresh empties the shared list and asks for page 1, and load-more
 * asks for the next page. Each successful page is appended to the list the adapter displays. On
 * failure the counter goes back by one so the same page can be retried, and both refresh
 * indicators are closed either way.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;
import com.lf.zxld.R;
import com.lf.zxld.adapter.PutforwAdapter;
import com.lf.zxld.base.BaseTitle;
import com.lf.zxld.base.Putforward;
import com.lf.zxld.base.Request;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PutForwardActivity extends AppCompatActivity {

    private ListView listView;
    private RefreshLayout refreshLayout;
    public SliderLayout sliderLayout;
    private BaseTitle title;
    private PutforwAdapter adapter;
    private Putforward putforward;
    /**
     * Holds the number of the last page requested. It starts at 1 to match the initDate(1) call in
     * onCreate.
     */
    private int page = 1;
    /**
     * Collects the rows of every page loaded so far. This same list is handed to the adapter, so
     * clearing it also empties the view.
     */
    private List<Putforward.putfordata> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView= findViewById(R.id.listView);
        initView();
        initDate(1);
    }

    private void initView() {
        // The adapter starts without rows and receives the list on the first successful response.
        adapter=new PutforwAdapter(this,null);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the view redrawn before the request, so old rows
                // disappear even if page 1 then fails.
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initDate(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request, and lowered again if the request fails.
                page++;
                initDate(page);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PutForwardActivity.this,WebActivity.class);
            }

        });
    }

    private void initDate(int p) {
        Request.getRequest().walletlist(AppSetting.getInstance().getToken(),p+"").enqueue(new Callback<Putforward>() {
            @Override
            public void onResponse(Call<Putforward> call, Response<Putforward> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                putforward=response.body();

                // An empty page adds nothing. The "no data" toast appears only when no rows have
                // been loaded at all. For example, if page 3 comes back empty after two full
                // pages, the rows stay, no toast shows, and page remains 3.
                if(putforward != null&&putforward.data != null&&putforward.data.size()>0) {
                    list.addAll(putforward.data);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else if(list.size()==0){
                    ToastUtil.showShortToast("暂无数据~");
                }
                // Both finish calls run on every response, so the indicator closes whichever
                // gesture started the load.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                Log.i("aaaaaaaa",getIntent().getStringExtra("type")+"---------------交易记录:" + response.body() + new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<Putforward> call, Throwable t) {
                Log.i("aaaaaaaa","---------------工作邀约2:" + t.getCause());
                // The rollback is worked out from the requested page p, not the current counter.
                // For example, load-more from 2 asks for 3; if that fails, page becomes 2 and the
                // next load-more asks for 3 again.
                page=p-1;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
