/*
 * Returns EventBus's default instance, so posters and subscribers share one bus.
 */
package com.galvono.core;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus.
 */
public final class EventBusHelper {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
