/*
 * Gives each main-screen page a new presenter over the application's shared database session;
 * inject must run before the page uses its presenter.
 */
package com.galvono.core;

/**
 * Sets the presenters of the main screen's pages.
 */
public final class FragmentInjector {
    private FragmentInjector() {
    }

    public static void inject(MusicListFragment fragment) {
        fragment.presenter = new MusicRepository(AppContext.getInstance().getDaoSession());
    }

    public static void inject(PlaylistFragment fragment) {
        fragment.presenter = new SonglistPresenter(AppContext.getInstance().getDaoSession());
    }
}
