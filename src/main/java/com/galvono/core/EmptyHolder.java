/*
 * Exposes one shared, stateless EmptyHolder through the static INSTANCE field.
 */
package com.galvono.core;

public final class EmptyHolder {

    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
