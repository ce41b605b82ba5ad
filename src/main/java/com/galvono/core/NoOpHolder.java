/*
 * Declares an empty final class with no members or behaviour.
 */
package com.galvono.core;

public final class NoOpHolder {
}
