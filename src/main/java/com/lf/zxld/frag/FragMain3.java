/*
 * Shows the signed-in company's own page: it inflates the layout, shows the stored company name
 * and sends every tappable row to one click handler. onClick picks a destination from the clicked
 * view's id. It opens web pages with a link and title, order lists with a title and type code, or
 * plain screens. The logout row clears the shared "user" preferences, opens the login screen and
 * finishes the host activity. AppSetting must be initialised before the view is created, because
 * the name is read from it here.
 */
package com.lf.zxld.frag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.aty.FeedBackActivity;
import com.lf.zxld.aty.ForgetActivity;
import com.lf.zxld.aty.LoginActivity;
import com.lf.zxld.aty.MessageActivity;
import com.lf.zxld.aty.ResetPwdActivity;
import com.lf.zxld.aty.VistActivity;
import com.lf.zxld.aty.WebActivity;
import com.lf.zxld.base.BaseUrl;
import com.lf.zxld.utils.AppSetting;

public class FragMain3 extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Each of these twelve layouts is a tappable row, and all of them get this fragment as their
     * click listener in onCreateView.
     */
    private LinearLayout mess_ll, jianli, moneypack, loginout, llbj, wait, wait1, wait2, wait3, wait4, restpwd, zfumm;
    private TextView name;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_frag_main3, container, false);
        mess_ll = view.findViewById(R.id.message_mine);
        moneypack = view.findViewById(R.id.moneypack_mine);
        jianli = view.findViewById(R.id.jinali_mine);
        loginout = view.findViewById(R.id.loginout_mine);
        llbj = view.findViewById(R.id.top_fragmain3);
        wait = view.findViewById(R.id.wait_mine);
        wait1 = view.findViewById(R.id.waitok_fragmy);
        wait2 = view.findViewById(R.id.waitok2_fragmy);
        wait3 = view.findViewById(R.id.waitok3_fragmy);
        wait4 = view.findViewById(R.id.waitok4_fragmy);
        restpwd = view.findViewById(R.id.resetPwd_fragmy);
        zfumm = view.findViewById(R.id.zfmm_fragmy);
        name = view.findViewById(R.id.name_fragmain3);
        restpwd.setOnClickListener(this);
        mess_ll.setOnClickListener(this);
        moneypack.setOnClickListener(this);
        jianli.setOnClickListener(this);
        loginout.setOnClickListener(this);
        wait.setOnClickListener(this);
        llbj.setOnClickListener(this);
        wait1.setOnClickListener(this);
        wait2.setOnClickListener(this);
        wait3.setOnClickListener(this);
        wait4.setOnClickListener(this);
        zfumm.setOnClickListener(this);
        // Shows the stored company name, or the literal "lf" when none is saved. It is read only
        // here, so the name shown does not change until the view is created again.
        name.setText(AppSetting.getInstance().getCompany());
        return view;
    }

    @Override
    public void onClick(View v) {
        // Declared once and set in each case that needs extras; cases without extras build their
        // intent inline.
        Intent intent;
        switch (v.getId()) {
            // The header row opens the company-info edit page in WebActivity, which gets the page
            // address under "linkItem" and the bar title under "title".
            case R.id.top_fragmain3:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("linkItem", BaseUrl.update_company_info_from);
                intent.putExtra("title", "修改信息");
                startActivity(intent);
                break;
            // The four order rows open the same VistActivity and differ only in title and "type":
            // "1" with awaiting confirmation, "7" completed, "8" settled and "9" awaiting
            // evaluation. The type goes in as a String, so it must be read with getStringExtra.
            case R.id.waitok_fragmy:
                intent = new Intent(getActivity(), VistActivity.class);
                intent.putExtra("title", "待确认");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.waitok2_fragmy:
                intent = new Intent(getActivity(), VistActivity.class);
                intent.putExtra("title", "已完成");
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            case R.id.waitok3_fragmy:
                intent = new Intent(getActivity(), VistActivity.class);
                intent.putExtra("title", "已结算");
                intent.putExtra("type", "8");
                startActivity(intent);
                break;
            case R.id.waitok4_fragmy:
                intent = new Intent(getActivity(), VistActivity.class);
                intent.putExtra("title", "待评价");
                intent.putExtra("type", "9");
                startActivity(intent);
                break;
            // Despite its id, this row opens the feedback screen.
            case R.id.wait_mine:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.message_mine://消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            // The wallet and company-info rows reuse WebActivity with a different BaseUrl link and
            // title, as the header row does.
            case R.id.moneypack_mine://钱包
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("linkItem", BaseUrl.put_forward_list_from);
                intent.putExtra("title", "钱包");
                startActivity(intent);
                break;
            case R.id.jinali_mine://企业信息
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("linkItem", BaseUrl.company_info_from);
                intent.putExtra("title", "企业信息");
                startActivity(intent);
                break;
            // This is the same "user" preferences file that AppSetting reads, so clearing it
            // removes the token, phone and every other stored value.
            case R.id.loginout_mine://退出
                // commit() writes synchronously, so the cleared file is on disk before the login
                // screen starts, whereas apply() would write in the background.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host activity stops the back button from returning to this
                // signed-in screen.
                getActivity().finish();

                break;
            case R.id.resetPwd_fragmy://重置登录密码
                startActivity(new Intent(getActivity(), ForgetActivity.class));
                break;
            case R.id.zfmm_fragmy://重置支付密码
                startActivity(new Intent(getActivity(), ResetPwdActivity.class));
                break;
        }
    }

}
