/*
 * Lazily builds and caches two Retrofit instances. One targets the panel URL and parses JSON with
 * a lenient Gson. The other targets the token URL and returns bodies as plain strings. Both
 * deliver callbacks on the main thread.
 */
package com.cyladex.tv;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Either base URL can be overridden through a JVM system property; Retrofit needs each to end
     * in a slash so relative endpoint paths resolve beneath it.
     */
    private static final String BASE_URL = System.getProperty("panel.url", "https://panel.example/admin/");
    private static final String TOKEN_URL = System.getProperty("token.url", "https://token.example/tv/");

    private static Retrofit gsonretrofit = null;
    private static Retrofit scalarRetrofit=null;

    public static Retrofit getClient() {
        if (gsonretrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            gsonretrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return gsonretrofit;
    }

    public static Retrofit getToken() {
        if(scalarRetrofit==null){
            scalarRetrofit=new Retrofit.Builder()
                    .baseUrl(TOKEN_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return scalarRetrofit;
    }

}
