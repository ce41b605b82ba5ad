package com.galvono.core;

/**
 * The player's state changed; the search screen takes it as it is.
 */
public class StateEvent {
}
