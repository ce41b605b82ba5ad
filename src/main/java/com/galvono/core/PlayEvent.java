package com.galvono.core;

/**
 * The argument of SearchView.onPlayEvent, which the search screen leaves empty; nothing sends one.
 */
public class PlayEvent {
}
