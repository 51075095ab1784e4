/*
 * Shows a paged list of positions with pull-to-refresh and load-more, using FragMain2Adapter,
 * which also receives a Handler. A message on that Handler clears the list and reloads page 1, the
 * same steps as a pull-to-refresh. The list, page and adapter fields are shared by the fetch
 * callback, the listeners, the row click handler and the Handler. Tapping a row opens WebActivity
 * with a detail link made from a BaseUrl prefix and the row's id.
 */
package com.lf.zxld.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lf.zxld.R;
import com.lf.zxld.adapter.FragMain2Adapter;
import com.lf.zxld.aty.WebActivity;
import com.lf.zxld.base.BaseUrl;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Positionlist;
import com.lf.zxld.utils.AppSetting;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragMain2 extends Fragment {
    private View view;
    /**
     * Holds every row loaded so far across pages; row taps index straight into it, so it has to
     * match the adapter.
     */
    private List<Positionlist.data.datad> list=new ArrayList<>();
    private RefreshLayout refreshLayout;
    private ListView listView;
    private FragMain2Adapter adapter;
    /**
     * Last page requested: refresh and the Handler set it to 1, load-more raises it, and a failure
     * steps it back.
     */
    private int page=1;
    private Positionlist positionlist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_frag_main2,container,false);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        listView=view.findViewById(R.id.listView);
        initView();
        // Unlike the list fragments, the list is not cleared here, so rows from an earlier view of
        // this fragment instance remain.
        initDate(page);
        return view;
    }

    private void initView() {
        // Handler is a field initialised when the fragment is constructed, so it already exists
        // here even though it is declared further down.
        adapter=new FragMain2Adapter(getActivity(),null,handler);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                list.clear();
                // The cleared list is shown at once, so the view is empty while page 1 reloads.
                adapter.notifyDataSetChanged();
                page=1;
                initDate(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter rises before the request; e.g. with page 2 loaded, page 3 is asked
                // for next.
                page++;
                initDate(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), WebActivity.class);
                // The link is the detail prefix from BaseUrl with the tapped row's id appended.
                intent.putExtra("linkItem", BaseUrl.positiondetailfrom+list.get(position).id);
                intent.putExtra("title", "职位详情");
                startActivity(intent);

            }
        });
    }

    private void initDate(int i) {
        // The page number goes out as text together with the stored token; the reply arrives later
        // in one of the two callbacks below.
        Request.getRequest().positionlist(AppSetting.getInstance().getToken(),i+"").enqueue(new Callback<Positionlist>() {
            @Override
            public void onResponse(Call<Positionlist> call, Response<Positionlist> response) {
                // A reply with no body takes the same path as a network error, wrapped in an
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                positionlist=response.body();
                // An empty or missing page adds nothing, but both indicators still finish as
                // successful.
                if (positionlist != null && positionlist.data.data!=null&& positionlist.data.data.size()>0) {
                    list.addAll(positionlist.data.data);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                // Both indicators are finished because the callback does not track whether refresh
                // or load-more started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                Log.i("aaaaaaaa", "---------------职位列表sss:" + response.body());

            }

            @Override
            public void onFailure(Call<Positionlist> call, Throwable t) {
                Log.i("aaaaaaaa", "---------------职位列表:" + t.getCause());
                // On failure both indicators stop and are marked unsuccessful. The page counter
                // goes back, so the next load-more asks for the failed page again.
                page=i-1;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });

    }

    // Any message from the adapter reloads the list from the first page
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what and its data are ignored. A reload started here runs without a refresh
            // gesture, but its callback still calls finishRefresh.
            list.clear();
            adapter.notifyDataSetChanged();
            page=1;
            initDate(page);
        }
    };
}
