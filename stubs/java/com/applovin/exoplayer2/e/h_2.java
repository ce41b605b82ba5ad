// Stands in for the Extractor interface of the ExoPlayer copy shaded into the AppLovin SDK.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
