/*
 * Shows a paged list of positions fetched from the server, with pull-to-refresh and load-more, and
 * sends row taps to an evaluation page. The list field is shared by the fetch callback, the
 * refresh and load-more listeners and the row click handler, and page holds the last page
 * requested. onCreateView must find the views before initView wires the adapter and listeners, and
 * only then is page 1 requested. Tapping a row opens WebActivity with a comment-form link built
 * from that row's id.
 */
package com.lf.zxld.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lf.zxld.R;
import com.lf.zxld.adapter.PositionAdapter;
import com.lf.zxld.aty.WebActivity;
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

public class EvalueFrag3 extends Fragment {
    /**
     * Holds every row loaded so far across pages; row taps index straight into it, so it has to
     * match what the adapter shows.
     */
    private List<Positionlist.data.datad> list=new ArrayList<>();
    private RefreshLayout refreshLayout;
    private ListView listView;
    private PositionAdapter adapter;
    /**
     * Last page requested: refresh sets it to 1, load-more raises it before fetching, and a
     * failure steps it back.
     */
    private int page=1;
    private Positionlist positionlist;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.evaluefrag,container,false);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        listView=view.findViewById(R.id.listView);
        // Empties rows kept from an earlier view of this fragment instance before the first fetch
        // appends to the list.
        list.clear();
        initView();
        initDate(page);
        return view;
    }

    private void initView() {
        // The adapter starts with no list and only receives one through setList once a non-empty
        // page arrives.
        adapter=new PositionAdapter(getActivity(),null);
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
                // The counter rises before the request; e.g. with pages 1 and 2 loaded, page goes
                // from 2 to 3 and page 3 is asked for.
                page++;
                initDate(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), WebActivity.class);
                // The link points at the comment form rather than the sign-up form, with the
                // tapped row's id as position_id.
                intent.putExtra("linkItem", "http://jobs.example/comment_from?position_id="+list.get(position).id);
                intent.putExtra("title", "待评价");
                startActivity(intent);
            }
        });
    }

    private void initDate(int i) {
        // The page number goes out as text (3 becomes "3") together with the stored token; the
        // reply arrives later in one of the two callbacks below.
        Request.getRequest().positionlist(AppSetting.getInstance().getToken(),i+"").enqueue(new Callback<Positionlist>() {
            @Override
            public void onResponse(Call<Positionlist> call, Response<Positionlist> response) {
                // A reply with no body, such as a non-success status, takes the same path as a
                // network error, wrapped in an HttpException.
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
            }

            @Override
            public void onFailure(Call<Positionlist> call, Throwable t) {
                Log.i("aaaaaaaa", "---------------职位列表:" + t.getCause());
                // The next load-more asks for the failed page again.
                page=i-1;
                // For example, if loading page 3 fails, page is set back to 2, so the next
                // load-more asks for 3.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
