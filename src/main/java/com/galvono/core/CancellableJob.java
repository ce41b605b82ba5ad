/*
 * Extends BaseJob with a getter returning a CancellationException.
 */
package com.galvono.core;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends BaseJob {
    CancellationException getCancellationException();
}
