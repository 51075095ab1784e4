/*
 * Sends the text typed in one field, together with the stored token and mobile number, to the
 * set_uppayment endpoint. A 200 reply closes the screen, and any reply shows the server's message.
 * Transport failures and null bodies show a no-network toast instead.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

public class ResetPwdActivity extends AppCompatActivity {
private EditText content;
private TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        content=findViewById(R.id.content_restpwdaty);
        ok=findViewById(R.id.ok_restpwdaty);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request at once; the field is not checked for emptiness
                // first.
                getSetpayment();
            }
        });
    }

    private void getSetpayment() {

        Request.getRequest().set_uppayment(AppSetting.getInstance().getToken(), AppSetting.getInstance().getMoble(),
                content.getText().toString()).enqueue(new Callback<CommResult>() {
            @Override
            public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                // A null body, such as an HTTP error response, is passed to onFailure so the user
                // sees the no-network toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                CommResult result = response.body();
                // The server's message is shown whatever the code, but the screen closes only on
                // 200. Any other code keeps it open so the user can try again.
                if(result.code == 200) {
                    finish();
                    ToastUtil.showShortToast(result.message);
                }else {
                    ToastUtil.showShortToast(result.message);
                }
                Log.i("aaaaaaaa", "---------------上传营业执照:" + response.body());
            }

            @Override
            public void onFailure(Call<CommResult> call, Throwable t) {
                Log.i("aaaaaaaa", "---------------上传营业执照:" + t.getCause());
                ToastUtil.showShortToast("无网络连接，请检查网络！");
            }
        });
    }
}
