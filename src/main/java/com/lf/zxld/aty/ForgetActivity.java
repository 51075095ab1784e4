/*
 * Resets a password in two steps. A tap on the code button asks the server to send a verification
 * code to an 11-character phone number, and a tap on ok posts the phone, the new password and the
 * typed code. The two password fields must match before anything is sent, and only the first one
 * is sent. Code 200 on the reset closes the screen, code 200 on the send starts a countdown on the
 * code button, and other answers show the server's message.
 */
package com.lf.zxld.aty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.base.BaseActivity;
import com.lf.zxld.base.BaseTitle;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.CommResult;
import com.lf.zxld.weidget.CountDownButtonHelper;
import com.lf.zxld.weidget.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

//忘记密码
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    private BaseTitle baseTitle;
    private EditText phone, pwd1, pwd2, yzm;
    private Button code;
    private TextView ok;
    private CountDownButtonHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        baseTitle = findViewById(R.id.title);
        phone = findViewById(R.id.phone_forgetaty);
        pwd1 = findViewById(R.id.pwd1_forgetaty);
        pwd2 = findViewById(R.id.pwd2_forgetaty);
        code = findViewById(R.id.cede_forgetaty);
        ok = findViewById(R.id.ok_forgetpwd);
        yzm = findViewById(R.id.yzm_forgetaty);
        code.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    private void getSetpwd() {
        // pwd2 never goes to the server; it only serves the match check in onClick.
        Request.getRequest().set_uppassword(phone.getText().toString(), pwd1.getText().toString(), yzm.getText().toString()).enqueue(new Callback<CommResult>() {
            @Override
            public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                // A null body, as for a non-2xx status, ends in the network toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
               CommResult result=response.body();
                if(result.code==200){
                    // finish() does not stop this method, so the toast and the log below still
                    // run.
                    finish();
                    ToastUtil.showShortToast(result.message);
                }else{
                    ToastUtil.showShortToast(result.message);
                }
                // Logged on every answer, after the branch above.
                Log.i("aaaaaaaa", "---------------忘记密码:" + response.body().message);
            }
            @Override
            public void onFailure(Call<CommResult> call, Throwable t) {
                // The form stays open.
                Log.i("aaaaaaaa", "---------------忘记密码:" + t.getCause());
                ToastUtil.showShortToast("无网络连接，请检查网络！");
            }
        });
    }

    //获取验证码
    private void getCode() {
        Request.getRequest()
                .sendmessage(phone.getText().toString())
                .enqueue(new Callback<CommResult>() {
                    @Override
                    public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        if(response.body().code==200){
                            // The countdown on the code button starts only after the server
                            // answers 200. A rejected or failed send leaves the button as it was.
                            new CountDownButtonHelper(code, "获取验证码", 60, 1).start();
                        }else{
                            ToastUtil.showShortToast(response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommResult> call, Throwable t) {
                        // A send failure gives the same network toast and starts no countdown.
                        ToastUtil.showShortToast("无网络连接，请检查网络！");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cede_forgetaty:
                // Only the length is tested: exactly 11 characters, digits or not.
                if(phone.getText().toString().length()==11){
                    getCode();
                }else{
                    ToastUtil.showShortToast("请输入正确手机号");
                }
                break;
            case R.id.ok_forgetpwd:
                // The verification code field is not part of this check, so an empty code is still
                // sent.
                if(phone.getText().toString().length()>0
                        &&pwd1.getText().toString().length()>0
                        &&pwd2.getText().toString().length()>0){
                    // The comparison is exact, so a trailing space in one field counts as a
                    // mismatch.
                    if(pwd1.getText().toString().equals(pwd2.getText().toString())){
                        getSetpwd();
                    }else{
                        ToastUtil.showShortToast("密码前后不一致");
                    }
                }else{
                    ToastUtil.showShortToast("请输入姓名手机号及验证码");
                }


                break;
        }
    }
}
