package com.galvono.core;

/**
 * The app-wide presenter: the media repository and the player settings, for every screen.
 */
public class AppPresenter {
    public final AppContext appContext;
    public final MediaRepository repository;
    public final PlayerManager player;

    public AppPresenter(AppContext appContext, MediaRepository repository, PlayerManager player) {
        this.appContext = appContext;
        this.repository = repository;
        this.player = player;
    }

    /**
     * The play mode of the player settings; screens pick their loading animation by it.
     */
    public int getMode() {
        return player.getPlayMode();
    }
}
