package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;
import com.galvono.core.PlaybackListener;

/** The binder of MusicService2: plays songs and lists, reports through PlaybackListener. */
interface MusicService {
    void play(in MusicEntity music, boolean playSource);
    void playList(in List<MusicEntity> songs, int position);
    void playOrPause();
    void skipToNext();
    void playPrevious();
    void seekTo(long position);
    void switchRepeatMode();
    int getRepeatMode();
    MusicEntity getCurrentSong();
    List<MusicEntity> getMusicList();
    boolean isPlaying();
    long getCurrentPosition();
    long getBufferedPosition();
    long getDuration();
    void registerListener(PlaybackListener listener);
    void unregisterListener(PlaybackListener listener);
}
