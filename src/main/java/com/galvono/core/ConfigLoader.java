/*
 * Builds the request for the remote config, sending the country of the device's first locale and
 * the app's version code. It unwraps the response's data, runs on the io scheduler and delivers on
 * the main thread; nothing is sent until the caller subscribes.
 */
package com.galvono.core;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Asks the backend for the remote config at start and hands it to the app.
 */
public class ConfigLoader {
    public final Context context;
    public final HttpService httpService;

    public ConfigLoader(Context context, HttpService httpService) {
        this.context = context;
        this.httpService = httpService;
    }

    public Observable<RemoteConfig> loadControl() {
        // The country of the first locale, for example "US"; empty when that locale names no
        // country.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return httpService.getApi()
                .getControl(country, "", "", ToolbarHelper.getVersionCode(context), 1, 0, "")
                .map(ApiResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
