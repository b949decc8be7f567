/*
 * Packs an activity, a target page class and its params into a Runnable, so the page opening done
 * by OcrUtils.openActivity can be posted to the main thread; any exception it throws is dropped.
 */
package launch;

import android.app.Activity;

import app.base.OcrUtils;

/**
 * Opens a page from the main thread.
 */
public final class StartActivityRunnable implements Runnable {
    public final Activity activity;
    public final Class<?> target;
    public final Object[] params;

    public StartActivityRunnable(Activity activity, Class<?> target, Object[] params) {
        this.activity = activity;
        this.target = target;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            OcrUtils.openActivity(activity, target, params);
        } catch (Exception e) {
        }
    }
}
