// Stands in for the ExtractorsFactory interface of the ExoPlayer copy shaded into the AppLovin SDK.
package com.applovin.exoplayer2.e;

public interface l {
    h_2[] createExtractors();
}
