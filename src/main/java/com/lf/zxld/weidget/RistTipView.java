/*
 * Builds a two-button dialog from R.layout.deltip. "No" just closes it. "OK" sends the stored
 * token and the position id through Request.getRequest().cancelcompany() and handles the
 * CommResult asynchronously. On a body code of 200, the dialog posts empty message 0 to the
 * caller's Handler and shows a success toast. Any other code shows the server's message. A missing
 * body or a failed call both end in the network-error toast, and every outcome closes the dialog.
 */
package com.lf.zxld.weidget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lf.zxld.R;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.CommResult;
import com.lf.zxld.utils.AppSetting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Confirmation dialog that asks the server to cancel the position given by positionId.
 */
public class RistTipView extends Dialog {
    private String positionId;
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Supplied by the creator; it receives what=0 only after the server reports a successful
     * cancel.
     */
    private Handler handler;

    public RistTipView(Context context, String positionId, Handler handler) {
        // Applies the app's R.style.UIAlertViewStyle theme to the dialog window.
        super(context, R.style.UIAlertViewStyle);
        this.context = context;
        this.positionId = positionId;
        this.handler = handler;
    }

    ClipboardManager mClipboardManager;
    ClipData mClipData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and click handlers are set here, so findViewById calls inside inite()
        // only work once the dialog is being created.
        inite();
    }

    public void inite() {
        // Inflated with a null parent, so layout params on the root of deltip are not applied by a
        // parent.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.deltip, null);
        this.setContentView(contentView);
        // Closes the dialog without contacting the server.
        findViewById(R.id.no_risthint).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        findViewById(R.id.ok_risthint).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends the stored login token together with the positionId passed to the
                        // constructor.
                        Request.getRequest().cancelcompany(AppSetting.getInstance().getToken(), positionId).enqueue(new Callback<CommResult>() {
                            @Override
                            public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                                // A response with no body, such as a non-2xx status, is sent to
                                // onFailure with an HttpException wrapping the response, so it
                                // gets the same dismiss and toast as a network error.
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                // Success is decided by the code field in the JSON body, not by
                                // the HTTP status, which has already been accepted.
                                if (response.body().code == 200) {
                                    handler.sendEmptyMessage(0);
                                    ToastUtil.showShortToast("取消成功！");
                                } else {
                                    ToastUtil.showShortToast(response.body().message);
                                }
                                // Closes the dialog for both the success and the server-error
                                // branches; Retrofit delivers these callbacks on the Android main
                                // thread.
                                dismiss();
                            }

                            @Override
                            public void onFailure(Call<CommResult> call, Throwable t) {
                                // A network or HTTP failure also closes the dialog, then shows a
                                // connection hint.
                                dismiss();
                                ToastUtil.showShortToast("无网络连接，请检查网络！");
                            }
                        });
                    }
                });

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        context.getResources().getDisplayMetrics();
        window.setAttributes(wl);
    }

    /**
     * 自定义按钮监听接口
     *
     */
    public interface ClickListenerInterface {

        public void doRight();

        public void confirm();

    }


}
