/*
 * Static setters that assign one object each to a MyApp field. They run no checks and have no
 * required order, because each writes a different field.
 */
package com.galvono.core;

import com.galvono.MyApp;
import com.library.musicplay.greendao.DaoSession;

/**
 * Sets the component's objects on MyApp's fields.
 */
public final class MyAppInjector {
    /**
     * Stores whatever is passed, null included, and replaces any earlier value.
     */
    public static void injectDaoSession(MyApp instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    public static void injectPresenter(MyApp instance, AppPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectFactory(MyApp instance, AppFactory factory) {
        instance.factory = factory;
    }

    public static void injectConfigLoader(MyApp instance, ConfigLoader configLoader) {
        instance.configLoader = configLoader;
    }

    public static void injectPresenterHolder(MyApp instance, Holder<AppPresenter> holder) {
        instance.presenterHolder = holder;
    }
}
