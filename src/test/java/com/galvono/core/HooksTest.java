/*
 * Exercises several small helpers one at a time, using the Robolectric application as context. The
 * checks cover: a drawable that keeps its path between draws, an initializer's readiness flag,
 * extractor helpers and a media-source supplier, two signal providers with a static query-result
 * hook, a hook whose ordering is observed through its delegate, and bridge methods that open file
 * streams.
 */
package com.galvono.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.gms.ads.query.QueryInfo;
import com.ironsource.sdk.g.e;
import com.ironsource.sdk.h.b;
import com.ironsource.sdk.h.b$1;
import com.ironsource.sdk.h.c;
import com.ironsource.sdk.k.f;
import com.safedk.android.internal.partials.ButterKnifeFilesBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HooksTest {
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void pointerDrawableDrawsItsPathAndRebuildsItOnlyForNewBounds() {
        // After the first draw, the path spans the full bounds: 225x300 gives path bounds of
        // exactly 0,0,225,300.
        PointerDrawable drawable = new PointerDrawable();
        Canvas canvas = new Canvas(Bitmap.createBitmap(225, 300, Bitmap.Config.ARGB_8888));
        drawable.setBounds(0, 0, 225, 300);
        drawable.draw(canvas);
        RectF bounds = new RectF();
        drawable.pointerPath.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 225, 300), bounds);
        // Resetting the path and drawing again with unchanged bounds leaves it empty, so draw
        // reuses the existing path. New bounds of 100x100 make draw build it again.
        drawable.pointerPath.reset();
        drawable.draw(canvas);
        assertTrue(drawable.pointerPath.isEmpty());
        drawable.setBounds(0, 0, 100, 100);
        drawable.draw(canvas);
        assertFalse(drawable.pointerPath.isEmpty());
    }

    @Test
    public void musicInitializerMakesTheHelperReady() {
        // The static helper is replaced first, so readiness starts false whatever earlier tests
        // did. init with the application then makes it ready.
        MusicInitializer.helper = new MusicHelper();
        assertFalse(MusicInitializer.isReady());
        MusicInitializer.init(context());
        assertTrue(MusicInitializer.isReady());
    }

    @Test
    public void extractorHelpersAndMediaSourceSupplier() {
        h_2[] extractors = {new h_2() {
        }};
        // createExtractorsFor returns exactly the array the supplied factory makes, and the
        // default set is empty. The second helper gives a non-empty array from
        // DefaultExtractorsFactory, even with null headers, and an empty default array.
        assertSame(extractors, ExtractorsUtil.createExtractorsFor(() -> extractors, Uri.EMPTY, Collections.emptyMap()));
        assertEquals(0, ExtractorsUtil.createDefaultExtractors().length);
        assertTrue(ExtractorsUtil2.createExtractorsFor(new DefaultExtractorsFactory(), Uri.EMPTY, null).length > 0);
        assertEquals(0, ExtractorsUtil2.createExtractors().length);
        MediaSource.Factory factory = new DefaultMediaSourceFactory(context());
        assertSame(factory, new MediaSourceFactorySupplier(factory).get());
    }

    @Test
    public void signalProvidersReportErrorsAndStoreQueryInfo() {
        List<SignalConfig> finished = new ArrayList<>();
        SignalConfig config = new SignalConfig();
        ResultStore<QueryInfo> store = new ResultStore<>();
        GmaSignalProvider gma = new GmaSignalProvider(store);
        // Without a placement id, GMA collection fails: the config's errorMessage is set and the
        // finish callback still runs once.
        gma.collectSignals(context(), false, finished::add, config);
        assertEquals("GMA v1920 - SCAR signal retrieval required a placementId", config.errorMessage);
        assertEquals(1, finished.size());

        List<String> errors = new ArrayList<>();
        // The bidding provider passes exactly one message to the error callback and never calls
        // the signal callback.
        new BiddingSignalProvider(new RequestFactory()).collectSignals(context(), true,
                (name, signal) -> fail(), errors::add);
        assertEquals(Collections.singletonList("no ad service here"), errors);

        // QueryInfo.testResult supplies the query result. It is cleared in finally so that later
        // tests do not see it, even if generateQueryInfo throws.
        QueryInfo.testResult = new QueryInfo("signal-1");
        try {
            gma.generateQueryInfo(context(), "banner", false, finished::add, config);
        } finally {
            QueryInfo.testResult = null;
        }
        // A successful query stores its string in config.signals under the format key and the
        // QueryInfo in the store under the same key, and it calls the finish callback a second
        // time.
        assertEquals("signal-1", config.signals.get("banner"));
        assertEquals("signal-1", store.get("banner").getQuery());
        assertEquals(2, finished.size());
    }

    @Test
    public void ironSourceHookTellsTheDelegateFirstThenRecordsTheTime() {
        b owner = new b();
        List<String> calls = new ArrayList<>();
        // The delegate's success method records how many entries owner.d.saved held when it ran.
        // stored=0 shows the hook called the delegate before saving anything.
        b$1 hook = new b$1(owner, new f() {
            @Override
            public void a(c item) {
                calls.add(item.getName() + " stored=" + owner.d.saved.size());
            }

            @Override
            public void a(c item, e error) {
                calls.add(item.getName() + " failed");
            }
        });
        hook.a(new c("offerwall"));
        hook.a(new c("banner"), new e());
        assertEquals(List.of("offerwall stored=0", "banner failed"), calls);
        // After a success, the saved map holds the item's name with a lastReferencedTime field. A
        // failure reaches the delegate and saves nothing.
        assertTrue(owner.d.saved.get("offerwall").has("lastReferencedTime"));
        assertFalse(owner.d.saved.containsKey("banner"));
    }

    @Test
    public void filesBridgeOpensTheStreams() throws Exception {
        File file = new File(context().getCacheDir(), "bridge.bin");
        // One byte is written through each of three output-stream bridges, two taking a File and
        // one taking a path. The final length of 1 shows that each open replaced the file rather
        // than appending to it.
        try (FileOutputStream out = ButterKnifeFilesBridge.fileOutputStreamCtor(file)) {
            out.write(7);
        }
        try (FileInputStream in = ButterKnifeFilesBridge.fileInputStreamCtor(file.getPath())) {
            // The input bridge's descriptor is valid while the stream is open, and the first read
            // returns the byte 7 written just before.
            assertTrue(ButterKnifeFilesBridge.fileInputStreamGetFD(in).valid());
            assertEquals(7, in.read());
        }
        try (FileOutputStream out = ButterKnifeFilesBridge.com_efs_sdk_base_core_b_g$a_fileOutputStreamCtor(file)) {
            out.write(8);
        }
        try (FileOutputStream out = ButterKnifeFilesBridge.fileOutputStreamCtor(file.getPath())) {
            out.write(9);
        }
        assertEquals(1, file.length());
    }
}
