package com.galvono.core;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.library.musicplay.greendao.DaoSession;
import com.galvono.MyApp;

public final class AppComponentImpl implements AppComponent {
  public ValueProvider<Context> contextProvider;

  public ValueProvider<HttpService> httpProvider;

  public ValueProvider<AppContext> appContextProvider;

  public ValueProvider<ApiClient.Config> apiConfigProvider;

  public ValueProvider<Settings.Config> settingsSubProvider;

  public ValueProvider<Settings> settingsProvider;

  public ValueProvider<ApiClient> apiClientProvider;

  public ValueProvider<MediaRepository> mediaProvider;

  public ValueProvider<PlayerManager> playerProvider;

  public ValueProvider<AppPresenter> repositoryProvider;

  public ValueProvider<AppFactory> factoryProvider;

  public ValueProvider<DaoSession> daoSessionProvider;

  public ValueProvider<EventHub> eventBusProvider;

  /**
   * Every provider is built eagerly when the component is constructed.
   */
  public AppComponentImpl(AdCallback adCallback) {

    initialize(adCallback);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before any provider that takes it as an argument. For
   * example, settingsSubProvider comes before settingsProvider, and apiClientProvider before
   * mediaProvider and httpProvider.
   */
  public final void initialize(final AdCallback adCallback) {
    this.daoSessionProvider = ScopedProvider.wrap(DaoSessionProvision.create(adCallback));
    this.appContextProvider = ScopedProvider.wrap(AppContextProvision.create(adCallback));
    this.apiConfigProvider = ScopedProvider.wrap(ApiConfigProvision.create(adCallback));
    this.settingsSubProvider = ScopedProvider.wrap(SettingsConfigProvision.create(adCallback));
    this.settingsProvider = ScopedProvider.wrap(SettingsProvision.create(adCallback, settingsSubProvider));
    this.apiClientProvider = ScopedProvider.wrap(ApiClientProvision.create(adCallback, apiConfigProvider, settingsProvider));
    this.mediaProvider = ScopedProvider.wrap(MediaRepositoryProvision.create(adCallback, apiClientProvider));
    this.playerProvider = ScopedProvider.wrap(PlayerManagerProvision.create(adCallback));
    this.repositoryProvider = ScopedProvider.wrap(AppPresenterProvision.create(adCallback, appContextProvider, mediaProvider, playerProvider));
    this.factoryProvider = ScopedProvider.wrap(AppFactoryProvision.create(adCallback));
    // This is the only provider not wrapped in ScopedProvider. It must still be created before
    // eventBusProvider, which uses it.
    this.contextProvider = ContextProvision.create(adCallback);
    this.httpProvider = ScopedProvider.wrap(HttpServiceProvision.create(adCallback, apiClientProvider));
    this.eventBusProvider = ScopedProvider.wrap(EventHubProvision.create(adCallback, contextProvider, httpProvider));
  }

  /**
   * Returns the AppPresenter held by repositoryProvider.
   */
  @Override
  public AppPresenter getPlayer() {
    return repositoryProvider.get();
  }

  @CanIgnoreReturnValue
  public final MyApp injectMembers(MyApp instance) {
    // Each get here runs during injection, so any provider failure surfaces while MyApp is being
    // injected.
    MyAppInjector.injectDaoSession(instance, daoSessionProvider.get());
    MyAppInjector.injectPresenter(instance, repositoryProvider.get());
    MyAppInjector.injectFactory(instance, factoryProvider.get());
    MyAppInjector.injectEventHub(instance, eventBusProvider.get());
    MyAppInjector.injectPresenterHolder(instance, getPresenterHolder());
    return instance;
  }

  @Override
  public void inject(MyApp Instance) {
    injectMembers(Instance);
  }

  @Override
  public DaoSession getDaoSession() {
    return daoSessionProvider.get();
  }

  @Override
  public EventHub getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public RequestHelper getRequestHelper() {
    return httpProvider.get();
  }

  /**
   * Builds the holder through HolderProvision.create on every call. The result is never kept in a
   * field.
   */
  public final Holder<AppPresenter> getPresenterHolder() {
    return HolderProvision.create(repositoryProvider.get(), eventBusProvider.get());
  }

  public static final class Builder {
    public AdCallback adCallback;

    public Builder() {
    }

    public Builder adCallback(AdCallback adCallback) {
      Checks.notNull(adCallback);
      this.adCallback = adCallback;
      return this;
    }

    /**
     * adCallback must have been set through adCallback() before build. The check runs before any
     * provider is created.
     */
    public AppComponent build() {
      Checks.requireSet(adCallback, AdCallback.class);
      return new AppComponentImpl(adCallback);
    }
  }
}
