/**
 * Stand-in for okhttputils' request call (not served by any registry): runs the request on OkHttp's
 * own threads; the callback saves the body and hears the outcome on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    /**
     * Always 0 here, where okhttputils passes on the id set with the builder's id().
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(FileCallBack callback) {
        callback.onBefore(request, id);
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    File file = callback.saveFile(response, id);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(file, id));
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
