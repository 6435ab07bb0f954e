/** Stand-in for the maker's library class (not served by any registry): Retrofit (Gson, RxJava2) for the server in HttpConfig, sending the stored login token in the header "token". */
package com.green.mainlibrary.retrofit.http;

import com.green.mainlibrary.app.BaseApplication;
import com.green.mainlibrary.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

public class RetrofitFactory_chengdu {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    String token = (String) SPUtils.get(BaseApplication.getContext(), "token", "");
                    return chain.proceed(chain.request().newBuilder().header("token", token).build());
                }
            })
            .build();

    public static Retrofit getInstence() {
        return RetrofitFactory.build(CLIENT);
    }
}
