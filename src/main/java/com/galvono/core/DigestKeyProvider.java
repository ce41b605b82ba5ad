/*
 * Key contract: equal keys must hash alike and feed the same bytes into a digest, with CHARSET
 * fixed to UTF-8.
 */
package com.galvono.core;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestKeyProvider {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDigest(@NonNull MessageDigest messageDigest);
}
