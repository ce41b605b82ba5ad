package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

/** What the music service tells the screens about playback. */
interface PlaybackListener {
    void onMusicChanged(in MusicEntity musicEntity);
    void onSeek(long position);
    void onPlayStatusUpdate(boolean playing);
    void onProgressChanged(long position, long bufferPosition, long duration);
    void onPlayModeChanged(int playMode);
}
