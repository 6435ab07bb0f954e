/** Stand-in for the maker's library class (not served by any registry): Retrofit (Gson, RxJava2) for the server in HttpConfig, read on each call. */
package com.green.mainlibrary.retrofit.http;

import com.green.mainlibrary.config.HttpConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Retrofit getInstance() {
        return build(CLIENT);
    }

    static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(HttpConfig.host())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
