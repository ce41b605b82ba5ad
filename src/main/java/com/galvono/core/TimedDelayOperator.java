/*
 * Re-emits each upstream item and completion after a fixed delay on a worker from the given
 * scheduler, and emits errors either after the same delay or at once, depending on delayError.
 * subscribeActual creates one worker per subscription and wraps the downstream, and DelayObserver
 * turns each signal into a task scheduled on that worker. A terminal task disposes the worker when
 * it finishes, which cancels anything still queued, so isDisposed turns true after completion or
 * error.
 */
package com.galvono.core;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.SerializedObserver;

import java.util.concurrent.TimeUnit;

public final class TimedDelayOperator<T> extends AbstractObservable<T, T> {

    public final TimeUnit timeUnit;
    public final boolean delayError;
    public final long delay;
    public final Scheduler scheduler;


    public TimedDelayOperator(ObservableSource<T> observableSource, long delay, TimeUnit timeUnit, Scheduler scheduler, boolean delayError) {
        super(observableSource);
        this.delay = delay;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Without delayError, an error is scheduled with zero delay and can overtake items still
        // queued, so the downstream is wrapped in a SerializedObserver that serializes its calls.
        observer = this.delayError ? observer : new SerializedObserver<T>(observer);
        Scheduler.Worker worker = this.scheduler.createWorker();
        source.subscribe(new DelayObserver<T>(observer, this.delay, this.timeUnit, worker, this.delayError));
    }

    public static final class DelayObserver<T> implements Observer<T>, Disposable {
        public final TimeUnit timeUnit;
        public final Scheduler.Worker worker;
        public final boolean delayError;
        public final long delay;
        public final Observer<? super T> downstream;
        public Disposable upstream;

        /**
         * Creates an observer that re-emits the upstream signals on the given worker after the given delay.
         *
         * @param observer the actual downstream subscriber
         * @param delay    Delay in {@code timeUnit}
         * @param timeUnit Unit of time for the {@code delay} parameter.
         * @param worker   Worker on which delayed emission should be run.
         * @param delayError true if error should be delayed
         */
        public DelayObserver(Observer<? super T> observer, long delay, TimeUnit timeUnit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = observer;
            this.delay = delay;
            this.timeUnit = timeUnit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void dispose() {
            // Cancels the upstream first and then the worker, which drops any signals still
            // waiting for delivery; upstream is only set once onSubscribe has run.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.worker.isDisposed();
        }

        @Override
        public void onComplete() {
            this.worker.schedule(new CompleteTask(), this.delay, this.timeUnit);
        }

        @Override
        public void onError(Throwable throwable) {
            // Example with a delay of 100 ms: an item arriving at 0 ms is due at 100 ms. Without
            // delayError, an error arriving at 50 ms runs at 50 ms and its task disposes the
            // worker, so the item is never delivered. With delayError, the error runs at 150 ms,
            // after the item.
            long delay = this.delayError ? this.delay : 0;
            this.worker.schedule(new ErrorTask(throwable), delay, this.timeUnit);
        }

        @Override
        public void onNext(T item) {
            this.worker.schedule(new NextTask(item), this.delay, this.timeUnit);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second onSubscribe while upstream is already set, and passing
            // this downstream lets a downstream dispose reach both the upstream and the worker.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        public final class CompleteTask implements Runnable {
            public CompleteTask() {

            }

            @Override
            public void run() {
                try {
                    DelayObserver.this.downstream.onComplete();
                } finally {
                    DelayObserver.this.worker.dispose();
                }
            }
        }

        public final class ErrorTask implements Runnable {
            public final Throwable error;

            public ErrorTask(Throwable throwable) {
                error = throwable;
            }

            @Override
            public void run() {
                try {
                    DelayObserver.this.downstream.onError(error);
                } finally {
                    DelayObserver.this.worker.dispose();
                }
            }
        }

        public final class NextTask implements Runnable {

            public final T item;

            public NextTask(T t) {
                item = t;
            }

            @Override
            public void run() {
                // Unlike the terminal tasks, delivering an item leaves the worker running for
                // later signals.
                DelayObserver.this.downstream.onNext(item);
            }
        }
    }

}
