/*
 * An RxJava Scheduler whose workers are NewThreadWorker instances, built from either a supplied
 * thread factory or a shared default factory.
 */
package com.galvono.core;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadWorker;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    public static final RxThreadFactory defaultThreadFactory;

    public final ThreadFactory threadFactory;

    static {
        // Reads the rx3.newthread-priority system property, which defaults to normal priority, and
        // clamps it to 1..10; for example, 15 becomes 10.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx3.newthread-priority", Thread.NORM_PRIORITY)));
        defaultThreadFactory = new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    public NewThreadScheduler() {
        this(defaultThreadFactory);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public Worker createWorker() {
        // Each call gives a new worker built from the same factory.
        return new NewThreadWorker(threadFactory);
    }
}
