package com.galvono.core;

/**
 * The argument of SearchView.onStateEvent, which the search screen leaves empty; nothing sends one.
 */
public class StateEvent {
}
