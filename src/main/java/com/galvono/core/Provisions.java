/*
 * Turns AppModule's provide methods into javax.inject Providers. Each returned Provider calls the
 * module on every get and, for its dependencies, calls get on the Providers it was handed at that
 * moment. A chain such as AppPresenter therefore pulls MediaRepository, which pulls ApiClient,
 * which pulls its config and Settings. Whether repeated gets yield one shared instance depends on
 * the module or on how the caller wraps these providers, since nothing here caches.
 */
package com.galvono.core;

import android.content.Context;

import com.library.musicplay.greendao.DaoSession;

import javax.inject.Provider;

/*
 * One factory per object of the component: each creates its object through the module
 * (AppModule) from the providers of what it needs.
 */

final class DaoSessionProvision {
    static Provider<DaoSession> create(AppModule module) {
        return module::provideDaoSession;
    }
}

final class AppContextProvision {
    static Provider<AppContext> create(AppModule module) {
        return module::provideAppContext;
    }
}

final class ApiConfigProvision {
    static Provider<ApiClient.Config> create(AppModule module) {
        return module::provideApiConfig;
    }
}

final class SettingsConfigProvision {
    static Provider<Settings.Config> create(AppModule module) {
        return module::provideSettingsConfig;
    }
}

final class SettingsProvision {
    /**
     * config.get() runs inside the lambda, so a config is made only when a Settings is requested,
     * not when this provider is created.
     */
    static Provider<Settings> create(AppModule module, Provider<Settings.Config> config) {
        return () -> module.provideSettings(config.get());
    }
}

final class ApiClientProvision {
    static Provider<ApiClient> create(AppModule module, Provider<ApiClient.Config> config,
                                           Provider<Settings> settings) {
        // The two dependencies resolve left to right, config first and then settings, each one
        // fresh on every call.
        return () -> module.provideApiClient(config.get(), settings.get());
    }
}

final class MediaRepositoryProvision {
    static Provider<MediaRepository> create(AppModule module, Provider<ApiClient> apiClient) {
        return () -> module.provideMediaRepository(apiClient.get());
    }
}

final class PlayerManagerProvision {
    static Provider<PlayerManager> create(AppModule module) {
        return module::providePlayerManager;
    }
}

final class AppPresenterProvision {
    static Provider<AppPresenter> create(AppModule module, Provider<AppContext> appContext,
                                              Provider<MediaRepository> repository,
                                              Provider<PlayerManager> player) {
        // Example: one get here calls the appContext, repository and player providers once each.
        // The repository provider then calls apiClient once, which calls the config and settings
        // providers once.
        return () -> module.provideAppPresenter(appContext.get(), repository.get(), player.get());
    }
}

final class AppFactoryProvision {
    static Provider<AppFactory> create(AppModule module) {
        return module::provideAppFactory;
    }
}

final class ContextProvision {
    static Provider<Context> create(AppModule module) {
        return module::provideContext;
    }
}

final class HttpServiceProvision {
    static Provider<HttpService> create(AppModule module, Provider<ApiClient> apiClient) {
        return () -> module.provideHttpService(apiClient.get());
    }
}

final class ConfigLoaderProvision {
    static Provider<ConfigLoader> create(AppModule module, Provider<Context> context,
                                          Provider<HttpService> httpService) {
        return () -> module.provideConfigLoader(context.get(), httpService.get());
    }
}

final class HolderProvision {
    /**
     * Unlike the other factories, this one takes already-built objects rather than providers and
     * returns the Holder itself.
     */
    static Holder<AppPresenter> create(AppPresenter presenter, ConfigLoader configLoader) {
        return new Holder<>(presenter, configLoader);
    }
}
