package com.galvono.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.R;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = FloatPlayerTest.TestApp.class)
public class FloatPlayerTest {
    public static class TestApp extends AppContext<AppPresenter, SongListPresenter> {
        @Override public void initSdk() { }
        @Override public void startServices() { }
        @Override public void onConfigLoaded() { }
        @Override public void onLogEvent(String eventName, int eventType, int priority) { }
    }

    @Test
    public void windowStatesAndPlaylistReachCallback() {
        SongListPresenter popup = new SongListPresenter(RuntimeEnvironment.getApplication());
        List<Object> calls = new ArrayList<>();
        popup.setCallback((FloatPlayerManager.PlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FloatPlayerManager.PlayerCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    calls.add(args == null ? null : args[0]);
                    return method.getReturnType() == int.class ? 0 : null;
                }));
        popup.show();
        assertEquals(1, popup.playState);
        popup.dragHandle.performClick();
        assertEquals(2, popup.playState);
        popup.enterInApp();
        assertEquals(0, popup.playState);

        MusicEntity a = new MusicEntity();
        a.setId("aK3x9Lq2TzE");
        MusicEntity b = new MusicEntity();
        b.setId("bP7mW1sVn0Q");
        popup.setPlaylistItems(new ArrayList<>(Arrays.asList(a, b)));
        RecyclerView list = popup.playlistRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("onRequestScreen", 1), calls);
        list.getChildAt(0).findViewById(R.id.mb).performClick();
        assertEquals("onCurrentMusic", calls.get(2));
        assertSame(a, calls.get(3));
        assertEquals(1, popup.adapter.getItemCount());
    }
}
