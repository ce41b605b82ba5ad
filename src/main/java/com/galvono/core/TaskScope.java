package com.galvono.core;

/**
 * A scope of running tasks that may take care of their failures itself.
 */
public interface TaskScope<T> {
    /**
     * Returns true when the scope has handled the failure.
     */
    boolean handleException(Throwable exception);
}
