/*
 * Runs MusicService2 under Robolectric against an on-device test database. It checks that list
 * playback, skip order, repeat modes and the floating player's callbacks reach the player, the
 * app's current song, the saved settings and a registered listener. The first test goes through
 * the MusicService interface from onBind, as a bound client would. The second calls the service's
 * binder field and callback methods directly, on a service that was created but never started.
 */
package com.galvono.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MusicServiceTest.TestApp.class)
public class MusicServiceTest {

    /** The app base with a database and no floating player. */
    public static class TestApp extends AppContext<AppPresenter, SongListPresenter> {
        @Override
        public void initSdk() {
            // initSdk opens a writable database named test.db and keeps a session in daoSession.
            // The first test later counts the MusicEntity rows in that session.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "test.db").getWritableDb()).newSession();
        }

        @Override
        public void startServices() {
        }

        @Override
        public void onConfigLoaded() {
        }

        @Override
        public void onLogEvent(String eventName, int eventType, int priority) {
        }
    }

    /**
     * Local songs whose url is a file path; the player's current media item is expected to carry
     * that same path.
     */
    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("Song " + id);
        music.setUrl("/sdcard/Music/" + id + ".mp3");
        music.setIsLocalMusic(true);
        return music;
    }

    @Test
    public void playListReachesPlayerAndListener() throws Exception {
        // The service is created and then sent a start command with flags 0 and start id 1.
        // onBind(null) returns the stub that asInterface wraps.
        ServiceController<MusicService2> controller = Robolectric.buildService(MusicService2.class).create().startCommand(0, 1);
        MusicService2 service = controller.get();
        MusicService binder = MusicService.Stub.asInterface(service.onBind(null));
        List<String> changed = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        binder.registerListener(new PlaybackListener.Stub() {
            @Override
            public void onMusicChanged(MusicEntity musicEntity) {
                changed.add(musicEntity.getId());
            }

            @Override
            public void onSeek(long position) {
            }

            @Override
            public void onPlayStatusUpdate(boolean playing) {
            }

            @Override
            public void onProgressChanged(long position, long bufferPosition, long duration) {
            }

            @Override
            public void onPlayModeChanged(int playMode) {
                modes.add(playMode);
            }
        });

        // Starting at index 1 plays b: the media item uses b's url, the app's current song is b,
        // playback is on, and the foreground notification shows b's title.
        binder.playList(Arrays.asList(song("a"), song("b"), song("c")), 1);
        assertEquals("/sdcard/Music/b.mp3", service.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("b", AppContext.getInstance().currentMusic.getId());
        assertEquals(true, binder.isPlaying());
        assertEquals("Song b", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));

        // List loop: next wraps to the start, previous goes back round.
        binder.skipToNext();
        binder.skipToNext();
        binder.playPrevious();
        assertEquals(Arrays.asList("b", "c", "a", "c"), changed);
        // Four song changes but three rows in the song table.
        assertEquals(3, AppContext.getInstance().getDaoSession().getMusicEntityDao().count());

        // Single loop replays the song at its end; shuffle moves to another one.
        binder.switchRepeatMode();
        service.onPlaybackEnded();
        assertEquals("c", binder.getCurrentSong().getId());
        binder.switchRepeatMode();
        binder.skipToNext();
        assertNotEquals("c", binder.getCurrentSong().getId());
        assertEquals(Arrays.asList(1, 2), modes);
        assertEquals(2, AppContext.getInstance().getPlayerSettings().getPlayMode());
        controller.destroy();
    }

    @Test
    public void floatingPlayerCallsReachTheList() throws Exception {
        // Created but not started; the binder field and the floating-player callbacks are called
        // on the service object itself.
        MusicService2 service = Robolectric.buildService(MusicService2.class).create().get();
        service.binder.playList(Arrays.asList(song("a"), song("b"), song("c")), 1);
        // onTogglePlay pauses the playback that playList started.
        service.onTogglePlay();
        assertFalse(service.binder.isPlaying());
        // The playing song dragged to the end keeps playing; removed, the next one plays.
        service.onMoved(1, 2);
        assertEquals(2, service.position);
        service.onRemove(service.binder.getCurrentSong());
        assertEquals("a", service.binder.getCurrentSong().getId());
        assertEquals(2, service.musicList.size());
    }
}
