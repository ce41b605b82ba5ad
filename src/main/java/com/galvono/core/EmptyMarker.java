/*
 * A class with no members, so only its type or identity can carry meaning.
 */
package com.galvono.core;

public class EmptyMarker {
}
