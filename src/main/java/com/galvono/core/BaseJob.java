package com.galvono.core;

/**
 * A unit of background work.
 */
public interface BaseJob {
}
