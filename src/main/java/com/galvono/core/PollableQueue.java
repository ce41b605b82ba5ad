/*
 * Redeclares SimpleQueue's poll with no throws clause, so callers need not handle Throwable.
 */
package com.galvono.core;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface PollableQueue<T> extends SimpleQueue<T> {

    @Override
    T poll();

}
