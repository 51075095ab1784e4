/*
 * Builds a three-tab bottom navigation screen. Each Tab pairs a fragment class with a title string
 * and an icon drawable. onCreate registers the tabs in list order with the TabFragmentHost, giving
 * each an indicator built by buildIndicator, and selects the first tab. The host must be set up
 * with the fragment manager and content container before any tab is added.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lf.zxld.R;
import com.lf.zxld.bean.Tab;
import com.lf.zxld.frag.FragMain1;
import com.lf.zxld.frag.FragMain2;
import com.lf.zxld.frag.FragMain3;
import com.lf.zxld.weidget.TabFragmentHost;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private TabFragmentHost mTabHost;
    private LayoutInflater mInflater;
    /**
     * List order is tab order, so index 0, the home tab, is the one selected at the end of
     * onCreate.
     */
    private List<Tab> mTabs = new ArrayList<Tab>(3);
    private TabWidget tabWidget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        Tab tab_home = new Tab(FragMain1.class, R.string.homepage,
                R.drawable.selector_icon_home);
        Tab tab_message = new Tab(FragMain2.class, R.string.message,
                R.drawable.selector_icon_home2);
        Tab tab_setting = new Tab(FragMain3.class, R.string.mine,
                R.drawable.selector_icon_home3);

        mTabs.add(tab_home);
        mTabs.add(tab_message);
        mTabs.add(tab_setting);


        mTabHost = findViewById(android.R.id.tabhost);
        // Must run before the first addTab, because it binds the host to the fragment manager and
        // to the container that receives the fragments.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mInflater = LayoutInflater.from(this);

        for (Tab tab : mTabs) {
            // The title string doubles as the tab tag, so the three titles need to differ for the
            // tags to stay distinct.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(buildIndicator(tab));
            mTabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        mTabHost.setCurrentTab(0);//设置第一个为默认的Tab
    }

    /**
     * Inflates a new indicator view for each tab. The icon is set as the image view's background
     * rather than its source, and the title is set from its string resource id.
     */
    private View buildIndicator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView img = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);
        img.setBackgroundResource(tab.getIcon());
        text.setText(tab.getTitle());
        return view;
    }

}
