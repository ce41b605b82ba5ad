/*
 * A single cancel callback, usable as a lambda, that may throw any Throwable.
 */
package com.galvono.core;

@FunctionalInterface
public interface CancelAction {
    void cancel() throws Throwable;
}
