package com.galvono.core;

/**
 * Where the failure of a task goes.
 */
public final class ExceptionHandlers {
    /**
     * Lets the scope handle the failure; otherwise it goes to the current thread's uncaught
     * exception handler.
     */
    public static void handleException(TaskScope<?> scope, Throwable exception) {
        if (scope != null && scope.handleException(exception)) {
            return;
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
