/*
 * Lifecycle callbacks that push each activity when it is created and remove it when it is
 * destroyed, so stack holds the live activities in creation order with the newest on top; the
 * other five callbacks do nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps every created and not yet destroyed page, so that exiting can close them all.
 */
public final class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityStackTracker instance;
    /**
     * Must be assigned before the first activity is created, since the callbacks use it without a
     * null check.
     */
    public Stack<Activity> stack;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
