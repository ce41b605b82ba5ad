package com.galvono.core;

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
