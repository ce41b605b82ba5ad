/*
 * An Iterator over ints: next boxes the result of nextInt, and remove always throws
 * UnsupportedOperationException.
 */
package com.galvono.core;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator, ReadOnlyMarker {

    public abstract int nextInt();

    @Override
    public Object next() {
        return nextInt(); // boxing
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
