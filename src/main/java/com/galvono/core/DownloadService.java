package com.galvono.core;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * The app's download service: online songs' stream URLs come from UrlFetchPresenter's resolvers,
 * and the downloads are kept in DownloadStore.
 */
public class DownloadService extends MusicDownloadService<DownloadStore> {
    @Override
    public void initComponents() {
        downloadStore = new DownloadStore();
        urlLoader = new UrlFetchPresenter<>();
    }

    /**
     * The remote config's "ytcc" flag asks YTCC first; else H5 is asked first.
     */
    @Override
    public boolean useAlternateSource() {
        return AdManager.isEnabled("ytcc");
    }

    /**
     * The free downloads are used up: the user hears it now, and the next download on the player
     * screen offers the rewarded ad.
     */
    @Override
    public void onQuotaExhausted() {
        Toaster.show(getString(R.string.download_quota_exhausted));
    }
}
