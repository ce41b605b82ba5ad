package com.galvono.core;

/**
 * Posted when the music on the device changed (a local song was deleted), so local lists reload.
 */
public class MusicChangedEvent {
}
