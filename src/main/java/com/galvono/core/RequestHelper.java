package com.galvono.core;

/**
 * Gives access to the backend calls.
 */
public interface RequestHelper {
    ApiService getApi();
}
