package com.galvono.core;

/**
 * A song started playing; the search screen takes it as it is.
 */
public class PlayEvent {
}
