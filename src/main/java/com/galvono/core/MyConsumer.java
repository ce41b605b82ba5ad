/*
 * An RxJava Observer for subscriptions whose values are not needed; the only thing it does with
 * events is log errors.
 */
package com.galvono.core;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer with empty callbacks; the subscription joins the given disposables when one is given.
 */
public class MyConsumer<T> implements Observer<T> {
    private final CompositeDisposable disposables;

    public MyConsumer(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With no CompositeDisposable given, the subscription is not tracked and lasts until the
        // source ends.
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged. It is not rethrown, and it ends the subscription as onError
        // always does.
        AppLog.log("MyConsumer error: " + e);
    }

    @Override
    public void onComplete() {
    }
}
