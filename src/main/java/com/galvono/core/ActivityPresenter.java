package com.galvono.core;

/**
 * A screen's presenter: attached to its view while the screen lives.
 */
public class ActivityPresenter<V> {
    public V view;

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public boolean isAttached() {
        return view != null;
    }
}
