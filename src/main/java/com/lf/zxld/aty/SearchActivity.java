/*
 * Collects a choice from four radio groups and hands it to SearchListActivity. Each of the first
 * four groups records the position of its checked button in x, y, z or w. group5 then either
 * clears those groups, or starts the list screen with the four positions and a search flag of 1
 * and closes this one. At start, group1 is also filled with one button per hot-search name fetched
 * from the server, or hidden when the fetch returns nothing usable.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lf.zxld.R;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Hotsearch;
import com.lf.zxld.utils.AppSetting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    private RadioGroup group1,group2,group3,group4,group5;
    /**
     * Zero-based positions of the checked button in group1 to group4; each stays 0 until its group
     * reports a check.
     */
    private int x,y,z,w;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        group1= findViewById (R.id.radiogroup_search);
        group2= findViewById (R.id.radiogroup_search2);
        group3= findViewById (R.id.radiogroup_search3);
        group4= findViewById (R.id.radiogroup_frag_main4);
        group5= findViewById (R.id.radiogroup_frag_main5);
        initDate();
        initLitenner();
    }

    /**
     * Child counts are read once, when the listeners are attached, and they bound the scans below.
     * Each listener turns the checked view id into a position by comparing it with each child's id
     * in order; for example, checking the third button of group2 sets y to 2. A cleared group
     * reports -1, which matches no child, so the stored position stays as it was.
     */
    private void initLitenner() {
        final int a=group1.getChildCount();
        final int b=group2.getChildCount();
        final int c=group3.getChildCount();
        final int d=group4.getChildCount();
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j <a ; j++) {
                    if (i==group1.getChildAt(j).getId()){
                        x=j;
                        break;
                    }
                }
            }
        });
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j <b ; j++) {
                    if (i==group2.getChildAt(j).getId()){
                        y=j;
                        break;
                    }
                }
            }
        });
        group3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j <c ; j++) {
                    if (i==group3.getChildAt(j).getId()){
                        z=j;
                        break;
                    }
                }
            }
        });
        group4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j <d ; j++) {
                    if (i==group4.getChildAt(j).getId()){
                        w=j;
                        break;
                    }
                }
            }
        });
        group5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Only the first child of group5 resets the selection; any other child commits it.
                if (i==group5.getChildAt(0).getId()){
                    group1.clearCheck();
                    group2.clearCheck();
                    group3.clearCheck();
                    group4.clearCheck();
                }else{
                    Intent intent=new Intent(SearchActivity.this,SearchListActivity.class);
                    intent.putExtra("x",x);
                    intent.putExtra("y",y);
                    intent.putExtra("z",z);
                    intent.putExtra("w",w);
                    // The flag 1 makes SearchListActivity hide its hot-search buttons and load
                    // results at once.
                    intent.putExtra("search",1);
                    startActivity(intent);
                    // Finishing here means that going back from the list skips this screen.
                    finish();
                }
            }
        });
    }

    /**
     * Fetches hot-search names with the stored token; the callback arrives after onCreate has
     * returned, so the buttons show up after the layout.
     */
    private void initDate() {
        Request.getRequest().search(AppSetting.getInstance().getToken()).enqueue(new Callback<Hotsearch>() {
            @Override
            public void onResponse(Call<Hotsearch> call, Response<Hotsearch> response) {
                Log.i("aaaaaaaa","---------------搜索response:"+response.body());
                Hotsearch hotsearch=response.body();
                // Buttons are added only for a body with code 200 and a non-null list; an empty
                // list adds none but leaves the group visible, while any other reply hides it.
                if (hotsearch!=null&&hotsearch.code==200&&hotsearch.data!=null&&hotsearch.data.search_hot!=null){
                    for (int i = 0; i <hotsearch.data.search_hot.size(); i++) {
                        RadioButton button=new RadioButton(SearchActivity.this);
                        // Appending an empty string turns a null name into the text "null" instead
                        // of failing.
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
                // A failed call only logs, leaving group1 visible and unchanged.
                Log.i("aaaaaaaa","---------------搜索response:"+throwable.getCause());
            }
        });
    }
}
