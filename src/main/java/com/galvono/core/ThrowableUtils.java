/*
 * Forwards a scope and an exception to ExceptionHandlers.handleException unchanged.
 */
package com.galvono.core;

public final class ThrowableUtils {
    public static final void handleException(TaskScope<?> scope, Throwable exception) {
        ExceptionHandlers.handleException(scope, exception);
    }
}
