package com.galvono.core;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final int assetPrefixLength = 22;
    public final AssetFetcherFactory<Data> fetcherFactory;
    public final AssetManager assetManager;

    public AssetUriLoader(AssetManager assetManager1, AssetFetcherFactory<Data> fetcherFactory1) {
        assetManager = assetManager1;
        fetcherFactory = fetcherFactory1;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // Accepts only file uris whose first path segment is android_asset; the isEmpty check
        // keeps get(0) from throwing when a file uri has no path segments.
        return "file".equals(model.getScheme()) && !model.getPathSegments().isEmpty()
                && "android_asset".equals(model.getPathSegments().get(0));
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                        @NonNull Options options) {
        // Strip the "file:///android_asset/" prefix from the still-encoded uri string.
        String assetPath = uri.toString().substring(assetPrefixLength);
        // The whole uri is the cache key, and the fetcher gets this loader's asset manager
        // together with the trimmed path.
        return new LoadData<>(new ObjectKey(uri), fetcherFactory.createFetcher(assetManager, assetPath));
    }

    /**
     * Builds loaders that open assets as ParcelFileDescriptors, pairing build with its own
     * createFetcher.
     */
    public static class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {

        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager1) {
            assetManager = assetManager1;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager assetManager1, String path) {
            // Uses the manager handed in by the loader rather than this factory's field; they are
            // the same object when the loader came from build.
            return new FileDescriptorAssetPathFetcher(assetManager1, path);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Holds nothing to release.
        }
    }

    /**
     * Same pairing as the descriptor factory, but its fetchers open assets as InputStreams.
     */
    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            AssetFetcherFactory<InputStream> {

        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager1) {
            assetManager = assetManager1;
        }


        @Override
        public DataFetcher<InputStream> createFetcher(AssetManager assetManager1, String path) {
            return new StreamAssetPathFetcher(assetManager1, path);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Holds nothing to release.
        }
    }

    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> createFetcher(AssetManager assetManager, String path);
    }
}
