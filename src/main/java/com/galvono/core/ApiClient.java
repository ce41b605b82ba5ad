package com.galvono.core;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService for the backend at the configured base URL.
 */
public class ApiClient {
    public final ApiService api;

    public ApiClient(Config config) {
        api = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }

    /**
     * Where the backend is: the system property api.base.url, else the stand-in server on this
     * machine (stubs/server, port 8765).
     */
    public static class Config {
        public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

        public final String baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }
}
