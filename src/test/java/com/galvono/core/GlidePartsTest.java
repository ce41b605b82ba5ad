/*
 * Checks Glide components the app provides, each built directly from the Robolectric application's
 * assets or content resolver and called the way Glide would call it, with no Glide instance. The
 * covered components are: URI matching and path stripping for asset URIs, the data class each
 * asset factory's fetcher yields, a decoder that hands back the bitmap it is given, the pool that
 * recycles bitmaps, each cache strategy's answers per DataSource, a lookup keyed by three classes,
 * and the failure path of a content URI fetcher.
 */
package com.galvono.core;

import com.galvono.TestProvider;

import static org.junit.Assert.*;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlidePartsTest {
    @Test
    public void assetUriLoaderHandlesAssetUrisAndPassesThePathWithoutPrefix() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        List<String> paths = new ArrayList<>();
        // The fetcher factory lambda captures each path the loader passes to it, so the test can
        // see what was stripped.
        AssetUriLoader<InputStream> loader = new AssetUriLoader<>(assets, (manager, path) -> {
            paths.add(path);
            return new StreamAssetPathFetcher(manager, path);
        });
        Uri uri = Uri.parse("file:///android_asset/covers/a.png");
        // Only file URIs whose path starts at android_asset are handled. A file URI on the sdcard
        // and a content URI with android_asset inside its path are both refused.
        assertTrue(loader.handles(uri));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/a.png")));
        assertFalse(loader.handles(Uri.parse("content://x/android_asset/a.png")));
        loader.buildLoadData(uri, 10, 10, new Options());
        assertEquals(Collections.singletonList("covers/a.png"), paths);

        Uri asset = Uri.parse("file:///android_asset/a.png");
        // build(null) succeeds, so neither factory needs the multi-model factory argument on this
        // path. The stream factory's fetcher yields InputStream, and the descriptor factory's
        // fetcher yields ParcelFileDescriptor.
        assertEquals(InputStream.class, new AssetUriLoader.AssetStreamFactory(assets).build(null)
                .buildLoadData(asset, 1, 1, new Options()).fetcher.getDataClass());
        assertEquals(ParcelFileDescriptor.class, new AssetUriLoader.AssetFileDescriptorFactory(assets).build(null)
                .buildLoadData(asset, 1, 1, new Options()).fetcher.getDataClass());
    }

    @Test
    public void bitmapDecoderAndPoolPassBitmapsThrough() throws Exception {
        BitmapPoolImpl pool = new BitmapPoolImpl();
        // The pool returns a 4x2 ARGB_8888 bitmap: 8 pixels at 4 bytes each, which are the 32
        // bytes getSize reports below.
        Bitmap bitmap = pool.get(4, 2, Bitmap.Config.ARGB_8888);
        assertEquals(4, bitmap.getWidth());
        BitmapDecoder decoder = new BitmapDecoder();
        assertTrue(decoder.handles(bitmap, new Options()));
        BitmapDecoder.BitmapResource resource = (BitmapDecoder.BitmapResource) decoder.decode(bitmap, 1, 1, new Options());
        assertSame(bitmap, resource.get());
        assertEquals(32, resource.getSize());
        // Recycling the resource leaves the bitmap alive. Only putting it into this pool recycles
        // it, so the pool does not hold bitmaps for later reuse.
        resource.recycle();
        assertFalse(bitmap.isRecycled());
        pool.put(bitmap);
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void cacheStrategiesDecidePerDataSourceAndEncodeStrategy() {
        // Checked for every DataSource value: NONE never caches data, and SOURCE never caches a
        // transformed resource.
        for (DataSource source : DataSource.values()) {
            assertFalse(CacheStrategy.NONE.isDataCacheable(source));
            assertFalse(CacheStrategy.SOURCE.isResourceCacheable(true, source, EncodeStrategy.TRANSFORMED));
        }
        // SOURCE caches LOCAL data but not data that already came from the data disk cache or the
        // memory cache. Of the two sources checked, AUTOMATIC caches REMOTE data but not LOCAL
        // data.
        assertTrue(CacheStrategy.SOURCE.isDataCacheable(DataSource.LOCAL));
        assertFalse(CacheStrategy.SOURCE.isDataCacheable(DataSource.DATA_DISK_CACHE));
        assertFalse(CacheStrategy.SOURCE.isDataCacheable(DataSource.MEMORY_CACHE));
        assertTrue(CacheStrategy.AUTOMATIC.isDataCacheable(DataSource.REMOTE));
        assertFalse(CacheStrategy.AUTOMATIC.isDataCacheable(DataSource.LOCAL));
        // For AUTOMATIC resources, a LOCAL source is cached with TRANSFORMED encoding but not with
        // SOURCE encoding. Data from the data disk cache is cached only when the first argument is
        // true.
        assertTrue(CacheStrategy.AUTOMATIC.isResourceCacheable(false, DataSource.LOCAL, EncodeStrategy.TRANSFORMED));
        assertFalse(CacheStrategy.AUTOMATIC.isResourceCacheable(false, DataSource.LOCAL, EncodeStrategy.SOURCE));
        assertTrue(CacheStrategy.AUTOMATIC.isResourceCacheable(true, DataSource.DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED));
        assertFalse(CacheStrategy.AUTOMATIC.isResourceCacheable(false, DataSource.DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED));
    }

    @Test
    public void classTripleCacheFindsWhatWasPutUnderTheSameClasses() {
        // The lookup depends on the order of the three classes: swapping the second and third
        // gives null. A repeated identical lookup still returns the same list instance.
        ClassTripleCache cache = new ClassTripleCache();
        List<Class<?>> classes = Collections.singletonList(Bitmap.class);
        cache.put(String.class, InputStream.class, Bitmap.class, classes);
        assertSame(classes, cache.get(String.class, InputStream.class, Bitmap.class));
        assertNull(cache.get(String.class, Bitmap.class, InputStream.class));
        assertSame(classes, cache.get(String.class, InputStream.class, Bitmap.class));
    }

    @Test
    public void uriFetcherFailsWithFileNotFoundOnANullDescriptor() {
        Robolectric.setupContentProvider(NullProvider.class, "test.files");
        List<Exception> failures = new ArrayList<>();
        // The null descriptor must end in onLoadFailed with a FileNotFoundException, and
        // onDataReady must never be called. Reading failures.get(0) right after loadData also
        // requires the failure to be reported before loadData returns.
        new ParcelFileDescriptorUriFetcher(RuntimeEnvironment.getApplication().getContentResolver(),
                Uri.parse("content://test.files/song.mp3")).loadData(Priority.NORMAL,
                new DataFetcher.DataCallback<ParcelFileDescriptor>() {
                    @Override
                    public void onDataReady(ParcelFileDescriptor data) {
                        fail();
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        failures.add(e);
                    }
                });
        assertTrue(failures.get(0) instanceof FileNotFoundException);
    }

    public static class NullProvider extends TestProvider {
        @Override
        public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
            return null;
        }
    }
}
