/*
 * A single Robolectric run that launches the main page from its launcher intent and lets the main
 * looper run. It then prints the page's texts, any dialog still showing and the latest toast, and
 * writes the drawn page as a PNG.
 */
package com.privevio.dtzs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (see README): starts the stand-in server, creates the
 * Application and the launcher activity, prints what the main page shows and writes its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        rg_startup_class page = AppTestSupport.launch().get();
        AppTestSupport.idle();
        System.out.println("== main page: " + AppTestSupport.texts(page.getWindow().getDecorView()));
        Dialog dialog = AppTestSupport.latestDialog();
        // A dialog may already have been dismissed, so only one that is still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + AppTestSupport.dialogTexts(dialog));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = page.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup and idle must run first; a
        // zero width would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-page.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/main-page.png");
    }
}
