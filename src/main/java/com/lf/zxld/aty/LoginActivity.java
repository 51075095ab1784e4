/*
 * Serves as both a timed entry screen and a login form. On creation a one-second handler tick
 * counts the skip button down from 3. The stored first-run marker then picks the route: if it is
 * not "lf", a 3-second animator's end callback opens CallOnWebView; if it is "lf", WelcomeActivity
 * opens at once. The skip button takes the same route early and sets skipped, which the animator
 * callback checks so that only one hand-off happens. The login button posts the typed phone and
 * password, stores the phone and token in the "user" preferences, and routes on the returned
 * company data.
 */
package com.lf.zxld.aty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.base.BaseActivity;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Login;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.CallOnWebView;
import com.lf.zxld.weidget.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText username,pwd;
    private TextView register,forget,login;
    private ImageView wechat,qq,deluser,delpwd;
    private Button daojishi_login;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Each handler tick lowers seconds by one and shows the new value on the skip button, so the
     * button reads "2s" and then "1s". When seconds reaches 0 no further tick is posted, and the
     * label stays at "1s".
     */
    private int seconds=3;
    /**
     * Set to 1 only by the skip button. The animator's end callback and the immediate branch read
     * it so that a screen already left by skipping does not start a second activity.
     */
    private int skipped;
    /**
     * Each handled message posts the next one 1000 ms later while seconds is non-zero, which forms
     * a self-ending chain of one-second ticks.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            seconds--;
            if (seconds!=0) {
                mHandler.sendEmptyMessageDelayed(0,1000);
                daojishi_login.setText(seconds+"s");
      }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username=findViewById(R.id.username_login);
        pwd=findViewById(R.id.pwd_login);
        register=findViewById(R.id.reges_login);
        forget=findViewById(R.id.forget_login);
        login=findViewById(R.id.login_login);
        wechat=findViewById(R.id.wechat_login);
        qq=findViewById(R.id.qq_login);
        deluser=findViewById(R.id.deluser_login);
        delpwd=findViewById(R.id.delpwd_login);
        daojishi_login=findViewById(R.id.daojishi_login);
        daojishi_login.setOnClickListener(this);
        register.setOnClickListener(this);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        deluser.setOnClickListener(this);
        delpwd.setOnClickListener(this);
        // Starts the tick chain. Without this first message the skip button would never count
        // down.
        mHandler.sendEmptyMessageDelayed(0,1000);
        // The private "user" file is opened once here. setLogin writes through the shared editor,
        // and each login branch commits its own batch of values.
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        editor = preferences.edit();
        daojishi_login.setEnabled(true);
       //用以判断是否为第一次打开app
        if(!AppSetting.getInstance().getFirst().equals("lf")) {

            // No update listener is attached, so the colour animation changes nothing on screen.
            // It serves only as a 3000 ms timer whose end triggers the hand-off.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, Color.WHITE);

            animator.setDuration(3000);

            animator.start();

            // The listener is attached right after start() in the same main-thread call, before
            // any animation frame runs, so onAnimationEnd is still delivered.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    super.onAnimationEnd(animation);
                    // If the user tapped skip during the 3 seconds, CallOnWebView was already
                    // started and this screen finished, so nothing more is done.
                    if (skipped==1) {
                        return;
                    }
                    startActivity(new Intent(LoginActivity.this, CallOnWebView.class));

                    finish();
                }
            });
        }else {
            if (skipped==1) {
                return;
            }
            // When the marker is "lf", skipped is still 0 here, so the hand-off happens straight
            // away.
            startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
            finish();
        }

    }

    /**
     * Sends the typed phone, the password and a fixed "1" through Request. A response with a null
     * body, such as an HTTP error, is passed to onFailure and reported like a network problem.
     */
    private void setLogin() {
        Request.getRequest().Login(username.getText().toString(),pwd.getText().toString(),"1").enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // 200 means success, 100 carries a server message to show, and any other code is
                // ignored with no feedback.
                switch (response.body().code){
                    case 200:
                        editor.putString("phone",username.getText().toString());
                        editor.putString("token",response.body().data.token);
                        // The route depends on the company data. With no info, or with both fields
                        // null, the user goes to UpCardActivity. A non-null company_name leads to
                        // MainActivity. A licence with no company name leads to
                        // FinishBessniActivity, with the phone passed as "id". Phone and token are
                        // committed in each of these branches.
                        if (response.body().data.info==null || (response.body().data.info.company_name==null && response.body().data.info.business_license==null)) {
                      editor.commit();
                            //没上传营业执照
                           startActivity(new Intent(LoginActivity.this,UpCardActivity.class));
                        }else {
                            if(response.body().data.info.company_name!=null){
                                editor.putString("company_name",response.body().data.info.company_name);
                                editor.putString("business_license",response.body().data.info.business_license);
                                editor.commit();
                                //完成所有操作，跳到主页面
                                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                            }else if(response.body().data.info.business_license!=null && response.body().data.info.company_name==null) {
                                //没填企业名称
                                editor.putString("company_name",response.body().data.info.company_name);
                                editor.putString("business_license",response.body().data.info.business_license);
                                editor.commit();
                                startActivity(new Intent(LoginActivity.this,FinishBessniActivity.class).putExtra("id",username.getText().toString()));
                            }
                        }
                // Runs for every 200 response whichever branch was taken, so the login screen is
                // removed once the next screen has been started.
                finish();
                        break;
                    case 100:
                        ToastUtil.showShortToast(response.body().message);//错误信息
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Every transport, parse or HTTP failure is reported as a network problem.
                ToastUtil.showShortToast("无网络连接，请检查网络！");
                Log.i("aaaaaaaa","---------------请求失败:" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.reges_login:
               startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
               break;
           case R.id.forget_login:
               startActivity(new Intent(LoginActivity.this,ForgetActivity.class));
               break;
           case R.id.deluser_login:
               username.setText("");
               break;
           case R.id.delpwd_login:
               pwd.setText("");
               break;
           case R.id.wechat_login:
               //微信登录
ToastUtil.showShortToast("开发中...");
               break;
           case R.id.qq_login:
               //qq登录
               ToastUtil.showShortToast("开发中...");
               break;
           case R.id.login_login:
               //登录
               setLogin();
               break;
           case R.id.daojishi_login:
               //跳转
               skipped=1;
               if(!AppSetting.getInstance().getFirst().equals("lf")) {
                   startActivity(new Intent(LoginActivity.this,CallOnWebView.class));
                   finish();
               }else {
                   startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));

                   finish();
               }
               break;
       }
    }
}
