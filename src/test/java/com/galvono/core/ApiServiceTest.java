/*
 * Starts the backend server before each test and stops it after. Each test builds a fresh
 * ApiService through HttpService from an ApiClient with a default Config, and compares the control
 * call's data with the JSON the server serves.
 */
package com.galvono.core;

import static org.junit.Assert.assertEquals;

import com.galvono.stubserver.BackendServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // blockingFirst waits on the test thread for the first response; getData unwraps its
        // payload.
        RemoteConfig info = api.getControl("US", "", "", 1, 1, 0, "").blockingFirst().getData();
        // Compared as Gson JSON trees, so every key the server sends must survive a round trip
        // through RemoteConfig's fields.
        assertEquals(server.control, new Gson().toJsonTree(info));
    }
}
