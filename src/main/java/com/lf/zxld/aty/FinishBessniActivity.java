/*
 * Completes a merchant profile by posting five text fields and a category picked in
 * SelTypeActivity, together with the stored token and the "id" intent extra. The category returns
 * as a 1-based resultCode and is kept in types. A tap on ok first requires all five text fields to
 * be non-empty. On code 200 the entered company name is saved under "company_name" in the "user"
 * preferences, MainActivity is started and this screen finishes; other codes show the server's
 * message.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/***
 * 完善商家信息
 */
public class FinishBessniActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView type, ok;
    /**
     * Category index 1 to 3 from the picker. It is 0 until one comes back, and is then sent as
     * "0".
     */
    private int types;
    private EditText content, content2, content3, content5, content6;
    SharedPreferences preferences;
    /**
     * The editor is created once here and reused by the request callback to save the company name.
     */
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_bessni);
        content = findViewById(R.id.content_finishbess);
        content2 = findViewById(R.id.content2_finishbess);
        content3 = findViewById(R.id.content3_finishbess);
        type = findViewById(R.id.conten4_finishbess);
        content5 = findViewById(R.id.conten5_finishbess);
        content6 = findViewById(R.id.conten6_finishbess);
        ok = findViewById(R.id.ok_finishbess);
        type.setOnClickListener(this);
        ok.setOnClickListener(this);

        preferences = getSharedPreferences("user", MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its choice as resultCode, not as RESULT_OK. Backing out of it
        // (RESULT_CANCELED) keeps the earlier choice.
        if (resultCode != RESULT_CANCELED) {
            types = resultCode;
        }
        // Labels match the order of the list built in onClick; any other code leaves the label as
        // it was.
        switch (resultCode) {
            case 1:
                type.setText("餐饮");
                break;
            case 2:
                type.setText("服装");
                break;
            case 3:
                type.setText("教育");
                break;
            default:
                break;
        }
    }

    private void getCominfo() {
        Request.getRequest().addbusinessinfo(AppSetting.getInstance().getToken(),
                content.getText().toString(),
                content2.getText().toString(),
                content3.getText().toString(),
                types + "",
                content5.getText().toString(),
                content6.getText().toString(),
                getIntent().getStringExtra("id"))
                .enqueue(new Callback<CommResult>() {
                    @Override
                    public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                        // A null body, as Retrofit gives for a non-2xx status, is treated like a
                        // network failure.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        CommResult result=response.body();
                        if (result.code == 200) {
                            editor.putString("company_name", content.getText().toString());
                            // commit() writes before returning, so the name is stored before
                            // MainActivity is launched.
                            editor.commit();
                            startActivity(new Intent(FinishBessniActivity.this, MainActivity.class));
                            finish();
                        } else {
                            ToastUtil.showShortToast(result.message);
                        }
                        // Runs on every answer, after the branch above, including after
                        // finish().
                        Log.i("aaaaaaaa", getIntent().getStringExtra("id") + "---------------上传公司信息:" + response.body().message);
                    }

                    @Override
                    public void onFailure(Call<CommResult> call, Throwable e) {
                        // A failure leaves the form open and filled so the user can tap ok again.
                        Log.i("aaaaaaaa", "---------------上传司信息Throwable:" + e.getCause());
                        ToastUtil.showShortToast("无网络连接，请检查网络！");
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.conten4_finishbess:
                // Request code 0 is not read on return; only resultCode is used.
                Intent intent = new Intent(this, SelTypeActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add("餐饮");
                list.add("服装");
                list.add("教育");
                intent.putStringArrayListExtra("list", list);
                startActivityForResult(intent, 0);
                break;
            case R.id.ok_finishbess:
                // types is not part of this check, so the form can be sent without a category.
                if (content.getText().length() > 0
                        && content2.getText().length() > 0
                        && content3.getText().length() > 0
                        && content5.getText().length() > 0
                        && content6.getText().length() > 0) {
                    getCominfo();
                } else {
                    ToastUtil.showShortToast("请完善商家信息~");
                }
                break;
        }
    }
}
