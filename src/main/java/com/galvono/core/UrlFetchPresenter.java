package com.galvono.core;

import com.google.gson.JsonParser;
import com.library.musicplay.greendao.MusicEntity;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves an online song's stream URL through one resolver (YTCC, H5 or the MP3NOW fallback) at
 * the configured backend, and tells its view the URL or that this resolver failed; the view picks
 * the next one. T is the download store of the service it serves.
 */
public class UrlFetchPresenter<T extends DownloadStore> {
    /** Each resolver's code: the type of a URL it found and the status of its failure. */
    public static final int YTCC = 0;
    public static final int H5 = 1;
    public static final int MP3NOW = 4;

    public final OkHttpClient client = new OkHttpClient();
    public final HttpUrl baseUrl = HttpUrl.get(new ApiClient.Config().baseUrl);
    public UrlFetchView view;

    public void attachView(UrlFetchView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void requestYtccUrl(boolean showLoading, MusicEntity music) {
        request("ytcc", YTCC, showLoading, music);
    }

    public void requestH5Url(boolean showLoading, MusicEntity music) {
        request("h5", H5, showLoading, music);
    }

    public void requestFallbackUrl(boolean showLoading, MusicEntity music) {
        request("mp3now", MP3NOW, showLoading, music);
    }

    public void request(String resolver, int code, boolean showLoading, MusicEntity music) {
        if (showLoading) {
            view.showLoading();
        }
        Observable.fromCallable(() -> resolve(resolver, music))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<String>bindToLifecycle())
                .doFinally(() -> {
                    if (showLoading) {
                        view.hideLoading();
                    }
                })
                .subscribe(url -> {
                    music.setUrl(url);
                    view.onUrlFetched(music, url, code);
                }, error -> {
                    view.showMessage(error.getMessage());
                    view.onUrlFetchFailed(music, code);
                });
    }

    /**
     * Asks the resolver for the song's stream URL: GET resolve/{resolver}?id= answers {"url": ...}.
     */
    public String resolve(String resolver, MusicEntity music) throws IOException {
        HttpUrl url = baseUrl.newBuilder().addPathSegments("resolve/" + resolver)
                .addQueryParameter("id", music.getId()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(resolver + " answered " + response.code());
            }
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("url").getAsString();
        }
    }
}
