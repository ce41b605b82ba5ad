/*
 * Helpers that return arrays of media extractors.
 */
package com.galvono.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorsUtil2 {
    /**
     * The uri and map are ignored, so every input gets whatever the factory returns.
     */
    public static Extractor[] createExtractorsFor(ExtractorsFactory extractorsFactory, Uri uri, Map map) {
        return extractorsFactory.createExtractors();
    }

    /**
     * Returns an empty array, so the caller gets no extractors.
     */
    public static Extractor[] createExtractors() {
        return new Extractor[0];
    }
}
