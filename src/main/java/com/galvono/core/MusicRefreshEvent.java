package com.galvono.core;

/**
 * Posted when the playlists or their songs changed, so the screens showing them reload.
 */
public class MusicRefreshEvent {
}
