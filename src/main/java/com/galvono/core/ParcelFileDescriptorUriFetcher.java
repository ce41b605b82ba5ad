/*
 * Glide fetcher that opens a Uri read-only through the ContentResolver and gives Glide its
 * ParcelFileDescriptor. LocalUriFetcher calls loadResource to open the Uri and close to release
 * the descriptor.
 */
package com.galvono.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorUriFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorUriFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");

        // openAssetFileDescriptor can return null; this turns that into a FileNotFoundException,
        // so Glide reports a failed load.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }

        return assetFileDescriptor.getParcelFileDescriptor();
    }

    @Override
    @NonNull
    public Class<ParcelFileDescriptor> getDataClass() {
        // Tells Glide which data type this fetcher produces.
        return ParcelFileDescriptor.class;
    }
}
