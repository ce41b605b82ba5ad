/*
 * Registers a Glide source that loads a ContextUrl's cover from the artwork embedded in the audio
 * it points at. The factory builds a loader that keys cache entries by URL and hands each request
 * to EmbeddedPictureFetcher. The fetcher opens the audio with MediaMetadataRetriever, reads the
 * embedded picture bytes and gives them to Glide as a stream to decode.
 */
package com.galvono.core;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Glide loader for ContextUrl: the cover is the picture embedded in the audio file or stream.
 */
public class UrlStreamLoaderFactory implements ModelLoaderFactory<ContextUrl, InputStream> {
    @NonNull
    @Override
    public ModelLoader<ContextUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<ContextUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(@NonNull ContextUrl model, int width, int height, @NonNull Options options) {
                // The URL alone is the cache key, so the same URL shares one cached cover whatever
                // context the model carries.
                return new LoadData<>(new ObjectKey(model.getUrl()), new EmbeddedPictureFetcher(model));
            }

            @Override
            public boolean handles(@NonNull ContextUrl model) {
                // Null URLs are declined so Glide never sends them here; loadData depends on this
                // because it calls methods on the URL.
                return model.getUrl() != null;
            }
        };
    }

    @Override
    public void teardown() {
    }

    /** Reads the embedded picture with MediaMetadataRetriever. */
    public static class EmbeddedPictureFetcher implements DataFetcher<InputStream> {
        private final ContextUrl model;

        public EmbeddedPictureFetcher(ContextUrl model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String url = model.getUrl();
            try {
                if (url.startsWith("http")) {
                    retriever.setDataSource(url, new HashMap<>());
                } else if (url.contains("://")) {
                    retriever.setDataSource(model.getContext(), Uri.parse(url));
                } else {
                    retriever.setDataSource(url);
                }
                byte[] picture = retriever.getEmbeddedPicture();
                // Audio with no artwork is reported as a failure, not as empty data.
                if (picture == null) {
                    callback.onLoadFailed(new FileNotFoundException("No picture in " + url));
                } else {
                    callback.onDataReady(new ByteArrayInputStream(picture));
                }
            } catch (Exception e) {
                // Any open or read error, such as a bad path or an unreachable host, goes to Glide
                // instead of being thrown.
                callback.onLoadFailed(e);
            } finally {
                // Release runs on every path, and its own exceptions are swallowed so they cannot
                // override the result already delivered.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * Nothing to close, because the stream wraps an in-memory array; cancel below does nothing
         * either, so a started read runs to its end.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as LOCAL even when the audio was read over http.
            return DataSource.LOCAL;
        }
    }
}
