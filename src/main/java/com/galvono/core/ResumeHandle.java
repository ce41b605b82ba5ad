package com.galvono.core;

/**
 * The handle through which suspended work is resumed with a result of type T.
 */
public interface ResumeHandle<T> {
}
