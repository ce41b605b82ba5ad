package com.galvono.core;

/**
 * Errors a video player reports.
 */
public enum VideoError {
    VIDEO_NOT_FOUND
}
