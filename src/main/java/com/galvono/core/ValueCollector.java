package com.galvono.core;

/**
 * Receives the values of a stream one at a time; the handle resumes the sender.
 */
public interface ValueCollector<T> {
    Object emit(T value, ResumeHandle<? super NoResult> continuation);
}
