package com.galvono.core;

/**
 * A popup's presenter: it reports to the view attached to it.
 */
public class BasePopupPresenter<V> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }
}
