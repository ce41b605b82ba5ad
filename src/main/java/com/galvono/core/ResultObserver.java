/*
 * Callback contract that receives values, an error, or completion for results of type T.
 */
package com.galvono.core;

public interface ResultObserver<T> {
    void onComplete();

    void onError(Throwable error);

    void onNext(T value);
}
