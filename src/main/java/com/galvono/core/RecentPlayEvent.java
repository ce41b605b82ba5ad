package com.galvono.core;

/**
 * Posted when a song starts playing and has been kept as recently played.
 */
public class RecentPlayEvent {
}
