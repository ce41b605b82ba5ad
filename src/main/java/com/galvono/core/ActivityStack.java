/*
 * Keeps one process-wide list of live activities in the order they were pushed, so that every
 * activity except those of one class can be finished in a single call.
 */
package com.galvono.core;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public static ActivityStack instance;
    public Stack<Activity> activities;

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        // The stack is created on the first push, and remove and finishAllExcept treat a null
        // stack as empty.
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
        AppLog.log(activities.size()+"==add==="+activity.getLocalClassName());
    }

    public void remove(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public void finishAllExcept(Class<?> clazz) {
        if (activities == null) {
            return;
        }
        // Only instances of exactly clazz are kept, and subclasses of it are finished. After entry
        // i is finished and removed, the next entry shifts into slot i, so i-- makes the loop
        // check that slot again instead of skipping it.
        for (int i = 0; i < activities.size(); i++) {
            if (!activities.get(i).getClass().equals(clazz)) {
                activities.get(i).finish();
                remove(activities.get(i));
                i--;
            }
        }
    }


}
