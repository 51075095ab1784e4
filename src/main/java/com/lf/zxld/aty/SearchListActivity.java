/*
 * Shows job positions from a paged server list, filtered on the device by a keyword. The keyword
 * is the search field's text, set by typing and pressing the keyboard's search action or by
 * tapping a hot-search button. Each new keyword, and each pull-to-refresh, clears the rows and
 * reloads from page 1, while load-more asks for the next page and appends its matches. Started
 * with a search flag of 1, it hides the hot-search area and loads at once; otherwise it fetches
 * hot-search buttons first.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.adapter.PositionAdapter;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Hotsearch;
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

public class SearchListActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private PositionAdapter adapter;
    /**
     * Matching rows gathered across the loaded pages; emptied before any reload from page 1.
     */
    private List<Positionlist.data.datad> list=new ArrayList<>();
    /**
     * Next page to request; starts at 1, moves up on load-more and back down on failure.
     */
    private int page=1;
    private EditText search;
    private ImageView iv;
    private int x,y,z,w;
    /**
     * Body of the most recent position-list response.
     */
    private Positionlist positionlist;
    private RadioGroup group1;
    private TextView hottexty;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        refreshLayout=findViewById(R.id.refreshLayout);
        listView=findViewById(R.id.listView);
        search= findViewById(R.id.search_searchlist);
        iv= findViewById(R.id.del_searchlist);
        group1= findViewById (R.id.radiogroup_search);
        hottexty= findViewById (R.id.hottext_searchaty);
        // The four positions default to 0 when the screen is started without them.
        x=getIntent().getIntExtra("x",0);
        y=getIntent().getIntExtra("y",0);
        z=getIntent().getIntExtra("z",0);
        w=getIntent().getIntExtra("w",0);
        Log.i("aaaaaaaa","---------------搜索:"+x+ y+ z+ w);
        adapter=new PositionAdapter(this,null);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request empties the screen at once, so old
                // rows are not shown while page 1 loads.
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initDate(page,search.getText().toString());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the call; if the call fails, onFailure steps it back so the
                // same page is asked for again.
                page++;
                initDate(page,search.getText().toString());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(SearchListActivity.this,WebActivity.class);
                // The clicked row's id is appended to the detail page address handed to
                // WebActivity.
                intent.putExtra("linkItem","http://jobs.example/sign_up/from?position_id="+list.get(i).id);
                intent.putExtra("title","职位详情");
                startActivity(intent);
            }
        });
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The checked button's text becomes the keyword, then the rows restart from page 1
                // and the hot-search area is hidden, so only one hot pick can be made here.
                search.setText(((RadioButton) radioGroup.findViewById(i)).getText());
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initDate(page,search.getText().toString());
                hottexty.setVisibility(View.GONE);
                group1.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.back_searchlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only clears the field; the shown rows stay until the next search or refresh.
              search.setText("");
            }
        });
        // Makes the keyboard offer a search action, which the listener below handles.
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i== EditorInfo.IME_ACTION_SEARCH){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    page=1;
                    initDate(page,search.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS closes the keyboard that was opened for typing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    hottexty.setVisibility(View.GONE);
                    group1.setVisibility(View.GONE);
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
        // SearchActivity sets the flag 1: the hot-search area is hidden and page 1 loads with the
        // field's current text.
        if (getIntent().getIntExtra("search",0)==1){
            hottexty.setVisibility(View.GONE);
            group1.setVisibility(View.GONE);
            initDate(page,search.getText().toString());
        }else{
            inithot();
        }
    }

    /**
     * Requests one page of positions with the stored token; s is the keyword that filters that
     * page, and page is kept so a failure can roll the field back. For example, a load-more of
     * page 3 that fails sets page to 2, so the next load-more asks for page 3 again.
     */
    private void initDate(int page, final String s) {
        Request.getRequest().positionlist(AppSetting.getInstance().getToken(),page+"").enqueue(new Callback<Positionlist>() {
            @Override
            public void onResponse(Call<Positionlist> call, Response<Positionlist> response) {
                if (response.body() == null) {
                    // A reply with no body, such as an HTTP error, goes to onFailure, so the page
                    // rollback and the failed finish happen in one place.
                    onFailure(call, new HttpException(response));
                    return;
                }
                positionlist=response.body();
                if (positionlist!=null&&positionlist.data!=null&&positionlist.data.data!=null){
                    // Only the positions whose name holds the keyword are kept; an empty one keeps all.
                    for (Positionlist.data.datad datad : positionlist.data.data) {
                        if (datad.position_name!=null&&datad.position_name.contains(s)){
                            list.add(datad);
                        }
                    }
                    // The filtered rows are added after those from earlier pages; a page with no
                    // matches adds nothing but still ends the loading.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                // Both finish calls run whichever gesture started the load, closing the refresh or
                // load-more indicator.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onFailure(Call<Positionlist> call, Throwable throwable) {
                Log.i("aaaaaaaa","---------------搜索列表:"+throwable.getCause());
                SearchListActivity.this.page=page-1;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
    /**
     * Same hot-search fetch as in SearchActivity: one button per name, or the group hidden when
     * the reply is unusable. Tapping a button fires the group1 listener above.
     */
    private void inithot() {
        Request.getRequest().search(AppSetting.getInstance().getToken()).enqueue(new Callback<Hotsearch>() {
            @Override
            public void onResponse(Call<Hotsearch> call, Response<Hotsearch> response) {
                Log.i("aaaaaaaa","---------------搜索response:"+response.body());
                Hotsearch hotsearch=response.body();
                if (hotsearch!=null&&hotsearch.code==200&&hotsearch.data!=null&&hotsearch.data.search_hot!=null){
                    for (int i = 0; i <hotsearch.data.search_hot.size(); i++) {
                        RadioButton button=new RadioButton(SearchListActivity.this);
                        button.setText(hotsearch.data.search_hot.get(i).name+"");
                        button.setBackgroundResource(R.drawable.bg_search);
                        button.setButtonDrawable(R.drawable.bg_search);
                        button.setPadding(30,15,30,15);
                        button.setMinWidth(50);
                        button.setGravity(Gravity.CENTER);
                        group1.addView(button);
                    }
                }else{
                    group1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Hotsearch> call, Throwable throwable) {
                Log.i("aaaaaaaa","---------------搜索response:"+throwable.getCause());
            }
        });
    }
}
