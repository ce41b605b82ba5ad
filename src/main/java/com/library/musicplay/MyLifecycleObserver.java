/*
 * A single shared instance counts started activities. onStart goes out when the count moves from
 * zero to one and onStop when it falls back to zero, while resume, pause and destroy go out for
 * every activity. Callbacks only arrive after the instance is registered as the application's
 * activity lifecycle callbacks.
 */
package com.library.musicplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app as a whole comes to the front or goes to the back: start and
 * stop with the first and last visible activity, resume and pause with the activities in front.
 */
public class MyLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public static MyLifecycleObserver instance;
    public final List<LifecycleListener> listeners = new ArrayList<>();
    /**
     * Started activities minus stopped ones. When moving from A to B, B starts before A stops, so
     * the count goes 1, 2, 1 and no stop is sent.
     */
    public int startedCount;

    public static synchronized MyLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new MyLifecycleObserver();
        }
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public interface LifecycleListener {
        default void onStart() {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }
    }

    /**
     * The name MyApp uses for the same listener.
     */
    public interface Listener extends LifecycleListener {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            // Looping over a copy lets a listener add listeners during dispatch without breaking
            // the iteration.
            for (LifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            for (LifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onStop();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Sent for each destroyed activity, not only when the last one goes.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onDestroy();
        }
    }
}
