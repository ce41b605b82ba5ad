package com.galvono.core;

/**
 * A request for music, answered through MusicLoadCallback.
 */
public class MusicQuery {
}
