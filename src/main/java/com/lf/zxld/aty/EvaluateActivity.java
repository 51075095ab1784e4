/*
 * Shows three evaluation tabs, each one a fragment in a ViewPager, with an XTabLayout bound to the
 * pager as its tab strip.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.androidkun.xtablayout.XTabLayout;
import com.lf.zxld.R;
import com.lf.zxld.adapter.FragmentAdapter;
import com.lf.zxld.frag.EvalueFrag;
import com.lf.zxld.frag.EvalueFrag2;
import com.lf.zxld.frag.EvalueFrag3;

import java.util.ArrayList;
import java.util.List;

//商家评价
public class EvaluateActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * fragments and titles are filled in the same order in getData and passed together to
     * FragmentAdapter, so entry i of one belongs with entry i of the other.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        viewPager = findViewById(R.id.viewpager);
        getData();

    }
    private void getData() {
        titles.add("待录取");
        titles.add("已录取");
        titles.add("待评价");
        fragments.add(new EvalueFrag());
        fragments.add(new EvalueFrag2());
        fragments.add(new EvalueFrag3());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // 设置viewpager保留界面不重新加载的页面数量
        viewPager.setOffscreenPageLimit(1);
        XTabLayout xTabLayout = findViewById(R.id.xTablayout);
        // Binding happens after setAdapter so the tab layout finds the pager's adapter already in
        // place.
        xTabLayout.setupWithViewPager(viewPager);
    }

}
