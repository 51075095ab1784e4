/*
 * Sends the text typed into one field as feedback, with the stored token, once the ok view is
 * tapped and the text is not empty. Code 200 closes the screen, and the server's message is shown
 * as a toast either way.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.CommResult;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

//意见与反馈
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView ok;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        content = findViewById(R.id.content_feedback);
        ok = findViewById(R.id.ok_feedback);
        ok.setOnClickListener(this);
    }

    private void getFeed() {
        // Only the token and the text go out; this screen reads no "id" intent extra.
        Request.getRequest().feedback(AppSetting.getInstance().getToken(),content.getText().toString())
                .enqueue(new Callback<CommResult>() {
            @Override
            public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                // A null body, as for a non-2xx status, goes to the network-failure toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                CommResult result=response.body();
                if(result.code==200){
                    // finish() only schedules the close, so the toast after it still runs.
                    finish();
                    ToastUtil.showShortToast(result.message);
                }else{
                    ToastUtil.showShortToast(result.message);
                }
            }

            @Override
            public void onFailure(Call<CommResult> call, Throwable t) {
                // The screen stays open.
                Log.i("aaaaaaaa", "---------------职位列表:" + t.getCause());
                ToastUtil.showShortToast("无网络连接，请检查网络！");

            }
        });
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ok_feedback){
            // Only the length is tested, so text made only of spaces is still sent.
            if(content.getText().toString().length()>0){
                getFeed();
            }else{
                ToastUtil.showShortToast("请输入内容~");
            }
        }

    }
}
