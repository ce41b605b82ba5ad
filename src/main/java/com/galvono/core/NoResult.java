package com.galvono.core;

/**
 * The result type of work that gives no value.
 */
public final class NoResult {
}
