package com.galvono.core;

import java.util.Iterator;

/**
 * A sequence of items that can be walked any number of times, each walk with a new iterator.
 */
public interface ItemSequence<T> {
    Iterator<T> iterator();
}
