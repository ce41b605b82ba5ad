/*
 * Exposes the app-wide shared objects (database session, player presenter, request helper, config
 * loader) and injects them into MyApp.
 */
package com.galvono.core;

import com.library.musicplay.greendao.DaoSession;
import com.galvono.MyApp;

public interface AppComponent {
    DaoSession getDaoSession();

    AppPresenter getPlayer();

    RequestHelper getRequestHelper();

    ConfigLoader getConfigLoader();

    void inject(MyApp myApp);
}
