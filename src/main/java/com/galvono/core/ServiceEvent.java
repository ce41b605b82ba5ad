package com.galvono.core;

/**
 * The lifecycle events of a BaseService.
 */
public enum ServiceEvent {
    CREATE,
    DESTROY
}
