/*
 * Lets a Throwable whose type bound names itself return a copy of that same type.
 */
package com.galvono.core;

public interface CopyableError<T extends Throwable & CopyableError<T>> {
    T createCopy();
}
