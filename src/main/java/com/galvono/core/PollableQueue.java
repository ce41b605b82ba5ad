package com.galvono.core;

public interface PollableQueue<T> extends Queue<T> {

    /**
     * Redeclared from Queue with the same element type T.
     */
    @Override
    T poll();

}
