package jobs;

import app.http.HttpConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Gives each job its session (the okhttp client HttpConfig builds) and runs the transfers on
 * daemon background threads.
 */
public final class TaskFactory implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger();
    public final ExecutorService executor = Executors.newCachedThreadPool(this);

    public OkHttpClient createSession() {
        return HttpConfig.settings.client;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "download-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
