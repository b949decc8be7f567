package com.privevio.dtzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import server.StandInServer;

/** Shared steps of the tests: the stand-in server, a fresh app state, the launcher, dialogs. */
public final class AppTestSupport {
    /**
     * Starts the card-key and OCR stand-in once a JVM (each Robolectric sandbox has its own copy of this
     * class, so the mark is a system property); the JVM's HTTPS proxy setting points the app at it.
     */
    public static synchronized void startServer() throws java.io.IOException {
        if (!Boolean.getBoolean("standin.started")) {
            StandInServer.start(Integer.getInteger("https.proxyPort", 18080));
            System.setProperty("standin.started", "true");
        }
    }

    public static void resetAppConfig() {
        AppConfig.dataDir = "";
        AppConfig.idCode = "";
        AppConfig.cardKey = "";
        AppConfig.token = "";
        AppConfig.points = 0;
        AppConfig.link = "";
        AppConfig.noticeId = 0;
        AppConfig.updateUrl = "";
        AppConfig.results.clear();
    }

    /** Starts the manifest's launcher activity as the host does. */
    public static ActivityController<rg_startup_class> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(rg_startup_class.class, intent).setup();
    }

    /** Starts the page that the given activity asked for last. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("not started: " + cls.getName() + " but " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> dialogTexts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Presses the dialog button that reads the given text. */
    public static void press(Dialog dialog, String label) {
        Button button = find(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label + " in " + dialogTexts(dialog));
        }
        button.performClick();
    }

    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs an action that ends the app; returns true when it asked the JVM to exit. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            return false;
        } catch (ExitTrapped e) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    static final class ExitTrapped extends SecurityException {
    }
}
