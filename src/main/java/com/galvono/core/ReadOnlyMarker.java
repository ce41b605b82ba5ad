package com.galvono.core;

/**
 * Marks an iterator over a read-only view.
 */
public interface ReadOnlyMarker {
}
