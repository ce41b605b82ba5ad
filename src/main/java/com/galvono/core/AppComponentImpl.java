/*
 * Builds the application's object graph from an AppModule: Builder checks and passes the module,
 * the constructor runs initialize to wire one Provider per dependency, and the getters and
 * injectMembers pull objects from those providers. All providers except contextProvider are
 * wrapped in DoubleCheck, so each hands out a single memoized instance for the life of this
 * component. MyApp receives five members through inject, drawn from these shared providers.
 */
package com.galvono.core;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.library.musicplay.greendao.DaoSession;
import com.galvono.MyApp;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  public Provider<Context> contextProvider;

  public Provider<HttpService> httpProvider;

  public Provider<AppContext> appContextProvider;

  public Provider<ApiClient.Config> apiConfigProvider;

  public Provider<Settings.Config> settingsConfigProvider;

  public Provider<Settings> settingsProvider;

  public Provider<ApiClient> apiClientProvider;

  public Provider<MediaRepository> mediaProvider;

  public Provider<PlayerManager> playerProvider;

  public Provider<AppPresenter> presenterProvider;

  public Provider<AppFactory> factoryProvider;

  public Provider<DaoSession> daoSessionProvider;

  public Provider<ConfigLoader> configLoaderProvider;

  public AppComponentImpl(AppModule appModule) {

    // All providers are assigned before the constructor returns, so no getter can run against an
    // unwired field; Builder.build reaches here only after appModule is known to be non-null.
    initialize(appModule);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before any provider that takes it as an argument. For
   * example, settingsConfigProvider comes before settingsProvider, and apiClientProvider before
   * mediaProvider and httpProvider.
   */
  public final void initialize(final AppModule appModule) {
    // DoubleCheck defers creation to the first get and then returns that same instance on later
    // gets, including across threads.
    this.daoSessionProvider = DoubleCheck.provider(DaoSessionProvision.create(appModule));
    this.appContextProvider = DoubleCheck.provider(AppContextProvision.create(appModule));
    this.apiConfigProvider = DoubleCheck.provider(ApiConfigProvision.create(appModule));
    this.settingsConfigProvider = DoubleCheck.provider(SettingsConfigProvision.create(appModule));
    this.settingsProvider = DoubleCheck.provider(SettingsProvision.create(appModule, settingsConfigProvider));
    this.apiClientProvider = DoubleCheck.provider(ApiClientProvision.create(appModule, apiConfigProvider, settingsProvider));
    this.mediaProvider = DoubleCheck.provider(MediaRepositoryProvision.create(appModule, apiClientProvider));
    this.playerProvider = DoubleCheck.provider(PlayerManagerProvision.create(appModule));
    this.presenterProvider = DoubleCheck.provider(AppPresenterProvision.create(appModule, appContextProvider, mediaProvider, playerProvider));
    this.factoryProvider = DoubleCheck.provider(AppFactoryProvision.create(appModule));
    // This is the only provider not wrapped in DoubleCheck. It must still be created before
    // configLoaderProvider, which uses it.
    this.contextProvider = ContextProvision.create(appModule);
    this.httpProvider = DoubleCheck.provider(HttpServiceProvision.create(appModule, apiClientProvider));
    this.configLoaderProvider = DoubleCheck.provider(ConfigLoaderProvision.create(appModule, contextProvider, httpProvider));
  }

  /**
   * Returns the AppPresenter held by presenterProvider.
   */
  @Override
  public AppPresenter getPlayer() {
    return presenterProvider.get();
  }

  /**
   * Each get returns the component-wide instance, so the presenter injected here is the same
   * object getPlayer returns. The same MyApp passed in is returned, and callers may ignore it.
   */
  @CanIgnoreReturnValue
  public final MyApp injectMembers(MyApp instance) {
    MyAppInjector.injectDaoSession(instance, daoSessionProvider.get());
    MyAppInjector.injectPresenter(instance, presenterProvider.get());
    MyAppInjector.injectFactory(instance, factoryProvider.get());
    MyAppInjector.injectConfigLoader(instance, configLoaderProvider.get());
    // getPresenterHolder reads presenterProvider and configLoaderProvider again, and DoubleCheck
    // makes these the same instances injected just above.
    MyAppInjector.injectPresenterHolder(instance, getPresenterHolder());
    return instance;
  }

  @Override
  public void inject(MyApp myApp) {
    injectMembers(myApp);
  }

  @Override
  public DaoSession getDaoSession() {
    return daoSessionProvider.get();
  }

  @Override
  public ConfigLoader getConfigLoader() {
    return configLoaderProvider.get();
  }

  @Override
  public RequestHelper getRequestHelper() {
    return httpProvider.get();
  }

  /**
   * HolderProvision.create runs on every call, so the Holder itself is not cached by this
   * component; only its two inputs are singletons.
   */
  public final Holder<AppPresenter> getPresenterHolder() {
    return HolderProvision.create(presenterProvider.get(), configLoaderProvider.get());
  }

  public static final class Builder {
    public AppModule appModule;

    public Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Dagger's checkNotNull throws NullPointerException on null, so a null module is rejected
      // here rather than at build. Returns this for chaining.
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    /**
     * appModule must have been set through appModule() before build. The check runs before any
     * provider is created.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }
}
