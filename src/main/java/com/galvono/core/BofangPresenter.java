package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The player screen's presenter: lyrics, and whether the song still can be downloaded.
 */
public class BofangPresenter extends ActivityPresenter<BofangView> {
    /** The song whose lyrics were asked for last; older answers are dropped. */
    public MusicEntity lyricMusic;

    /**
     * Reads the lyrics of a local song from the .lrc file beside its audio file, off the main
     * thread. Online songs have none.
     */
    public void loadLyric(MusicEntity music) {
        lyricMusic = music;
        if (music == null || !music.getIsLocalMusic() || music.getUrl() == null) {
            return;
        }
        Maybe.fromCallable(() -> readLyric(music.getUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lyric -> {
                    if (isAttached() && lyricMusic == music) {
                        view.onLyricUpdate(lyric);
                    }
                }, Throwable::printStackTrace);
    }

    /** "/x/song.mp3" -> the text of "/x/song.lrc", or null. */
    public static String readLyric(String path) throws Exception {
        int dot = path.lastIndexOf('.');
        File lrc = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".lrc");
        return lrc.isFile() ? new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** An online song: the download button hides once the song is downloaded. */
    public void checkRemoteMusic(MusicEntity music) {
        if (isAttached()) {
            view.updateAdVisibility(AppContext.getInstance().isDownloaded(music));
        }
    }
}
