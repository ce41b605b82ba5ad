package com.galvono.core;

import android.content.Context;

import com.trello.rxlifecycle4.LifecycleTransformer;

/**
 * What a presenter may ask of its screen.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);

    Context getContext();

    <V> LifecycleTransformer<V> bindUntilDestroy();
}
