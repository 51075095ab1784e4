/*
 * Shows a paged list of positions fetched by sign_uplist for the token and the type extra, with
 * the screen title taken from the title extra. Pull-to-refresh clears the list and reloads page 1,
 * and load-more appends the next page. Tapping a row opens WebActivity on a detail page for that
 * position's id, with the token attached.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.lf.zxld.R;
import com.lf.zxld.adapter.PositionAdapter;
import com.lf.zxld.base.BaseActivity;
import com.lf.zxld.base.BaseTitle;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.VistList;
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

public class VistActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private int page=1;
    /**
     * All rows loaded so far, in page order; handed to the adapter after each good page.
     */
    private List<VistList.data.datas> list=new ArrayList<>();
    private VistList vistList;
    private PositionAdapter adapter;
    private BaseTitle title;
    public SliderLayout sliderLayout;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vist);
        refreshLayout=findViewById(R.id.refreshLayout);
        listView=findViewById(R.id.listView);
        title= findViewById(R.id.title);
        title.setTitleStr(getIntent().getStringExtra("title"));
        initView();
        // The first load asks for page 1 directly, which matches the field's starting value.
        initDate(1);
    }
    private void initView() {
        adapter=new PositionAdapter(this,null);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initDate(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves forward before the call; onFailure moves it back so the same page can be
                // retried.
                page++;
                initDate(page);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(VistActivity.this,WebActivity.class);
                // The row is taken from list by the clicked position, and the token goes into the
                // address as a query parameter.
                intent.putExtra("linkItem","http://jobs.example/sign_up/from?position_id="+list.get(i).id+"&token="
                        +AppSetting.getInstance().getToken());
                intent.putExtra("title","职位详情");
                startActivity(intent);
            }
        });
    }

    private void initDate(int page) {
        // The type extra is read again on each call, so every page uses the same filter the screen
        // was started with.
        Request.getRequest().sign_uplist(AppSetting.getInstance().getToken(),""+page,getIntent().getStringExtra("type")).enqueue(new Callback<VistList>() {
            @Override
            public void onResponse(Call<VistList> call, Response<VistList> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                vistList=response.body();
                // Only a non-empty page is appended. An empty or missing page shows the no-data
                // toast only while nothing is loaded yet, so reaching the end after earlier pages
                // stays silent.
                if (vistList!=null&&vistList.data!=null&&vistList.data.data!=null&&vistList.data.data.size()>0){
                    list.addAll(vistList.data.data);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }else if (list.size()==0){
                    ToastUtil.showShortToast("暂无数据~");
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }
            @Override
            public void onFailure(Call<VistList> call, Throwable throwable) {
                Log.i("aaaaaaaa","---------------工作邀约2:"+throwable.getCause());
                // Rolls back to one below the page this call asked for. A failed load-more of page
                // 4 sets page to 3, and a failed first load sets it to 0, so the next load-more
                // asks for page 1.
                VistActivity.this.page=page-1;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
