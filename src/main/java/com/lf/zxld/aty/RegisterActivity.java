/*
 * Registers a new account. The code button sends the typed phone to sendmessage and, when the
 * server returns 200, starts a countdown helper on that button. The register button checks that
 * phone and code are filled in, then posts phone, password, a fixed "1" and the code. On a 200
 * reply the screen opens LoginActivity and closes. A checkbox switches the password field between
 * masked and plain text.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.base.BaseActivity;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.CommResult;
import com.lf.zxld.bean.Login;
import com.lf.zxld.weidget.CountDownButtonHelper;
import com.lf.zxld.weidget.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText user,yzm,pwd;
    private TextView register;
    private Button getyzm;
    private CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        user=findViewById(R.id.phone_register);
        yzm=findViewById(R.id.yzm_register);
        pwd=findViewById(R.id.pwd_register);
        cb=findViewById(R.id.eyes_register);
        register=findViewById(R.id.register_register);
        getyzm=findViewById(R.id.getyzm_register);
        register.setOnClickListener(this);
        getyzm.setOnClickListener(this);
       //密码可见不可见
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked){
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        cb.setChecked(false);//设置为false则为不可见
    }
    //发起注册
    private void setLogin() {
      // Named setLogin, but it calls the Register endpoint with the phone, the password, a fixed
      // "1" and the code, in that order. A null body goes to onFailure.
      Request.getRequest().Register(user.getText().toString(),pwd.getText().toString(),"1",yzm.getText().toString()).enqueue(new Callback<Login>() {
          @Override
          public void onResponse(Call<Login> call, Response<Login> response) {
              if (response.body() == null) {
                  onFailure(call, new HttpException(response));
                  return;
              }
           // 200 opens the login screen and closes this one, 100 shows the server's reason, and
           // other codes are only logged.
           switch (response.body().code){
               case 200://返回成功
                   // The new LoginActivity runs its onCreate again, so its countdown and first-run
                   // hand-off start over after registration.
                   startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                   finish();
                   ToastUtil.showShortToast("注册成功！");
                   break;
               case 100://返回错误信息，输入信息不正确
                   ToastUtil.showShortToast(response.body().message);
                   break;
           }
              // Runs for every non-null body, including codes that show nothing to the user.
              Log.i("aaaaaaaa","---------------请求成功时回调:" + response.body().message + ":" +response.body().code);
          }

          @Override
          public void onFailure(Call<Login> call, Throwable t) {
              ToastUtil.showShortToast("无网络连接，请检查网络！");
              Log.i("aaaaaaaa","---------------请求失败:" + t.getMessage());
          }
      });
    }

    private void getCoce() {
        Request.getRequest().sendmessage(user.getText().toString()).enqueue(new Callback<CommResult>() {
            @Override
            public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The countdown starts only after the server accepts the send. Any other code
                // shows the server's message and leaves the button unchanged.
                if(response.body().code == 200) {
                    new CountDownButtonHelper(getyzm,"获取验证码" , 60, 1).start();
                }else {
                    ToastUtil.showShortToast(response.body().message);
                }
            }

            @Override
            public void onFailure(Call<CommResult> call, Throwable t) {
                ToastUtil.showShortToast("无网络连接，请检查网络！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_register:
                //请求用户注册接口
                if (user.getText().toString().length()>0&&yzm.getText().toString().length()>0){
                    setLogin();
                }else {
                    ToastUtil.showShortToast("请输入手机号码和验证码");
                }
                break;
            case R.id.getyzm_register:
                //请求短信验证接口
                if(user.getText().length()>0) {
                    getCoce();
                }else {
                    ToastUtil.showShortToast("请输入手机号！");
                }
                break;
        }
    }
}
