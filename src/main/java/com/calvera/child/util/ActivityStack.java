/*
 * Tracks open activities in one static stack so they can be looked up by class or finished all at
 * once. Activities are pushed in order, and the last one pushed counts as the top. Finishing an
 * activity also removes it from the stack. The stack is created lazily by pushActivity, so
 * getTopActivity and finishAllActivities expect at least one push first.
 */
package com.calvera.child.util;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    private static Stack activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public static Activity getTopActivity() {
        if (!activityStack.empty()) {
            return (Activity) activityStack.lastElement();
        }
        return null;
    }

    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    /**
     * Repeatedly finishes the top activity until getTopActivity returns null, which happens once
     * the stack is empty.
     */
    public static void finishAllActivities() {
        Activity topActivity;
        do {
            topActivity = getTopActivity();
            if (topActivity == null) {
                return;
            }
            finishActivity(topActivity);
        } while (true);
    }

    public static boolean hasActivity(Class cls) {
        if (activityStack != null && activityStack.size() > 0) {
            // Scans from the top down. Only an exact class match counts, not a subclass.
            for (int size = activityStack.size() - 1; size >= 0; size--) {
                if (activityStack.get(size) != null && ((Activity) activityStack.get(size)).getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the app's process; callers finish the activities first.
     */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
