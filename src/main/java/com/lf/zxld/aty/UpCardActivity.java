/*
 * Lets the user pick or take one image, shows a preview, and uploads it as the business_license
 * part of a multipart request along with the token. Tapping the image starts the photo helper.
 * takeSuccess stores the file path, shows the preview and loads a bitmap on a worker thread.
 * Tapping OK uploads only once that bitmap exists; a 200 reply saves the returned value in the
 * user preferences, then opens FinishBessniActivity and closes this screen.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.lf.zxld.R;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.ImgYY;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.CustomHelper;
import com.lf.zxld.weidget.ToastUtil;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpCardActivity extends TakePhotoActivity implements View.OnClickListener {
    private TextView ok;
    private ImageView img;
    /**
     * Editor for the private user preferences file; created in onCreate and committed after a good
     * upload.
     */
    SharedPreferences.Editor editor ;
    SharedPreferences preferences ;
    private CustomHelper customHelper;
    private String filpath;
    /**
     * Written on a worker thread and read on the UI thread in onClick, hence volatile; it is
     * non-null only after an image has been loaded from filpath.
     */
    volatile Bitmap bitmap;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(this).inflate(R.layout.activity_up_card,null);
        setContentView(view);
        ok= findViewById(R.id.ok_upcard);
        img= findViewById(R.id.img_upcard);
        ok.setOnClickListener(this);
        img.setOnClickListener(this);
        customHelper=CustomHelper.of(view);
        preferences= getSharedPreferences("user",MODE_PRIVATE);
        editor= preferences.edit();
        // Records this activity's start with the push agent.
        PushAgent.getInstance(this).onAppStart();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_upcard:
                customHelper.onClick(img, getTakePhoto());
                break;
            case R.id.ok_upcard:
                // A null bitmap means either no image was picked or its background load has not
                // finished, so the upload waits.
                if (bitmap!=null){
                    getImg();
                }else{
                      ToastUtil.showShortToast("请选择图片~");
                }
                break;
        }
    }
    /**
     * filpath is set before the bitmap that gates this call, so it is non-null here. The token
     * goes as a plain-text part, and the file goes as a form part named business_license under the
     * file's own name.
     */
    private void getImg() {
        File file=new File(filpath);
        RequestBody token =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                       AppSetting.getInstance().getToken());
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("business_license", file.getName(), requestFile);
        Request.getRequest().uploadLicense(token,body).enqueue(new Callback<ImgYY>() {
            @Override
            public void onResponse(Call<ImgYY> call, Response<ImgYY> response) {
                // A missing body goes through onFailure, which shows the no-network toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.i("aaaaaaaa","---------------上传营业执照:"+response.body());
                ImgYY imgs=response.body();
                if (imgs.code==200){
                    editor.putString("getBusiness_license",imgs.data.business_license);
                    // commit writes synchronously, so the value is stored before the next screen
                    // starts.
                    editor.commit();
                    Intent intent=new Intent(UpCardActivity.this,FinishBessniActivity.class);
                    // The next screen receives the stored mobile number as its id extra.
                    intent.putExtra("id",AppSetting.getInstance().getMoble());
                    startActivity(intent);
                    finish();
                }else{
                     // Non-200 replies show the server's message and keep the screen open for
                     // another try.
                     ToastUtil.showShortToast(imgs.message);
                }
            }
            @Override
            public void onFailure(Call<ImgYY> call, Throwable throwable) {
                Log.i("aaaaaaaa","---------------上传营业执照Throwable:"+throwable.getCause());
                ToastUtil.showShortToast("无网络连接，请检查网络！");
            }
        });
    }
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Original path of the taken or chosen image; later used both for the bitmap and for the
        // upload.
        filpath=result.getImage().getOriginalPath();
        // Picasso's get() blocks until the image is decoded, so it runs off the UI thread; if it
        // fails, bitmap stays null and the upload stays blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap=Picasso.with(UpCardActivity.this)
                            .load("file://"+filpath).get();
                    Log.i("aaaaaaaa","---------------上传营业执照filpath:"+filpath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // The preview loads asynchronously into the view, apart from the worker's bitmap.
        Picasso.with(this)
                .load("file://"+result.getImage().getOriginalPath())
                .into(img);
    }
}
