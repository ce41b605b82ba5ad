/*
 * Builds the app-wide objects from MyApp. Each provide method creates a new instance per call and
 * caches nothing. Dependencies arrive as parameters, so the caller wires the graph by passing one
 * method's result to the next, for example the Config to the ApiClient, then to MediaRepository
 * and HttpService.
 */
package com.galvono.core;

import android.content.Context;

import com.galvono.MyApp;
import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;

/**
 * The component's module: creates each app-wide object the component hands out.
 */
public class AppModule {
    public static final String DB_NAME = "music.db";

    public final MyApp app;

    public AppModule(MyApp app) {
        this.app = app;
    }

    public DaoSession provideDaoSession() {
        // Opens music.db for writing, creating it if absent, and starts a new DAO session. A
        // second call opens another session.
        return new DaoMaster(new DaoMaster.DevOpenHelper(app, DB_NAME).getWritableDb()).newSession();
    }

    public AppContext provideAppContext() {
        return app;
    }

    public ApiClient.Config provideApiConfig() {
        return new ApiClient.Config();
    }

    public Settings.Config provideSettingsConfig() {
        return new Settings.Config(app);
    }

    public Settings provideSettings(Settings.Config config) {
        return new Settings(config);
    }

    public ApiClient provideApiClient(ApiClient.Config config, Settings settings) {
        return new ApiClient(config);
    }

    public MediaRepository provideMediaRepository(ApiClient apiClient) {
        return new MediaRepository(apiClient);
    }

    public PlayerManager providePlayerManager() {
        return new PlayerManager(app);
    }

    /**
     * The presenter gets the repository and player settings passed in, not ones built here.
     */
    public AppPresenter provideAppPresenter(AppContext appContext, MediaRepository repository, PlayerManager player) {
        return new AppPresenter(appContext, repository, player);
    }

    public AppFactory provideAppFactory() {
        return new AppFactory();
    }

    /**
     * Returns the application context rather than MyApp itself.
     */
    public Context provideContext() {
        return app.getApplicationContext();
    }

    public HttpService provideHttpService(ApiClient apiClient) {
        return new HttpService(apiClient);
    }

    public ConfigLoader provideConfigLoader(Context context, HttpService httpService) {
        return new ConfigLoader(context, httpService);
    }
}
