/** Stand-in for the maker's library class (not served by any registry): Retrofit (Gson, RxJava2) for the statistics server in HttpConfig, read on each call. */
package com.green.mainlibrary.retrofit.http;

import retrofit2.Retrofit;

public class RetrofitFactory_Buss {

    public static Retrofit getInstance() {
        return RetrofitFactory.getInstance();
    }
}
