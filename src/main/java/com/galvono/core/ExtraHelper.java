package com.galvono.core;

/**
 * Declares no members: BaseMusicActivity only keeps a field of this type.
 */
public class ExtraHelper {
}
