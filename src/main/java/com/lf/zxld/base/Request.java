/*
 * Lazily builds one Retrofit client for PostRequest_Interface, with Gson conversion and the base
 * address from BaseUrl, and hands that same instance to every caller.
 */
package com.lf.zxld.base;

import android.os.Handler;
import android.os.Looper;

import com.lf.zxld.interface_net.PostRequest_Interface;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client, built once. Callbacks run on the main thread, where the screens update views.
 */
public class Request {
    private static PostRequest_Interface request;

    /**
     * Synchronized so that two first callers on different threads cannot build two clients. The
     * base address is fixed at this first build, and later calls reuse the built client.
     */
    public static synchronized PostRequest_Interface getRequest() {
        if (request == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            request = new Retrofit.Builder()
                    .baseUrl(BaseUrl.url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(PostRequest_Interface.class);
        }
        return request;
    }
}
