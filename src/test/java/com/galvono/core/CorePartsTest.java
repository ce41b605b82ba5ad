/*
 * Plain JUnit tests of small core helpers, run on the JVM without Robolectric. Time-based tests
 * use a TestScheduler, so delays pass only when the test moves the clock. The test that installs
 * an RxJavaPlugins error handler resets it in finally, so later tests keep the default handling.
 */
package com.galvono.core;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subjects.PublishSubject;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CorePartsTest {

    @Test
    public void timedDelayDeliversAfterTheDelayAndErrorsAheadUnlessDelayError() {
        for (boolean delayError : new boolean[]{false, true}) {
            TestScheduler scheduler = new TestScheduler();
            PublishSubject<Integer> source = PublishSubject.create();
            // Delay of 100 ms: 1 is sent at 0 ms, nothing arrives by 99 ms, and 1 arrives at 100
            // ms. Then 2 and an error are sent at 100 ms. Without delayError the error comes at
            // once and 2 is dropped. With delayError the error waits behind 2 until 200 ms.
            TestObserver<Integer> observer = new TimedDelayOperator<>(source, 100, MILLISECONDS, scheduler, delayError).test();
            source.onNext(1);
            scheduler.advanceTimeBy(99, MILLISECONDS);
            observer.assertNoValues();
            scheduler.advanceTimeBy(1, MILLISECONDS);
            observer.assertValue(1);
            source.onNext(2);
            source.onError(new IOException());
            scheduler.triggerActions();
            if (delayError) {
                observer.assertNotComplete().assertNoErrors();
            } else {
                observer.assertError(IOException.class);
            }
            scheduler.advanceTimeBy(100, MILLISECONDS);
            observer.assertError(IOException.class).assertValueCount(delayError ? 2 : 1);
        }
    }

    @Test
    public void newThreadSchedulerRunsWorkOnItsOwnThreads() {
        String name = Single.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(new NewThreadScheduler()).blockingGet();
        assertTrue(name, name.startsWith("RxNewThreadScheduler"));
    }

    @Test
    public void getBooleanPropertyReadsTrueOtherTextMissingAndThrowingGetter() {
        // "on" gives "true", "text" gives "yes", and any other key gives null.
        Function<String, String> props = key -> key.equals("on") ? "true" : key.equals("text") ? "yes" : null;
        // Read when enabled: "true" gives true, "yes" gives false, a missing key gives the third
        // argument, and disabled gives the fourth argument without reading. A getter that throws
        // falls back to the third argument and sends its exception to the RxJavaPlugins error
        // handler.
        assertTrue(SchedulerPoolFactory.getBooleanProperty(true, "on", false, false, props));
        assertFalse(SchedulerPoolFactory.getBooleanProperty(true, "text", true, true, props));
        assertTrue(SchedulerPoolFactory.getBooleanProperty(true, "missing", true, false, props));
        assertFalse(SchedulerPoolFactory.getBooleanProperty(false, "on", true, false, props));
        List<Throwable> reported = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(reported::add);
        try {
            assertTrue(SchedulerPoolFactory.getBooleanProperty(true, "on", true, false, key -> {
                throw new IllegalStateException();
            }));
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(reported.get(0) instanceof IllegalStateException);
    }

    @Test
    public void throwableUtilsHandsTheFailureToItsScope() {
        List<Throwable> handled = new ArrayList<>();
        IOException failure = new IOException();
        // The scope receives the same exception object exactly once.
        ThrowableUtils.handleException((TaskScope<Void>) handled::add, failure);
        assertEquals(Arrays.asList(failure), handled);
    }

    @Test
    public void mappingSequenceMapsOnEachPassAndRefusesRemove() {
        // A one-element array so the lambda can count calls.
        int[] calls = {0};
        MappingSequence<Integer, String> mapped = new MappingSequence<>(() -> Arrays.asList(1, 2).iterator(), n -> {
            calls[0]++;
            return "#" + n;
        });
        for (int pass = 0; pass < 2; pass++) {
            List<String> out = new ArrayList<>();
            mapped.iterator().forEachRemaining(out::add);
            assertEquals(Arrays.asList("#1", "#2"), out);
        }
        // 2 elements × 2 passes: results are not cached, and each iterator() maps again from a
        // fresh source iterator.
        assertEquals(4, calls[0]);
        Iterator<String> iterator = mapped.iterator();
        iterator.next();
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }

    @Test
    public void readOnlyIteratorBoxesAndRefusesRemove() {
        // Only nextInt and hasNext are given; next() must box the value of nextInt.
        ReadOnlyIterator iterator = new ReadOnlyIterator() {
            @Override
            public int nextInt() {
                return 300;
            }

            @Override
            public boolean hasNext() {
                return true;
            }
        };
        assertEquals(300, iterator.next());
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }

    @Test
    public void randomRangeChecksRejectEmptyRangesAndExtractBits() {
        // Ranges are half-open: [1, 2) holds one value and passes; [3, 3) is empty, and so is [5,
        // 4). A NaN upper bound fails as well.
        RandomRangeChecks.checkRangeInt(1, 2);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> RandomRangeChecks.checkRangeInt(3, 3));
        assertEquals("Random range is empty: [3, 3).", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> RandomRangeChecks.checkRangeLong(5, 4));
        assertThrows(IllegalArgumentException.class, () -> RandomRangeChecks.checkRangeDouble(0, Double.NaN));
        // The top 4 bits of 0xF0000000 are 1111, which is 15. Asking for 0 bits gives 0, even from
        // -1. floorLog2(9) is 3, since 8 ≤ 9 < 16.
        assertEquals(15, RandomRangeChecks.extractBits(0xF0000000, 4));
        assertEquals(0, RandomRangeChecks.extractBits(-1, 0));
        assertEquals(3, RandomRangeChecks.floorLog2(9));
    }

    @Test
    public void throwingEmitterRethrowsItsErrorUndeclared() {
        ThrowingEmitter emitter = new ThrowingEmitter();
        emitter.error = new IOException("stop");
        // IOException is checked, yet emit throws it unwrapped; assertSame checks it is the same
        // instance.
        Exception thrown = assertThrows(Exception.class, () -> emitter.emit("value", null));
        assertSame(emitter.error, thrown);
    }

    @Test
    public void bracketedStringAndThumbnailQualities() {
        assertEquals("<a>", new BracketedString("a").toString());
        // A null value is shown as "<null>".
        assertEquals("<null>", new BracketedString(null).toString());
        assertArrayEquals(ThumbnailQuality.values(), ThumbnailQuality.toArray());
        // Equal contents but a new array on each call.
        assertNotSame(ThumbnailQuality.toArray(), ThumbnailQuality.toArray());
    }
}
