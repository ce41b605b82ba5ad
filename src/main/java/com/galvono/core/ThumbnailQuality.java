/*
 * Lists thumbnail quality levels; toArray returns all eight constants in declaration order, in a
 * new array on each call.
 */
package com.galvono.core;

/**
 * Valid thumbnails qualities.
 */
public enum ThumbnailQuality {
  UNKNOWN,
  SMALL,
  MEDIUM,
  LARGE,
  HD720,
  HD1080,
  HIGH_RES,
  DEFAULT;

  public static final ThumbnailQuality[] toArray() {
    return new ThumbnailQuality[]{UNKNOWN, SMALL, MEDIUM, LARGE, HD720, HD1080, HIGH_RES, DEFAULT};
  }
}
