/*
 * Turns the service's create and destroy callbacks into a stream of ServiceEvent values, so Rx
 * chains can be ended by the service's lifecycle. Each start intent goes to the subclass's
 * onHandleWork before the platform's default start result is returned.
 */
package com.galvono.core;

import android.app.Service;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * A service whose lifecycle drives Rx work (rxlifecycle's provider over its create and destroy);
 * each start command is handed to onHandleWork.
 */
public abstract class BaseService extends Service implements LifecycleProvider<ServiceEvent> {
    /**
     * A BehaviorSubject replays its latest event to late subscribers, so a chain bound after
     * onCreate still sees CREATE.
     */
    public final BehaviorSubject<ServiceEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ServiceEvent.CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work is handed off before the default result is computed, so onHandleWork runs on
        // the thread that delivers the start command.
        onHandleWork(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public abstract void onHandleWork(@NonNull Intent intent);

    @Override
    public Observable<ServiceEvent> lifecycle() {
        // hide() exposes only the Observable side, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ServiceEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super.onDestroy, so chains bound until DESTROY are disposed
        // while the service is still intact.
        lifecycleSubject.onNext(ServiceEvent.DESTROY);
        super.onDestroy();
    }
}
