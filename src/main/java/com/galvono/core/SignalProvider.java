package com.galvono.core;

/**
 * A source of the ad signals that a bidding request carries.
 */
public interface SignalProvider {
}
