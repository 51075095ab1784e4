/*
 * Collects five text fields and submits them as a new position through release_position, together
 * with the stored token. The second field is not typed: tapping it opens SelTypeActivity with
 * three category labels, and the result code that comes back picks which label is shown. The
 * submit button checks the other four fields first. On a reply code of 200 it opens
 * EndworkActivity with the returned id; otherwise it shows the server message, and a failure shows
 * a network toast.
 */
package com.lf.zxld.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.aty.EndworkActivity;
import com.lf.zxld.aty.SelTypeActivity;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Pubpsition;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragMain1 extends Fragment implements View.OnClickListener{
    private View view;
    private EditText content,content2,content3,content4,content5;
    private TextView ok;
    /**
     * Stores the last result code from the category picker, including codes the switch does not
     * recognise.
     */
    private int type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_frag_main1,container,false);
        content=view.findViewById(R.id.content_fragmain);
        content2=view.findViewById(R.id.content2_fragmain);
        content3=view.findViewById(R.id.content3_fragmain);
        content4=view.findViewById(R.id.conten4_fragmain);
        content5=view.findViewById(R.id.conten5_fragmain);
        ok=view.findViewById(R.id.ok_fragmain);

        content2.setOnClickListener(this);
        ok.setOnClickListener(this);
        return view;
    }

    private void getINfo() {
        // The five field texts are sent in order, so the category goes out as its label text, not
        // as a number.
        Request.getRequest().release_position(AppSetting.getInstance().getToken(),content.getText().toString(),content2.getText().toString(),content3.getText().toString(),content4.getText().toString(),content5.getText().toString()).enqueue(new Callback<Pubpsition>() {
            @Override
            public void onResponse(Call<Pubpsition> call, Response<Pubpsition> response) {
                // A missing body reaches onFailure, so HTTP error statuses also show the
                // no-network toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.i("aaaaaaaa", "---------------提交工作信息:" + response.body());
                // The code is compared as a number; only 200 counts as success, and data.id from
                // the reply is passed on as the "id" extra.
                if (response.body().code == 200) {
                    Intent intent = new Intent(getActivity(), EndworkActivity.class);
                    intent.putExtra("id", response.body().data.id);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(response.body().message);
                }
            }

            @Override
            public void onFailure(Call<Pubpsition> call, Throwable t) {
                Log.i("aaaaaaaa", "---------------提交工作信息Throwable:" + t.getCause());
                ToastUtil.showShortToast("无网络连接，请检查网络！");

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        type = resultCode;
        switch (resultCode) {
            case 1:
                content2.setText("餐饮");
                break;
            case 2:
                content2.setText("服装");
                break;
            case 3:
                content2.setText("教育");
                break;

        }
        Log.i("aaaaaaaa", "---------------onActivityResult:" + resultCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.content2_fragmain:
                Intent intent=new Intent(getActivity(),SelTypeActivity.class);
                // The order of these labels must match the case numbers in onActivityResult.
                ArrayList<String> list = new ArrayList<>();
                list.add("餐饮");
                list.add("服装");
                list.add("教育");
                intent.putStringArrayListExtra("list", list);
                // Request code 0 is never checked when the result comes back.
                startActivityForResult(intent, 0);
                break;
            case R.id.ok_fragmain:
                // The category field is not part of this check, so a form can be submitted with it
                // empty.
                if (content.getText().toString().length()>0&&
                        content3.getText().toString().length()>0&&
                        content4.getText().toString().length()>0&&
                        content5.getText().toString().length()>0){
                    getINfo();
                }else {
                    ToastUtil.showShortToast("请输入完整信息！");
                }
                break;
        }
    }
}
