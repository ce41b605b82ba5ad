package com.galvono.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the query results by ad format, for the ad loads that follow.
 */
public class ResultStore<T> extends ConcurrentHashMap<String, T> {
}
