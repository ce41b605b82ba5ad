package com.galvono.core;

import android.content.Context;

import com.library.musicplay.greendao.DaoSession;

/*
 * One factory per object of the component: each creates its object through the module
 * (AdCallback) from the providers of what it needs.
 */

final class DaoSessionProvision {
    static ValueProvider<DaoSession> create(AdCallback module) {
        return module::provideDaoSession;
    }
}

final class AppContextProvision {
    static ValueProvider<AppContext> create(AdCallback module) {
        return module::provideAppContext;
    }
}

final class ApiConfigProvision {
    static ValueProvider<ApiClient.Config> create(AdCallback module) {
        return module::provideApiConfig;
    }
}

final class SettingsConfigProvision {
    static ValueProvider<Settings.Config> create(AdCallback module) {
        return module::provideSettingsConfig;
    }
}

final class SettingsProvision {
    static ValueProvider<Settings> create(AdCallback module, ValueProvider<Settings.Config> config) {
        return () -> module.provideSettings(config.get());
    }
}

final class ApiClientProvision {
    static ValueProvider<ApiClient> create(AdCallback module, ValueProvider<ApiClient.Config> config,
                                           ValueProvider<Settings> settings) {
        return () -> module.provideApiClient(config.get(), settings.get());
    }
}

final class MediaRepositoryProvision {
    static ValueProvider<MediaRepository> create(AdCallback module, ValueProvider<ApiClient> apiClient) {
        return () -> module.provideMediaRepository(apiClient.get());
    }
}

final class PlayerManagerProvision {
    static ValueProvider<PlayerManager> create(AdCallback module) {
        return module::providePlayerManager;
    }
}

final class AppPresenterProvision {
    static ValueProvider<AppPresenter> create(AdCallback module, ValueProvider<AppContext> appContext,
                                              ValueProvider<MediaRepository> repository,
                                              ValueProvider<PlayerManager> player) {
        return () -> module.provideAppPresenter(appContext.get(), repository.get(), player.get());
    }
}

final class AppFactoryProvision {
    static ValueProvider<AppFactory> create(AdCallback module) {
        return module::provideAppFactory;
    }
}

final class ContextProvision {
    static ValueProvider<Context> create(AdCallback module) {
        return module::provideContext;
    }
}

final class HttpServiceProvision {
    static ValueProvider<HttpService> create(AdCallback module, ValueProvider<ApiClient> apiClient) {
        return () -> module.provideHttpService(apiClient.get());
    }
}

final class EventHubProvision {
    static ValueProvider<EventHub> create(AdCallback module, ValueProvider<Context> context,
                                          ValueProvider<HttpService> httpService) {
        return () -> module.provideEventHub(context.get(), httpService.get());
    }
}

final class HolderProvision {
    static Holder<AppPresenter> create(AppPresenter presenter, EventHub eventHub) {
        return new Holder<>(presenter, eventHub);
    }
}
