/*
 * Application subclass that keeps a static reference to itself, so static helpers can reach the
 * app context, a service registry and a main-thread handle from anywhere in the app. The
 * constructor builds the registry and a MainThread object. onCreate then fills that object's
 * looper and handler from the main looper and installs one Activity stack tracker. getPreferences,
 * showToast, isMainThread and runOnMainThread all dereference instance and that looper or handler,
 * so they may only be called after onCreate has run.
 */
package com.privevio.dtzs;

import threading.MainThread;

import services.ServiceRegistry;

import app.ui.ClipboardToastRunnable;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Stack;

import lifecycle.ActivityStackTracker;

public class rg_DaTiZhuShou extends Application {
    public static rg_DaTiZhuShou instance;
    public ServiceRegistry serviceRegistry;
    public MainThread mainThread;
    public HashMap cache = new HashMap<>();
    public int startCount;
    public static int sequence;
    public rg_DaTiZhuShou() {
        ServiceRegistry registry = new ServiceRegistry();
        // The pending map is created here, before any component can register start parameters into
        // the registry.
        registry.pending = new HashMap<>();
        this.serviceRegistry = registry;
        this.mainThread = new MainThread(7, false);
        this.startCount = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        //允许主线程执行所有操作
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // Set before the looper binding below, because every static helper reads the app through
        // this field.
        instance = this;
        //绑定主线程
        if ((mainThread.looper = Looper.getMainLooper()) == null) {
            throw new RuntimeException("[Volcano]: Must call on main thread.");
        }
        // All cross-thread work from runOnMainThread is posted through this handler, so it must
        // exist before any background caller appears.
        mainThread.handler = new Handler((Looper) mainThread.looper);
        //创建Activity栈追踪器
        if (ActivityStackTracker.instance == null) {
            ActivityStackTracker tracker = new ActivityStackTracker();
            tracker.stack = new Stack<>();
            ActivityStackTracker.instance = tracker;
            registerActivityLifecycleCallbacks(tracker);
        }
    }
    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("volapp", MODE_APPEND);
    }
    public static void showToast(String message) {
        if (isMainThread()) {
            try {
                Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {}
        } else {
            // Off the main thread, the toast is wrapped in a runnable and queued through
            // runOnMainThread. It shows later, not before this method returns.
            runOnMainThread(new ClipboardToastRunnable(message, 1));
        }
    }
    public static boolean isMainThread() {
        return Looper.myLooper() == (Looper) instance.mainThread.looper;
    }
    public static void runOnMainThread(Runnable r) {
        MainThread mainThread = instance.mainThread;
        // On the main looper the runnable runs inline and synchronously. From any other thread it
        // is posted and runs later, so callers cannot assume it has finished when this returns.
        if (Looper.myLooper() == (Looper) mainThread.looper) {
            r.run();
        } else {
            ((Handler) mainThread.handler).post(r);
        }
    }
}
