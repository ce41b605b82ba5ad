/*
 * Creates single-thread scheduled executors for RxJava, whose removal of cancelled tasks follows a
 * flag read once, at class load, from the system property rx3.purge-enabled.
 */
package com.galvono.core;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class SchedulerPoolFactory {


    public static final boolean PURGE_ENABLED;
    static final String PURGE_ENABLED_KEY = "rx3.purge-enabled";

    public static ScheduledExecutorService newScheduledExecutor(ThreadFactory factory) {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1, factory);
        // When the flag is true, cancelled tasks are removed from the work queue immediately
        // instead of waiting for their delay to pass.
        exec.setRemoveOnCancelPolicy(PURGE_ENABLED);
        return exec;
    }

    public static final class PropertyLookup implements Function<String, String> {

        @Override
        public String apply(String key) {
            return System.getProperty(key);
        }
    }


    /**
     * With android false, nonAndroidDefault is returned without a lookup. Otherwise a missing
     * value gives defaultValue, any text but exactly "true" gives false ("TRUE" gives false), and
     * a failing lookup is reported to RxJavaPlugins.onError and gives defaultValue.
     */
    public static boolean getBooleanProperty(boolean android, String key, boolean defaultValue,
                                      boolean nonAndroidDefault, Function<String, String> getter) {
        if (android) {
            try {
                String value = getter.apply(key);
                if (value == null) {
                    return defaultValue;
                }

                return "true".equals(value);
            } catch (Throwable ex) {
                RxJavaPlugins.onError(ex);
                return defaultValue;
            }
        }
        return nonAndroidDefault;
    }



    static {
        // All defaults are true, so purging stays on unless the property is set to something other
        // than "true".
        PURGE_ENABLED = getBooleanProperty(true, PURGE_ENABLED_KEY, true, true, new PropertyLookup());
    }

}
