/*
 * The page lifecycle runs in a fixed order. onCreateView calls createContentView, then
 * onViewCreated calls injectComponent, attaches the presenter, and calls initView and reloadData.
 * onDestroyView detaches the presenter. Loading indicators go to the host activity when it is a
 * LoadingView. bindUntilDestroy ties Rx streams to the page's view.
 */
package com.galvono.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Base of the pages: builds the page through the hooks below and attaches its presenter while
 * the page's view lives.
 */
public abstract class BaseFragment<T extends ActivityPresenter> extends RxFragment implements LoadingView {
    public T presenter;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Sets the presenter.
     */
    public abstract void injectComponent();

    public abstract void initView(View view);

    public abstract void reloadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must be injected before it is attached. Attaching before initView and
        // reloadData lets loads started there reach the page.
        injectComponent();
        if (presenter != null) {
            presenter.attach(this);
        }
        initView(view);
        reloadData();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detaching before super lets the presenter drop the page before the view goes away.
            presenter.detach();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // Does nothing when the host is not a LoadingView or the fragment has no activity, since
        // instanceof is false for null.
        if (getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        }
    }

    @Override
    public <V> LifecycleTransformer<V> bindUntilDestroy() {
        // Streams end at DESTROY_VIEW, so they stop with the view even though the fragment may
        // live on.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
