package com.galvono.core;

import static org.junit.Assert.assertEquals;

import com.galvono.stubserver.BackendServer;
import com.google.gson.Gson;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The backend calls through ApiClient's ApiService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private BackendServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(BackendServer.PORT);
        api = new HttpService(new ApiClient(new ApiClient.Config())).getApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void controlGivesTheSettingsFileValues() {
        FragmentInfo info = api.getControl("US", "", "", 1, 1, 0, "").blockingFirst().getData();
        assertEquals(server.control, new Gson().toJsonTree(info));
    }

    @Test
    public void searchFindsMatchingCatalogueSongs() {
        assertEquals(List.of("River of Glass", "Down by the River", "Last Light on the River"), titles("river"));
        assertEquals(List.of("Midnight Orchard", "Night Train North", "Velvet Night"), titles("NIGHT"));
        assertEquals(List.of(), titles("no such song"));
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        String ms = "{\"subject\":\"Hello\",\"content\":\"Nice app\"}";
        assertEquals("ok", api.getFeed(ms).blockingFirst().getData());
        assertEquals(List.of(ms), server.feedback);
    }

    private List<String> titles(String keyword) {
        String ms = "{\"q\":\"" + keyword + "\",\"page\":1}";
        List<String> titles = new ArrayList<>();
        for (MusicEntity song : api.searchSongs(ms).blockingFirst().getData()) {
            titles.add(song.getTitle());
        }
        return titles;
    }
}
