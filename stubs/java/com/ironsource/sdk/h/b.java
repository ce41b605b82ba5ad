// Stands in for ironSource's com.ironsource.sdk.h.b, the owner of the store (d) that keeps data per item.
package com.ironsource.sdk.h;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class b {
    public final Store d = new Store();

    /** Stands in for ironSource's per-item data store. */
    public static class Store {
        public final Map<String, JSONObject> saved = new HashMap<>();

        public void save(String name, JSONObject data) {
            saved.put(name, data);
        }
    }
}
