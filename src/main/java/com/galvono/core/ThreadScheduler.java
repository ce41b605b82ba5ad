/*
 * Declares abstract hooks only; subclasses supply the clock, thread attachment, delayed posting,
 * task wrapping, and the start, pause, resume and stop controls.
 */
package com.galvono.core;

public abstract class ThreadScheduler {
    public abstract void setThread(Thread thread);

    public abstract void postDelayed(Object token, long runTime);

    public abstract long currentTime();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract Runnable wrapTask(Runnable r);

    public abstract void start();
}
