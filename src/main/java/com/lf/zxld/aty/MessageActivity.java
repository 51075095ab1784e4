/*
 * Shows the logged-in user's message list. onCreate makes a single request with the stored token
 * and fills MessageAdapter with the returned data. Pull-to-refresh and load-more only close their
 * indicators after 2 seconds without asking the server again, so the list changes only through the
 * initial request.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.lf.zxld.R;
import com.lf.zxld.adapter.MessageAdapter;
import com.lf.zxld.base.BaseActivity;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Message;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private ListView listView;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView= findViewById(R.id.listView);
        adapter=new MessageAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No new request is made here; the refresh indicator is just closed after a 2000
                // ms delay.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same as refresh: load-more fetches nothing and closes after 2000 ms.
                refreshlayout.finishLoadMore(2000);
            }
        });
        getMess();
    }

    private void getMess() {
        // The token saved in AppSetting identifies the user. A null body is sent to onFailure and
        // shown as a network error.
        Request.getRequest().Message(AppSetting.getInstance().getToken()).enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Message result=response.body();
                // On 200 with data, the adapter's list is set to the returned data and redrawn. A
                // 200 without data leaves the list as it was, 100 shows the server's message, and
                // other codes show nothing.
                switch (response.body().code){
                    case 200:
                        if(result != null&result.data != null){
                            adapter.setList(result.data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 100:
                        ToastUtil.showShortToast(response.body().message);
                        break;
                }
                // Logged for every answer the server gives, whatever the result code.
                Log.i("aaaaaaaa","---------------请求消息列表成功时回调:" + response.body());
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                ToastUtil.showShortToast("无网络连接，请检查网络！");
                Log.i("aaaaaaaa","---------------请求失败:" + t.getMessage());
            }
        });
    }

}
