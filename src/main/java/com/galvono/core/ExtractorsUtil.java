package com.galvono.core;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

/**
 * Static helpers that produce arrays of h_2 extractors.
 */
public final class ExtractorsUtil {

  /**
   * Obtains an extractor array from the given factory; the URI and headers are not used.
   *
   * @param extractorFactory A factory from which to obtain the extractor array.
   * @param uri The URI of the resource.
   * @param responseHeadersMap The response headers associated with the resource.
   * @return The {@link h_2} array.
   */
  public static h_2[] createExtractorsFor(
      com.applovin.exoplayer2.e.l extractorFactory, Uri uri, Map responseHeadersMap) {
    return extractorFactory.createExtractors();
  }

  /** Returns a new empty extractor array. */
  public static h_2[] emptyExtractors() {
    return new h_2[0];
  }

  /**
   * The default is the empty array, so callers get no extractors unless they go through a factory.
   */
  public static h_2[] createDefaultExtractors() {
    return emptyExtractors();
  }
}
