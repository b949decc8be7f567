/*
 * Static helpers used across the app: null-tolerant string and JSON checks, logging with a default
 * tag, dimension conversion through the application's display metrics, a clipboard copy handed to
 * the main thread, page launching and exit, and a blocking form POST. Pages pass data to each
 * other through openActivity, which stores the params in the application cache under a fresh
 * sequence key. BaseActivity.onCreate removes them with that key, so each set of params is read
 * once. httpPost blocks the calling thread until the answer is read, a timeout fires or an error
 * occurs.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import com.privevio.dtzs.rg_DaTiZhuShou;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Stack;

import app.ui.ClipboardToastRunnable;
import lifecycle.ActivityStackTracker;

/**
 * Shared helpers: logging, JSON, strings, HTTP, pages and clipboard. Also the base class of the
 * holders and dialog helpers.
 */
public class OcrUtils {

    public OcrUtils() {
    }

    public static void log(String msg, String tag) {
        // A null or empty tag falls back to the default tag, and String.valueOf turns a null
        // message into "null" instead of failing.
        Log.i(isEmpty(tag) ? "DaTiZhuShou" : tag, String.valueOf(msg));
    }

    /** Returns an empty object for null or bad input. */
    public static JSONObject parseJson(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static int indexOf(String s, String sub) {
        // A null text or substring gives -1, the same value String.indexOf gives for no match, so
        // callers check one result.
        if (s == null || sub == null) {
            return -1;
        }
        return s.indexOf(sub);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, text made only of characters that String.trim removes counts as blank: "
        // " is blank but not empty.
        return s == null || s.trim().length() == 0;
    }

    public static int toInt(Integer value) {
        // A null Integer maps to 0 instead of throwing when it is unboxed.
        return value == null ? 0 : value;
    }

    public static double toPixels(int unit, double value) {
        // Converts a value in the given TypedValue unit to pixels with the app's display metrics:
        // 16 dp at density 2.0 gives 32.0. The float cast limits the precision to float.
        return TypedValue.applyDimension(unit, (float) value, rg_DaTiZhuShou.instance.getResources().getDisplayMetrics());
    }

    public static Typeface getTypeface(int style) {
        return Typeface.defaultFromStyle(style);
    }

    public static void copyToClipboard(String text) {
        // The copy is handed to the main thread, so this may be called from any thread, and it
        // returns before the copy happens.
        rg_DaTiZhuShou.runOnMainThread(new ClipboardToastRunnable(text, 0));
    }

    /** Finishes every open page, then ends the process. */
    public static void exitApp(Activity activity) {
        Stack<Activity> stack = ActivityStackTracker.instance.stack;
        // Iterates over an array copy, so changes to the stack while pages finish cannot disturb
        // the loop.
        for (Activity page : stack.toArray(new Activity[0])) {
            page.finish();
        }
        activity.finish();
        // The process exits right after the finish calls are issued, so pages may not reach
        // onDestroy.
        System.exit(0);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the activity; without it, Android throws for
        // such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The params are kept in the application's cache under a key that the intent carries. */
    public static void openActivity(Activity activity, Class<?> cls, Object[] params) {
        Intent intent = new Intent(activity, cls);
        synchronized (rg_DaTiZhuShou.instance.cache) {
            // Incrementing the shared counter inside the cache lock gives concurrent launches
            // distinct keys. BaseActivity reads 0 when the extra is missing.
            int key = ++rg_DaTiZhuShou.sequence;
            rg_DaTiZhuShou.instance.cache.put(key, params);
            intent.putExtra("@activity_params", key);
        }
        activity.startActivity(intent);
    }

    /** The top bar's back button: closes the page. */
    public static void launch(Activity activity) {
        activity.finish();
    }

    public static byte[] request(String url, String data) {
        return httpPost(url, data);
    }

    /** Posts the form body and returns the answer's bytes, or an empty array on failure. */
    public static byte[] httpPost(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout is 15 s, and each read may wait up to 60 s. A null body is sent as
            // the text "null".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(String.valueOf(body).getBytes("UTF-8"));
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // The whole answer is gathered in memory in 8 KB chunks.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    result.write(buffer, 0, count);
                }
            }
            return result.toByteArray();
        } catch (Exception e) {
            log("请求失败：" + e, "");
            return new byte[0];
        } finally {
            // The connection is released on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
